/*
 * Drives the PIN screens through Robolectric: PinSetupActivity for creating and changing a PIN,
 * UnlockActivity for entering it, and DashboardActivity for the lock applied when the app returns
 * from the background. Each test types digits by clicking keypad buttons, then reads the title,
 * the filled dots, the latest toast and the next started activity. The stored PIN is checked
 * through fresh PinManager instances, so only what was persisted counts. Stored state is set up
 * before the screen under test is built: a PIN is saved, or PinManager's private preferences are
 * reached by reflection to plant a failure count or an older hash.
 */
package com.quatalia.sentinexvault

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import com.quatalia.sentinexvault.activities.DashboardActivity
import com.quatalia.sentinexvault.activities.PinSetupActivity
import com.quatalia.sentinexvault.activities.UnlockActivity
import com.quatalia.sentinexvault.security.CryptoManager
import com.quatalia.sentinexvault.security.PinManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Jobs 4 to 7: create and change the PIN, unlock, and the auto-lock. */
@RunWith(RobolectricTestRunner::class)
class PinTest {
    /**
     * Keypad button ids indexed by the digit they enter, so digits[3] is R.id.btn3; type() depends
     * on this order.
     */
    private val digits = listOf(
        R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
        R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9
    )

    /**
     * Builds a PinSetupActivity through create, start and resume; changePin adds the change_pin
     * extra, which switches the screen to change mode, as its title shows in the change test.
     */
    private fun setup(changePin: Boolean = false): Activity {
        val intent = Intent(app, PinSetupActivity::class.java)
        if (changePin) intent.putExtra("change_pin", true)
        return Robolectric.buildActivity(PinSetupActivity::class.java, intent).setup().get()
    }

    private fun unlock(): Activity = Robolectric.buildActivity(UnlockActivity::class.java).setup().get()

    private fun Activity.type(pin: String) {
        // Each character c picks digits[c - '0'], so "42" clicks btn4 and then btn2; the string
        // must hold only the digits 0 to 9, or the index falls outside the list and throws.
        pin.forEach { view<View>(digits[it - '0']).performClick() }
        // One idle pass of the main looper lets work the clicks posted run before the caller
        // asserts.
        idleUntil { true }
    }

    private fun Activity.title() = view<TextView>(R.id.tvTitle).text.toString()

    /**
     * Counts the four PIN dots whose background was inflated from dot_filled, read through
     * Robolectric's drawable shadow; a dot with any other background counts as empty.
     */
    private fun Activity.filledDots() = listOf(R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4)
        .count { shadowOf(view<View>(it).background).createdFromResId == R.drawable.dot_filled }

    /**
     * Takes the next intent the activity started, or null when there is none; each call consumes
     * one intent.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity

    @Test
    fun createPinConfirmsSavesAndOpensTheDashboard() {
        val screen = setup()
        assertEquals(text(R.string.create_pin), screen.title())
        screen.type("123")
        assertEquals(3, screen.filledDots())
        // The fourth digit moves on to the confirm step without pressing OK, and it clears the
        // dots for the second entry.
        screen.type("4")
        assertEquals(text(R.string.confirm_pin), screen.title())
        assertEquals(text(R.string.reenter_pin), screen.view<TextView>(R.id.tvSubtitle).text.toString())
        assertEquals(0, screen.filledDots())
        // A matching confirmation saves the PIN and starts the dashboard with NEW_TASK and
        // CLEAR_TASK, so the setup screen is not left beneath it.
        screen.type("1234")
        val next = screen.started()
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(screen.isFinishing)
        // A new PinManager reads the hash from storage, which shows that the PIN outlived the
        // activity.
        assertTrue(PinManager(app).verifyPin("1234"))
        assertFalse(PinManager(app).verifyPin("4321"))
    }

    @Test
    fun mismatchedConfirmationStartsOver() {
        val screen = setup()
        screen.type("1234")
        // A second entry that differs from the first sends the screen back to the create step with
        // empty dots, and saves nothing.
        screen.type("1235")
        assertEquals("PINs do not match", lastToast())
        assertEquals(text(R.string.create_pin), screen.title())
        assertEquals(0, screen.filledDots())
        assertFalse(PinManager(app).isPinCreated())
    }

    @Test
    fun okWithTooFewDigitsWarnsAndDeleteRemovesTheLastDigit() {
        val screen = setup()
        screen.type("123")
        // OK with only three digits shows a toast and keeps the three; Delete then drops the 3,
        // and typing "45" makes four digits again (1, 2, 4, 5), which moves on to confirm.
        screen.view<View>(R.id.btnOk).performClick()
        assertEquals(text(R.string.enter_four_digit_pin), lastToast())
        screen.view<View>(R.id.btnDelete).performClick()
        idleUntil { true }
        assertEquals(2, screen.filledDots())
        screen.type("45")
        assertEquals(text(R.string.confirm_pin), screen.title())
    }

    @Test
    fun changePinReplacesTheOldOne() {
        // A PIN is stored first, so change mode has one to replace.
        PinManager(app).savePin("1111")
        val screen = setup(changePin = true)
        assertEquals(text(R.string.change_pin), screen.title())
        assertEquals(text(R.string.choose_new_pin), screen.view<TextView>(R.id.tvSubtitle).text.toString())
        screen.type("2222")
        assertEquals(text(R.string.confirm_new_pin), screen.title())
        screen.type("2222")
        assertTrue(screen.isFinishing)
        // Change mode only finishes and starts no activity, unlike first creation, which opens the
        // dashboard.
        assertNull(screen.started())
        assertTrue(PinManager(app).verifyPin("2222"))
        assertFalse(PinManager(app).verifyPin("1111"))
    }

    @Test
    fun rightPinUnlocksAndWrongPinIsRefused() {
        PinManager(app).savePin("2468")
        val screen = unlock()
        assertEquals(text(R.string.ui_unlock_vault), screen.title())
        // A wrong PIN clears the dots and shows a toast, without navigating anywhere.
        screen.type("1357")
        assertEquals(text(R.string.incorrect_pin), lastToast())
        assertEquals(0, screen.filledDots())
        assertNull(screen.started())
        screen.type("2468")
        assertEquals(DashboardActivity::class.java.name, screen.started().component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun fifthFailureLocksOutEvenTheRightPin() {
        PinManager(app).savePin("2468")
        val screen = unlock()
        // Four wrong entries only show the incorrect toast; the fifth switches to the 15-second
        // lockout message, and during the lockout even the right PIN gets that message and opens
        // nothing.
        repeat(4) { screen.type("0000") }
        assertEquals(text(R.string.incorrect_pin), lastToast())
        screen.type("0000")
        assertEquals(text(R.string.pin_locked_out_seconds, 15), lastToast())
        screen.type("2468")
        assertEquals(text(R.string.pin_locked_out_seconds, 15), lastToast())
        assertNull(screen.started())
    }

    /** The encrypted preferences that PinManager keeps its hash and counters in. */
    private fun pinPrefs() = PinManager::class.java.getDeclaredField("prefs")
        .apply { isAccessible = true }.get(PinManager(app)) as SharedPreferences

    @Test
    fun tenthFailureLocksOutInMinutes() {
        PinManager(app).savePin("2468")
        // Plants nine earlier failures under the counter key PinManager reads, so one more wrong
        // entry is the tenth and brings the 5-minute message; commit() writes the count before the
        // screen is built.
        pinPrefs().edit().putInt("pin_failed_attempts_v1", 9).commit()
        unlock().type("0000")
        assertEquals(text(R.string.pin_locked_out_minutes, 5), lastToast())
    }

    @Test
    fun legacyHashUnlocksAndIsUpgraded() {
        val prefs = pinPrefs()
        // Plants a hash under the older pin_hash key, made by CryptoManager.hashPin, with no
        // pin_hash_v2 entry beside it.
        prefs.edit().putString("pin_hash", CryptoManager.hashPin("5555")).commit()
        unlock().apply { type("5555") }.also {
            assertEquals(DashboardActivity::class.java.name, it.started().component!!.className)
        }
        // After a successful unlock the old key is removed and pin_hash_v2 exists, and the same
        // PIN still verifies against the new entry.
        assertFalse(prefs.contains("pin_hash"))
        assertTrue(prefs.contains("pin_hash_v2"))
        assertTrue(PinManager(app).verifyPin("5555"))
    }

    /** Stops the app's only activity, as going to the background does, and starts it again [away] ms later. */
    private fun returnAfter(away: Long): ActivityController<DashboardActivity> {
        val controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        // Pausing and stopping writes backgrounded_at into the vault_session_state preferences;
        // the assertion checks that a stamp was written.
        controller.pause().stop()
        val session = app.getSharedPreferences("vault_session_state", Context.MODE_PRIVATE)
        val stoppedAt = session.getLong("backgrounded_at", 0L)
        assertTrue(stoppedAt > 0L)
        // Moving the stamp back by away ms makes the stop look that long ago, so restart() sees a
        // gap of away plus the few real ms that have passed: 30 000 locks and 29 000 does not, as
        // the tests below check.
        session.edit().putLong("backgrounded_at", stoppedAt - away).commit()
        return controller.restart()
    }

    @Test
    fun returningAfterThirtySecondsLocksTheApp() {
        PinManager(app).savePin("2468")
        val screen = returnAfter(30_000).get()
        // With a PIN set, the restarted dashboard starts UnlockActivity and finishes itself.
        assertEquals(UnlockActivity::class.java.name, screen.started().component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun returningSoonerOrWithoutPinDoesNotLock() {
        // No PIN is saved yet, so even 60 s away does not lock; this dashboard is destroyed before
        // the next returnAfter builds another one.
        val withoutPin = returnAfter(60_000)
        assertNull(withoutPin.get().started())
        withoutPin.pause().stop().destroy()
        PinManager(app).savePin("2468")
        val screen = returnAfter(29_000).get()
        assertNull(screen.started())
        assertFalse(screen.isFinishing)
    }
}
