/*
 * Locks the vault again when the app comes back after a while in the background. It counts started
 * activities and, when the count drops to zero, saves the time in private preferences. On the next
 * start of any activity other than UnlockActivity or SplashActivity, it checks whether 30 seconds
 * have passed and whether a PIN exists. If both hold, it relaunches UnlockActivity in a cleared
 * task. The count lives in memory only, while the timestamp is stored in SharedPreferences.
 */
package com.quatalia.sentinexvault

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.quatalia.sentinexvault.activities.SplashActivity
import com.quatalia.sentinexvault.activities.UnlockActivity
import com.quatalia.sentinexvault.security.PinManager

class SentinexVaultApplication : Application(), Application.ActivityLifecycleCallbacks {

    private companion object {
        const val SESSION_PREFS = "vault_session_state"
        const val KEY_BACKGROUND_AT = "backgrounded_at"
        const val LOCK_TIMEOUT_MILLIS = 30_000L
    }

    private val sessionPrefs by lazy {
        getSharedPreferences(SESSION_PREFS, MODE_PRIVATE)
    }
    /**
     * Number of activities that are started but not yet stopped; zero means no activity is
     * visible.
     */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityStarted(activity: Activity) {
        startedActivities += 1
        // 0L means no background time is stored, so the lock check below fails.
        val backgroundedAt = sessionPrefs.getLong(KEY_BACKGROUND_AT, 0L)
        // The unlock and splash screens clear the stamp and never lock, so showing the lock screen
        // cannot trigger another lock.
        if (activity is UnlockActivity || activity is SplashActivity) {
            sessionPrefs.edit().remove(KEY_BACKGROUND_AT).apply()
            return
        }

        // Any failure reading the PIN state counts as having no PIN, so the app does not lock.
        val hasPin = try {
            PinManager(activity).isPinCreated()
        } catch (_: Exception) {
            false
        }
        // Example: stopped at 10_000 ms and started at 45_000 ms gives 35_000 ≥ 30_000, so it
        // locks; started at 25_000 ms gives 15_000, so it only clears the stamp.
        val shouldLock = backgroundedAt > 0L &&
            System.currentTimeMillis() - backgroundedAt >= LOCK_TIMEOUT_MILLIS

        if (hasPin && shouldLock) {
            sessionPrefs.edit().remove(KEY_BACKGROUND_AT).apply()
            activity.startActivity(
                Intent(activity, UnlockActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // Closes the activity that was about to show, so its content stays hidden behind the
            // lock.
            activity.finish()
        } else if (backgroundedAt > 0L) {
            sessionPrefs.edit().remove(KEY_BACKGROUND_AT).apply()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped so the count never goes below zero.
        startedActivities = (startedActivities - 1).coerceAtLeast(0)
        if (startedActivities == 0) {
            sessionPrefs.edit()
                .putLong(KEY_BACKGROUND_AT, System.currentTimeMillis())
                .apply()
        }
    }
}
