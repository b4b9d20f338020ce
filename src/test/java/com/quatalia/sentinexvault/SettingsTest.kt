/*
 * Checks the Settings rows of the dashboard: Security, Backup, About, Appearance and Trash. Each
 * test reaches Settings by tapping its navigation item, taps a row, and then inspects whichever of
 * three results that row produces: the dialog it opens (taken from ShadowDialog), the activity it
 * starts, or the fragment then shown. Dialog buttons are pressed through the shared confirmDialog
 * helper.
 */
package com.quatalia.sentinexvault

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.quatalia.sentinexvault.activities.DashboardActivity
import com.quatalia.sentinexvault.activities.PinSetupActivity
import com.quatalia.sentinexvault.fragments.SettingsFragment
import com.quatalia.sentinexvault.fragments.TrashFragment
import com.quatalia.sentinexvault.utils.ThemeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 5 and 15: the Settings rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * tap returns the fragment now shown; the assertion makes sure Settings is on screen before
     * the test goes on.
     */
    private fun settings(): DashboardActivity = dashboard().apply {
        assertTrue(tap(R.id.nav_settings) is SettingsFragment)
    }

    /** Taps the row and returns the dialog it opens. */
    private fun DashboardActivity.dialogOf(row: Int): AlertDialog {
        tap(row)
        // The latest dialog is taken to be the one this row opened; the cast throws if it is not
        // an AppCompat AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Reads the message view of the standard dialog layout; !! throws when the dialog has no
     * message view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun securityChangePinOpensPinSetupInChangeMode() {
        val screen = settings()
        screen.dialogOf(R.id.rowSecurity)
        // Confirming the Security dialog must start PinSetupActivity with change_pin set to true.
        confirmDialog()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PinSetupActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("change_pin", false))
    }

    @Test
    fun backupAndAboutExplainThemselves() {
        val screen = settings()
        assertEquals(text(R.string.backup_notice), screen.dialogOf(R.id.rowBackup).message())
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName!!
        // The version name must read 1.0, and the About message is formatted with it.
        assertEquals("1.0", version)
        assertEquals(text(R.string.about_message, version), screen.dialogOf(R.id.rowAbout).message())
    }

    @Test
    fun appearanceStoresTheChoiceAndAppliesIt() {
        // A new night mode recreates the dashboard; the controller hands on the new instance.
        val controller = launchDashboard()
        controller.get().tap(R.id.nav_settings)
        // fold carries the position that should be checked when the dialog opens: 2 at the start,
        // and afterwards the choice just made, so after picking 1 (light) the next opening must
        // check 1.
        listOf(
            Triple(1, ThemeManager.LIGHT, AppCompatDelegate.MODE_NIGHT_NO),
            Triple(2, ThemeManager.DARK, AppCompatDelegate.MODE_NIGHT_YES)
        ).fold(2) { preselected, (choice, stored, mode) ->
            val list = controller.get().dialogOf(R.id.rowAppearance).listView
            assertEquals(preselected, list.checkedItemPosition)
            // Clicking a list position with a null view stores the theme and sets the default
            // night mode at once, since both are asserted before any idle.
            list.performItemClick(null, choice, choice.toLong())
            assertEquals(stored, ThemeManager.currentTheme(app))
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
            // One idle pass runs the queued recreation before the next round opens the dialog
            // again.
            idleUntil { true }
            choice
        }
        // After the dark choice (position 2), a final opening must show position 2 checked.
        assertEquals(2, controller.get().dialogOf(R.id.rowAppearance).listView.checkedItemPosition)
    }

    @Test
    fun trashOpensAndBackReturnsToSettings() {
        val screen = settings()
        assertTrue(screen.tap(R.id.rowTrash) is TrashFragment)
        // Back through the dispatcher must pop Trash and leave Settings shown.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.shown() is SettingsFragment)
    }
}
