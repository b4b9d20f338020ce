/*
 * Robolectric tests for the dashboard's Videos, Documents and Audio lists. Each test opens a
 * screen through a dashboard card or navigation item and puts a file in the vault, either through
 * the picker or with importToVault. It then waits until the list's adapter reports the expected
 * count and checks the rows, the empty state and the files under filesDir/vault/<category>. listed
 * and label read the adapter count and a row's text.
 */
package com.quatalia.sentinexvault

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quatalia.sentinexvault.activities.DashboardActivity
import com.quatalia.sentinexvault.activities.VaultPreviewActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 11 and 16: the Videos, Documents and Audio lists. */
@RunWith(RobolectricTestRunner::class)
class CollectionsTest {

    /**
     * Counts adapter items rather than laid-out rows, so it gives a value before the list has been
     * measured.
     */
    private fun DashboardActivity.listed() = view<RecyclerView>(R.id.recyclerVaultFiles).adapter!!.itemCount

    /**
     * Reads the text of the TextView with this id inside a row view, as a String for comparison.
     */
    private fun View.label(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun eachScreenImportsEncryptsAndListsItsFiles() {
        // One Screen per category holds the view that opens it, its folder under vault, and the
        // title and button strings. It also holds the file name and type to import and the
        // metadata line and icon text the row must show.
        data class Screen(val opener: Int, val category: String, val title: Int, val label: Int, val name: String, val mime: String, val row: String, val icon: String)
        listOf(
            Screen(R.id.cardVideos, "videos", R.string.videos_title, R.string.import_videos, "trip.mp4", "video/mp4", "4 KB  ·  MP4", "▶"),
            Screen(R.id.nav_files, "documents", R.string.documents_title, R.string.import_files, "tax.pdf", "application/pdf", "4 KB  ·  PDF", "PDF"),
            Screen(R.id.cardAudio, "audio", R.string.audio_title, R.string.import_audio, "song.mp3", "audio/mpeg", "4 KB  ·  MPEG", "♫")
        ).forEach { expected ->
            val screen = dashboard()
            screen.tap(expected.opener)
            assertEquals(text(expected.title), screen.view<TextView>(R.id.tvVaultListTitle).text.toString())
            assertEquals(text(expected.label), screen.view<MaterialButton>(R.id.btnAddVaultFile).text.toString())
            /**
             * Before any import, the empty state must be visible.
             */
            assertEquals(View.VISIBLE, screen.view<View>(R.id.emptyVaultState).visibility)

            /**
             * Values cycle through 0..250, so the first 64 bytes form a distinct run to look for
             * in the stored file.
             */
            val original = ByteArray(5000) { (it % 251).toByte() }
            screen.importThroughPicker(R.id.btnAddVaultFile, expected.name, expected.mime, original)
            assertEquals(text(R.string.file_secured), lastToast())
            idleUntil { screen.listed() == 1 }
            /**
             * single fails if the folder holds no .svault file or more than one, so each pass
             * expects exactly its own import.
             */
            val stored = File(app.filesDir, "vault/${expected.category}").listFiles()!!.single { it.name.endsWith(".svault") }
            /**
             * windowed(64) lists every 64-byte stretch of the stored file, and none may equal the
             * plaintext's first 64 bytes, so the content was not written as is.
             */
            assertFalse(stored.readBytes().asList().windowed(64).contains(original.copyOfRange(0, 64).asList()))
            val row = screen.rows(R.id.recyclerVaultFiles).single()
            assertEquals(expected.name, row.label(R.id.tvFileName))
            /**
             * For the 5000-byte import the line reads "4 KB  ·  MP4", so the size appears in whole
             * kilobytes beside the MIME subtype in upper case.
             */
            assertEquals(expected.row, row.label(R.id.tvFileMetadata))
            assertEquals(expected.icon, row.label(R.id.tvFileIcon))
            assertEquals(View.GONE, screen.view<View>(R.id.emptyVaultState).visibility)
        }
    }

    @Test
    fun tapOpensThePreviewAndConfirmedLongPressMovesToTrash() {
        val item = importToVault("notes.txt", "text/plain", "hello".toByteArray(), "documents")
        val screen = dashboard()
        screen.tap(R.id.nav_files)
        idleUntil { screen.listed() == 1 }
        val row = screen.rows(R.id.recyclerVaultFiles).single()
        row.performClick()
        // nextStartedActivity returns the intent the click started, so the extras checked below
        // are exactly what the preview screen receives.
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(VaultPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(item.file.absolutePath, preview.getStringExtra("vault_path"))
        assertEquals("text/plain", preview.getStringExtra("vault_mime_type"))
        assertEquals("documents", preview.getStringExtra("vault_category"))

        // A long press followed by confirming the dialog must empty the list and leave the
        // encrypted file under trash with the same name.
        row.performLongClick()
        confirmDialog()
        idleUntil { screen.listed() == 0 }
        assertTrue(File(app.filesDir, "trash/${item.file.name}").isFile)
        assertEquals(View.VISIBLE, screen.view<View>(R.id.emptyVaultState).visibility)
    }

    @Test
    fun plaintextLeftInTheFolderIsEncryptedWhenListed() {
        // A plain file placed straight in the folder, not through import, must be listed by its
        // own name. It must then be removed, leaving only .svault and .meta files behind.
        val legacy = File(app.filesDir, "vault/documents/old-notes.txt")
        legacy.parentFile!!.mkdirs()
        legacy.writeText("written before encryption")
        val screen = dashboard()
        screen.tap(R.id.nav_files)
        idleUntil { screen.listed() == 1 }
        assertEquals("old-notes.txt", screen.rows(R.id.recyclerVaultFiles).single().label(R.id.tvFileName))
        assertFalse(legacy.exists())
        assertTrue(legacy.parentFile!!.listFiles()!!.all { it.name.endsWith(".svault") || it.name.endsWith(".meta") })
    }
}
