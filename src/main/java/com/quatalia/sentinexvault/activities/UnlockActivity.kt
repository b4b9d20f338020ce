/*
 * Shows the PIN keypad for unlocking and forwards every digit, delete and OK tap to
 * UnlockViewModel, drawing only what the view model's state flow reports. While the activity is at
 * least STARTED it collects that state. It fills one dot per entered digit, toasts any error and,
 * once success is set, replaces the whole task with DashboardActivity. The OK button does no
 * checking of its own and reads the current PIN length only to ask for more digits.
 */
package com.quatalia.sentinexvault.activities

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.databinding.ActivityPinSetupBinding
import com.quatalia.sentinexvault.utils.Constants
import com.quatalia.sentinexvault.utils.ThemeManager
import com.quatalia.sentinexvault.viewmodel.UnlockViewModel
import kotlinx.coroutines.launch

/**
 * Asks for the saved four-digit PIN through UnlockViewModel and opens the dashboard once it
 * matches.
 */
class UnlockActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or collector exists; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPinSetupBinding
    private lateinit var viewModel: UnlockViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the inflated views pick it up.
        ThemeManager.apply(this)
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the PIN screen out of screenshots and the recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // activity_unlock shows the keypad of activity_pin_setup, so its binding serves here too.
        binding = ActivityPinSetupBinding.bind(layoutInflater.inflate(R.layout.activity_unlock, null))
        setContentView(binding.root)

        // ViewModelProvider returns the same UnlockViewModel across configuration changes, so a
        // partly typed PIN survives a rotation.
        viewModel = ViewModelProvider(this)[UnlockViewModel::class.java]

        binding.tvTitle.text = getString(R.string.ui_unlock_vault)
        binding.tvSubtitle.text = getString(R.string.ui_enter_your_4_digit_pin)

        // forEachIndexed pairs each button with its list position, so this order is what maps btn0
        // to "0" through btn9 to "9"; reordering the list would send the wrong digits.
        listOf(
            binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
            binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9
        ).forEachIndexed { digit, btn ->
            btn.setOnClickListener { viewModel.addDigit(digit.toString()) }
        }
        binding.btnDelete.setOnClickListener { viewModel.deleteDigit() }
        // The fourth digit verifies by itself, so OK only warns about a short PIN.
        binding.btnOk.setOnClickListener {
            if (viewModel.state.value.currentPin.length < Constants.PIN_LENGTH) {
                Toast.makeText(this, R.string.enter_four_digit_pin, Toast.LENGTH_SHORT).show()
            }
        }

        // repeatOnLifecycle cancels the collection when the activity drops below STARTED and
        // restarts it on return, so the flow's current value is drawn again each time the screen
        // comes back.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    val dots = listOf(binding.pin1, binding.pin2, binding.pin3, binding.pin4)
                    // Dots fill from the left: with currentPin "12", indexes 0 and 1 get
                    // dot_filled and indexes 2 and 3 get dot_empty.
                    dots.forEachIndexed { index, dot ->
                        dot.setBackgroundResource(
                            if (index < state.currentPin.length) R.drawable.dot_filled else R.drawable.dot_empty
                        )
                    }
                    if (state.error != null) {
                        Toast.makeText(this@UnlockActivity, state.error, Toast.LENGTH_SHORT).show()
                    }
                    if (state.success) {
                        // The dashboard becomes the task root, so Back cannot return here.
                        startActivity(
                            Intent(this@UnlockActivity, DashboardActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                        finish()
                    }
                }
            }
        }
    }
}
