/*
 * Robolectric tests of the app's start. The launch intent the package manager returns for this
 * package decides which activity opens. After a pause, that activity must forward to
 * WelcomeActivity when no PIN is saved and to UnlockActivity when one is.
 */
package com.quatalia.sentinexvault

import android.app.Activity
import com.quatalia.sentinexvault.activities.UnlockActivity
import com.quatalia.sentinexvault.activities.WelcomeActivity
import com.quatalia.sentinexvault.security.PinManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 1, and the app's start: the launcher activity that the manifest names. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /** Starts the launcher activity as the home screen does and returns the screen it opens. */
    private fun launch(): String {
        val app = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage gives the intent the home screen would send, so the test
        // follows whatever launcher the manifest declares.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, intent).setup().get()
        // Nothing may start during setup; the next activity is expected only after the main looper
        // has run 700 ms forward.
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        val reached = shadowOf(splash).nextStartedActivity.component!!.className
        println("Reached: $reached")
        return reached
    }

    @Test
    fun withoutPinTheSplashOpensWelcome() {
        assertEquals(WelcomeActivity::class.java.name, launch())
    }

    @Test
    fun withPinTheSplashOpensUnlock() {
        PinManager(RuntimeEnvironment.getApplication()).savePin("2468")
        assertEquals(UnlockActivity::class.java.name, launch())
    }
}
