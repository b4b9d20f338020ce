/*
 * Guides the user through creating a PIN, or changing it when launched with EXTRA_CHANGE_PIN set
 * to true, by sending numpad taps to PinViewModel and redrawing the screen from its state. The
 * view model owns the entered digits and the entry/confirm/success steps. The activity only
 * renders the state: it fills the dots, shows errors, and switches titles between entry and
 * confirm mode. When the state reports success, it clears the vault preview cache and then leaves,
 * either back to the caller or into a new Dashboard task.
 */
package com.quatalia.sentinexvault.activities

import android.os.Bundle
import android.content.Intent
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.databinding.ActivityPinSetupBinding
import com.quatalia.sentinexvault.storage.VaultStorage
import com.quatalia.sentinexvault.utils.Constants
import com.quatalia.sentinexvault.utils.ThemeManager
import com.quatalia.sentinexvault.viewmodel.PinViewModel
import kotlinx.coroutines.launch

class PinSetupActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPinSetupBinding
    private lateinit var viewModel: PinViewModel

    companion object {
        const val EXTRA_CHANGE_PIN = "change_pin"
    }

    /**
     * Read from the launching intent on every access, so a missing extra means first-time
     * creation.
     */
    private val isChangingPin get() = intent.getBooleanExtra(EXTRA_CHANGE_PIN, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so whatever it sets is in place before the window and views
        // are built.
        ThemeManager.apply(this)
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the PIN pad out of screenshots and recent-apps thumbnails.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        binding = ActivityPinSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[PinViewModel::class.java]

        // Set initial UI text
        binding.tvTitle.text    = getString(if (isChangingPin) R.string.change_pin   else R.string.create_pin)
        binding.tvSubtitle.text = getString(if (isChangingPin) R.string.choose_new_pin else R.string.choose_secure_pin)

        // Numpad
        val digitButtons = mapOf(
            binding.btn0 to "0", binding.btn1 to "1", binding.btn2 to "2",
            binding.btn3 to "3", binding.btn4 to "4", binding.btn5 to "5",
            binding.btn6 to "6", binding.btn7 to "7", binding.btn8 to "8",
            binding.btn9 to "9"
        )
        digitButtons.forEach { (btn, digit) ->
            btn.setOnClickListener { viewModel.addDigit(digit) }
        }
        binding.btnDelete.setOnClickListener { viewModel.deleteDigit() }
        // Only warns when fewer than Constants.PIN_LENGTH digits are entered; with a full-length
        // PIN this listener takes no action.
        binding.btnOk.setOnClickListener {
            if (viewModel.state.value.currentPin.length < Constants.PIN_LENGTH) {
                Toast.makeText(this, R.string.enter_four_digit_pin, Toast.LENGTH_SHORT).show()
            }
        }

        observeViewModel()
    }

    /**
     * Fills the first filledCount of the four dots. For example, 2 fills pin1 and pin2 and leaves
     * pin3 and pin4 empty, and any count of 4 or more fills them all.
     */
    private fun updateDots(filledCount: Int) {
        val dots = listOf(binding.pin1, binding.pin2, binding.pin3, binding.pin4)
        dots.forEachIndexed { index, dot ->
            dot.setBackgroundResource(
                if (index < filledCount) R.drawable.dot_filled else R.drawable.dot_empty
            )
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return, so no
            // UI updates happen while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    updateDots(state.currentPin.length)

                    // Show error message
                    if (state.error != null) {
                        // Shown on every emitted state whose error is still set, not just once per
                        // error.
                        Toast.makeText(this@PinSetupActivity, state.error, Toast.LENGTH_SHORT).show()
                    }

                    // Update titles for confirm mode
                    if (state.isConfirmMode) {
                        binding.tvTitle.text    = getString(if (isChangingPin) R.string.confirm_new_pin else R.string.confirm_pin)
                        binding.tvSubtitle.text = getString(R.string.reenter_pin)
                    } else if (!state.success) {
                        binding.tvTitle.text    = getString(if (isChangingPin) R.string.change_pin    else R.string.create_pin)
                        binding.tvSubtitle.text = getString(if (isChangingPin) R.string.choose_new_pin else R.string.choose_secure_pin)
                    }

                    // PIN saved — navigate away
                    if (state.success) {
                        // Cleared before leaving, once the new PIN is saved.
                        VaultStorage.clearPreviewCache(this@PinSetupActivity)
                        Toast.makeText(this@PinSetupActivity, R.string.pin_saved, Toast.LENGTH_SHORT).show()
                        if (isChangingPin) {
                            finish()
                        } else {
                            val intent = Intent(this@PinSetupActivity, DashboardActivity::class.java)
                            // NEW_TASK with CLEAR_TASK removes the setup screens from the back
                            // stack, so Back from the dashboard cannot return here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            }
        }
    }
}
