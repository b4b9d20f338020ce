/*
 * Shows one Continue button that opens UnlockActivity if a PIN already exists, otherwise
 * PinSetupActivity, and then finishes so Back does not return here.
 */
package com.quatalia.sentinexvault.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.security.PinManager
import com.quatalia.sentinexvault.utils.ThemeManager

class PermissionActivity : AppCompatActivity() {

    private lateinit var pinManager: PinManager

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.apply(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)
        pinManager = PinManager(this)

        findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
            // The PIN state is read at click time, not when the screen is created.
            if (pinManager.isPinCreated()) {
                startActivity(Intent(this, UnlockActivity::class.java))
            } else {
                startActivity(Intent(this, PinSetupActivity::class.java))
            }
            finish()
        }
    }
}
