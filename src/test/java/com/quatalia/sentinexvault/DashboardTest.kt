/*
 * Robolectric tests for DashboardActivity's navigation and Home screen, plus helpers shared by the
 * other test classes. launchDashboard starts the activity with the task flags the PIN screens use.
 * shown reads the fragment now in dashboardContainer, and tap clicks a view and returns that
 * fragment. The tests cover bottom navigation, Back across nested and top-level screens, the
 * greeting chosen by hour, and Home's vault summary and cards.
 */
package com.quatalia.sentinexvault

import android.content.Intent
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatalia.sentinexvault.activities.DashboardActivity
import com.quatalia.sentinexvault.fragments.AudioFragment
import com.quatalia.sentinexvault.fragments.DocumentsFragment
import com.quatalia.sentinexvault.fragments.HomeFragment
import com.quatalia.sentinexvault.fragments.PhotosFragment
import com.quatalia.sentinexvault.fragments.SettingsFragment
import com.quatalia.sentinexvault.fragments.VideosFragment
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Started as PinSetupActivity and UnlockActivity start it: the root of a new task. */
fun launchDashboard(): ActivityController<DashboardActivity> {
    val intent = Intent(app, DashboardActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // setup() drives the activity through create, start and resume, so its views and first
    // fragment exist when this returns.
    return Robolectric.buildActivity(DashboardActivity::class.java, intent).setup()
}

fun dashboard(): DashboardActivity = launchDashboard().get()

fun DashboardActivity.shown(): Fragment? {
    idleUntil { true }
    return supportFragmentManager.findFragmentById(R.id.dashboardContainer)
}

fun DashboardActivity.tap(id: Int): Fragment? {
    // Returns whatever fragment is shown after the click, which is null if the container is empty.
    view<View>(id).performClick()
    return shown()
}

/** Jobs 8 and 9: the dashboard's navigation and the Home screen. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @Test
    fun bottomNavigationShowsEachTopLevelScreen() {
        val screen = dashboard()
        assertTrue(screen.shown() is HomeFragment)
        assertTrue(screen.tap(R.id.nav_photos) is PhotosFragment)
        assertTrue(screen.tap(R.id.nav_files) is DocumentsFragment)
        assertTrue(screen.tap(R.id.nav_settings) is SettingsFragment)
        assertTrue(screen.tap(R.id.nav_home) is HomeFragment)
    }

    @Test
    fun backPopsNestedScreensThenGoesHomeThenFinishes() {
        val screen = dashboard()
        // A card on Home opens a nested screen that Back pops to Home. Back from a top-level tab
        // such as Settings also returns to Home and reselects nav_home. Only Back on Home itself
        // finishes the activity.
        assertTrue(screen.tap(R.id.cardVideos) is VideosFragment)
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.shown() is HomeFragment)
        screen.tap(R.id.nav_settings)
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.shown() is HomeFragment)
        assertEquals(R.id.nav_home, screen.view<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        assertFalse(screen.isFinishing)
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun homeGreetsByTheHour() {
        val zone = TimeZone.getDefault()
        try {
            mapOf(9 to R.string.greeting_morning, 14 to R.string.greeting_afternoon, 21 to R.string.greeting_evening)
                .forEach { (hour, greeting) ->
                    val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
                    val offset = hour - utcHour
                    TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (if (offset < 0) "-" else "+") + Math.abs(offset)))
                    // A fresh dashboard is built for each hour so the greeting is computed under
                    // the zone just set.
                    assertEquals(text(greeting), dashboard().view<TextView>(R.id.tvGreeting).text.toString())
                }
        } finally {
            // Restored in finally so a failed assertion does not leave the shifted zone in place
            // for other tests.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun homeSummarisesTheVaultAndItsCardsOpenTheirScreens() {
        val photo = importToVault("a.png", "image/png", ByteArray(3000) { 1 }, "photos")
        val song = importToVault("b.mp3", "audio/mpeg", ByteArray(5000) { 2 }, "audio")
        val screen = dashboard()
        // The expected size is the sum of the two encrypted files' lengths on disk, formatted with
        // formatShortFileSize, beside a count of 2 for one photo and one song.
        val size = Formatter.formatShortFileSize(app, photo.file.length() + song.file.length())
        assertEquals(text(R.string.dashboard_storage_summary, 2, size), screen.view<TextView>(R.id.tvRecent).text.toString())
        assertEquals(text(R.string.encryption_status), screen.view<TextView>(R.id.tvProtectionStatus).text.toString())
        // cardDocuments and cardFiles must both open DocumentsFragment, and Back after each card
        // must return to Home so the next card can be tapped.
        mapOf(
            R.id.cardPhotos to PhotosFragment::class.java, R.id.cardVideos to VideosFragment::class.java,
            R.id.cardDocuments to DocumentsFragment::class.java, R.id.cardAudio to AudioFragment::class.java,
            R.id.cardFiles to DocumentsFragment::class.java
        ).forEach { (card, fragment) ->
            assertEquals(fragment, screen.tap(card)!!.javaClass)
            screen.onBackPressedDispatcher.onBackPressed()
            assertTrue(screen.shown() is HomeFragment)
        }
        // cardIdentity opens no screen; its click is checked only by the toast it shows.
        screen.view<View>(R.id.cardIdentity).performClick()
        assertEquals(text(R.string.local_only_detail), lastToast())
    }
}
