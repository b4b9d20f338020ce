/*
 * Shows the splash screen for at least SPLASH_MINIMUM_MS. It then routes to UnlockActivity when a
 * PIN already exists, or to WelcomeActivity otherwise, and finishes itself. The routing is a
 * delayed Runnable on the main looper that onDestroy cancels.
 */
package com.quatalia.sentinexvault.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.security.PinManager
import com.quatalia.sentinexvault.utils.ThemeManager

class SplashActivity : AppCompatActivity() {

    private companion object {
        const val SPLASH_MINIMUM_MS = 700L
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private val navigateRunnable = Runnable {
        // Skips navigation if the activity is already closing when the delay expires.
        if (isFinishing || isDestroyed) return@Runnable
        val next = if (PinManager(this).isPinCreated()) {
            UnlockActivity::class.java
        } else {
            WelcomeActivity::class.java
        }
        startActivity(Intent(this, next))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        ThemeManager.apply(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        mainHandler.postDelayed(navigateRunnable, SPLASH_MINIMUM_MS)
    }

    override fun onDestroy() {
        // Removes the pending Runnable so it cannot fire after the activity is gone.
        mainHandler.removeCallbacks(navigateRunnable)
        super.onDestroy()
    }
}
