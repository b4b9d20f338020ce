/*
 * Robolectric tests for the screens shown before the dashboard and for PhotoViewerActivity. Each
 * test starts one activity, clicks one button or passes one extra, then checks which activity
 * starts next and whether the current one finishes. The viewer test writes real PNG files under
 * filesDir and expects the viewer to stay open only for an existing file inside the vault folder.
 */
package com.quatalia.sentinexvault

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.quatalia.sentinexvault.activities.PermissionActivity
import com.quatalia.sentinexvault.activities.PhotoViewerActivity
import com.quatalia.sentinexvault.activities.PinSetupActivity
import com.quatalia.sentinexvault.activities.UnlockActivity
import com.quatalia.sentinexvault.activities.WelcomeActivity
import com.quatalia.sentinexvault.security.PinManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 2, 3 and 17: welcome, permission and the photo viewer. */
@RunWith(RobolectricTestRunner::class)
class EntryScreensTest {

    @Test
    fun getStartedOpensThePermissionScreen() {
        val screen = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        screen.view<View>(R.id.btnGetStarted).performClick()
        assertEquals(PermissionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun continueOpensPinSetupOrUnlock() {
        // Order matters: the first pass runs with no PIN saved and expects PinSetupActivity, then
        // savePin stores one so the second pass expects UnlockActivity.
        listOf(PinSetupActivity::class.java, UnlockActivity::class.java).forEach { expected ->
            val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
            screen.view<View>(R.id.btnContinue).performClick()
            assertEquals(expected.name, shadowOf(screen).nextStartedActivity.component!!.className)
            assertTrue(screen.isFinishing)
            PinManager(app).savePin("1234")
        }
    }

    private fun viewer(path: String?): PhotoViewerActivity {
        val intent = Intent(app, PhotoViewerActivity::class.java)
        // With a null path the extra is left out entirely, covering an intent that names no photo.
        if (path != null) intent.putExtra("photo_path", path)
        return Robolectric.buildActivity(PhotoViewerActivity::class.java, intent).setup().get()
    }

    @Test
    fun photoViewerShowsOnlyImagesInsideTheVault() {
        // Writes a 40x30 solid-colour PNG at the given path under filesDir, creating folders as
        // needed, and returns its absolute path.
        fun image(relative: String) = File(app.filesDir, relative).apply {
            parentFile!!.mkdirs()
            writeBytes(pngBytes(40, 30, 0xFF3366CC.toInt()))
        }.absolutePath
        val shown = viewer(image("vault/photos/view.png"))
        assertFalse(shown.isFinishing)
        val drawable: Drawable? = shown.view<ImageView>(R.id.imageViewer).drawable
        assertNotNull(drawable)
        // vault2 shares the vault prefix but is a different folder, other lies outside it,
        // vault/none.png does not exist and null sends no extra; each of these must finish the
        // viewer.
        listOf(image("vault2/view.png"), image("other/view.png"), File(app.filesDir, "vault/none.png").absolutePath, null)
            .forEach { assertTrue(viewer(it).isFinishing) }
    }
}
