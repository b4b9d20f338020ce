/*
 * Robolectric tests for the photo vault screen, and helpers shared with the other test classes.
 * pngBytes makes a solid-colour PNG, and importThroughPicker clicks an import button and answers
 * the picker with a document. rows lays a RecyclerView out at a fixed size so its child views
 * exist. The tests check that imports become .svault and .meta pairs without the plaintext and
 * that thumbnails appear. They also check that a cancelled picker changes nothing, a tap opens the
 * preview and a confirmed long press moves both files to trash.
 */
package com.quatalia.sentinexvault

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quatalia.sentinexvault.activities.DashboardActivity
import com.quatalia.sentinexvault.activities.VaultPreviewActivity
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

fun pngBytes(width: Int, height: Int, color: Int): ByteArray {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    // PNG is lossless, so the quality argument has no effect; the result is a complete PNG file.
    return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
}

/** Taps the screen's import button and answers the picker with a document of this name, type and content. */
fun DashboardActivity.importThroughPicker(button: Int, name: String, mimeType: String, bytes: ByteArray) {
    view<View>(button).performClick()
    answerPicker(this, TestDocuments.offer(name, mimeType, bytes))
    // Returns only once lastToast reports a toast, so callers can check the import's message
    // straight after.
    idleUntil { lastToast() != null }
}

fun DashboardActivity.rows(recycler: Int): List<View> {
    val list = view<RecyclerView>(recycler)
    // A RecyclerView creates child views only during layout, so measuring and laying it out at
    // 1080x1920 is what makes the rows exist; only rows that fit that height are returned.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** Job 10: the photo vault. */
@RunWith(RobolectricTestRunner::class)
class PhotosTest {

    private fun photos(): DashboardActivity = dashboard().apply { tap(R.id.nav_photos) }

    @Test
    fun importedPhotosAreEncryptedAndShownAsThumbnails() {
        val screen = photos()
        val original = pngBytes(640, 480, 0xFF3366CC.toInt())
        screen.importThroughPicker(R.id.btnAddPhotos, "beach.png", "image/png", original)
        assertEquals(text(R.string.file_secured), lastToast())
        screen.importThroughPicker(R.id.btnAddPhotos, "city.png", "image/png", pngBytes(320, 320, 0xFF22AA44.toInt()))
        // Two imports must give two adapter items before the files on disk are inspected.
        idleUntil { screen.view<RecyclerView>(R.id.recyclerPhotos).adapter!!.itemCount == 2 }

        val stored = File(app.filesDir, "vault/photos").listFiles()!!.map { it.name }
        assertEquals(2, stored.count { it.endsWith(".svault") })
        assertEquals(2, stored.count { it.endsWith(".meta") })
        // ISO-8859-1 maps each byte to one char, so a substring search on these strings is a
        // byte-sequence search.
        val latin = Charsets.ISO_8859_1
        File(app.filesDir, "vault/photos").listFiles()!!.forEach {
            assertFalse(String(it.readBytes(), latin).contains(String(original.copyOfRange(0, 64), latin)))
        }
        assertEquals(View.GONE, screen.view<View>(R.id.cardEmptyPhotos).visibility)
        val cells = screen.rows(R.id.recyclerPhotos)
        assertEquals(2, cells.size)
        cells.forEach {
            val thumbnail = (it.findViewById<ImageView>(R.id.imagePhoto).drawable as BitmapDrawable).bitmap
            // Only a range is checked: the 640x480 source keeps width 640 because 480/2 is below
            // 256, and 320x320 stays at 320.
            assertTrue(thumbnail.width in 1..640)
        }
    }

    @Test
    fun emptyVaultShowsTheEmptyCardAndACancelledPickerChangesNothing() {
        val screen = photos()
        idleUntil { true }
        assertEquals(View.VISIBLE, screen.view<View>(R.id.cardEmptyPhotos).visibility)
        screen.view<View>(R.id.btnAddPhotos).performClick()
        // Answering with null acts as backing out of the picker, after which no toast may appear
        // and no item may be added.
        answerPicker(screen, null)
        idleUntil { true }
        assertNull(lastToast())
        assertEquals(View.VISIBLE, screen.view<View>(R.id.cardEmptyPhotos).visibility)
        assertEquals(0, screen.view<RecyclerView>(R.id.recyclerPhotos).adapter!!.itemCount)
    }

    @Test
    fun tapOpensThePreviewAndConfirmedLongPressMovesToTrash() {
        val item = importToVault("beach.png", "image/png", pngBytes(64, 64, 0xFF3366CC.toInt()), "photos")
        val screen = photos()
        idleUntil { screen.view<RecyclerView>(R.id.recyclerPhotos).adapter!!.itemCount == 1 }
        val cell = screen.rows(R.id.recyclerPhotos).single()

        cell.performClick()
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(VaultPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(item.file.absolutePath, preview.getStringExtra("vault_path"))
        assertEquals("beach.png", preview.getStringExtra("vault_display_name"))
        assertEquals("image/png", preview.getStringExtra("vault_mime_type"))
        // -1 as the default makes a missing extra fail the comparison instead of matching a zero
        // size or time.
        assertEquals(item.sizeBytes, preview.getLongExtra("vault_size_bytes", -1))
        assertEquals("photos", preview.getStringExtra("vault_category"))
        assertEquals(item.addedAtMillis, preview.getLongExtra("vault_added_at", -1))

        cell.performLongClick()
        confirmDialog()
        idleUntil { screen.view<RecyclerView>(R.id.recyclerPhotos).adapter!!.itemCount == 0 }
        assertEquals(text(R.string.moved_to_trash), lastToast())
        assertTrue(File(app.filesDir, "trash/${item.file.name}").isFile)
        // The encrypted file under its own name and the metadata file named by the item id must
        // both move to trash, leaving the original path empty.
        assertTrue(File(app.filesDir, "trash/${item.id}.meta").isFile)
        assertFalse(item.file.exists())
        assertEquals(View.VISIBLE, screen.view<View>(R.id.cardEmptyPhotos).visibility)
    }
}
