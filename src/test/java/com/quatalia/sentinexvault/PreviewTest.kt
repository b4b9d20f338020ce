/*
 * Exercises VaultPreviewActivity for each kind of vault item (image, plain text, PDF, audio, video
 * and other files), together with closing, a tampered file, a path outside the vault, and export.
 * Each test imports bytes into the vault through TestDocuments and VaultStorage.importUri, then
 * opens the preview with the same extras the list screens send. The tests then poll with
 * idleUntil, because loading finishes off the main thread. Decrypted copies are looked for in the
 * cache's vault_preview folder, so the tests can check that a text or video preview makes one copy
 * and that none remain after closing or a failed decrypt. Export is driven by answering the
 * create-document request with a TestDocuments URI and reading the written bytes back.
 */
package com.quatalia.sentinexvault

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.quatalia.sentinexvault.activities.VaultPreviewActivity
import com.quatalia.sentinexvault.storage.VaultStorage
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** Jobs 12 and 13: the preview of each kind of file, and exporting a copy. */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {

    /** Opens the item with the extras the list screens send. */
    private fun open(item: VaultStorage.VaultItem): ActivityController<VaultPreviewActivity> {
        // Every VaultItem field travels as its own extra; the path test depends on this, because
        // it hands in a file that was never imported.
        val intent = Intent(app, VaultPreviewActivity::class.java)
            .putExtra("vault_path", item.file.absolutePath)
            .putExtra("vault_display_name", item.displayName)
            .putExtra("vault_mime_type", item.mimeType)
            .putExtra("vault_size_bytes", item.sizeBytes)
            .putExtra("vault_category", item.category)
            .putExtra("vault_added_at", item.addedAtMillis)
        // setup() runs create, start and resume, and the controller is returned so that a test can
        // later drive the rest of the lifecycle.
        return Robolectric.buildActivity(VaultPreviewActivity::class.java, intent).setup()
    }

    private fun preview(name: String, mimeType: String, bytes: ByteArray, category: String = "documents") =
        open(importToVault(name, mimeType, bytes, category)).get()

    private fun VaultPreviewActivity.label(id: Int) = view<TextView>(id).text.toString()

    /**
     * listFiles() gives null while the folder does not exist, so orEmpty() turns that case into an
     * empty list.
     */
    private fun previewCopies() = File(app.cacheDir, "vault_preview").listFiles().orEmpty().toList()

    @Test
    fun imageIsDecodedAndShown() {
        val screen = preview("beach.png", "image/png", pngBytes(120, 80, 0xFF3366CC.toInt()), "photos")
        // Decoding happens off the main thread, so the test waits until the ImageView holds a
        // drawable before checking visibilities.
        idleUntil { screen.view<ImageView>(R.id.imageVaultPreview).drawable != null }
        assertEquals(View.VISIBLE, screen.view<View>(R.id.imageVaultPreview).visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.progressPreviewLoading).visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.tvAudioPreviewStatus).visibility)
        assertEquals("beach.png", screen.label(R.id.tvPreviewFileName))
    }

    @Test
    fun textIsShownAndLongTextIsTruncated() {
        val short = preview("notes.txt", "text/plain", "Meet at noon".toByteArray())
        idleUntil { short.view<View>(R.id.scrollTextPreview).visibility == View.VISIBLE }
        assertEquals("Meet at noon", short.label(R.id.tvTextDocument))

        // The 50 000 characters are cut to the first 48 000, followed by the text of the
        // truncation notice.
        val long = preview("book.txt", "text/plain", "x".repeat(50_000).toByteArray())
        idleUntil { long.view<View>(R.id.scrollTextPreview).visibility == View.VISIBLE }
        assertEquals("x".repeat(48_000) + text(R.string.text_preview_truncated), long.label(R.id.tvTextDocument))
    }

    @Test
    fun otherTypesShowTheHint() {
        // A zip file gets none of the viewers: the status line shows the hint, and the icon text
        // reads FILE.
        val screen = preview("archive.zip", "application/zip", ByteArray(100))
        idleUntil { screen.label(R.id.tvAudioPreviewStatus) == text(R.string.document_preview_hint) }
        assertEquals("FILE", screen.label(R.id.tvAudioPreviewIcon))
    }

    /** On a phone-width screen the controls row stays one line within the room left below the page. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun pdfPagesTurnAndZoomWithinBounds() {
        val ids = 3..14
        // Twelve page objects, numbered 3 to 14, are listed as kids of the Pages object 2 with
        // /Count 12 and reached from the catalog through the trailer, which gives the page label
        // "1 of 12".
        val pages = ids.joinToString(" ") { "$it 0 obj << /Type /Page /Parent 2 0 R >> endobj" }
        val pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n" +
            "2 0 obj << /Type /Pages /Kids [${ids.joinToString(" ") { "$it 0 R" }}] /Count 12 /MediaBox [0 0 595 842] >> endobj\n" +
            "$pages\ntrailer << /Root 1 0 R >>\n%%EOF\n"
        val screen = preview("report.pdf", "application/pdf", pdf.toByteArray())
        idleUntil { screen.label(R.id.tvPdfPageLabel) == text(R.string.pdf_page_count, 1, 12) }
        // On page 1 Previous is disabled and Next is enabled.
        assertFalse(screen.view<View>(R.id.btnPdfPrevious).isEnabled)
        assertTrue(screen.view<View>(R.id.btnPdfNext).isEnabled)

        // Next is clicked twice to reach page 3, and the test waits for each label because pages
        // render asynchronously.
        for (page in 2..3) {
            screen.view<View>(R.id.btnPdfNext).performClick()
            idleUntil { screen.label(R.id.tvPdfPageLabel) == text(R.string.pdf_page_count, page, 12) }
        }
        assertTrue(screen.view<View>(R.id.btnPdfPrevious).isEnabled)
        val row = screen.view<View>(R.id.pdfControls)
        // Layout limits at 360 dp width: the page label keeps one line, the zoom-in button ends
        // inside the row, and the row is at most 58 dp tall, converted to pixels with the display
        // density.
        assertEquals(1, screen.view<TextView>(R.id.tvPdfPageLabel).lineCount)
        assertTrue(screen.view<View>(R.id.btnPdfZoomIn).right <= row.width)
        assertTrue(row.height <= 58 * app.resources.displayMetrics.density)

        val zoomIn = screen.view<View>(R.id.btnPdfZoomIn)
        val zoomOut = screen.view<View>(R.id.btnPdfZoomOut)
        // Zoom starts at its minimum; five zoom-in clicks reach the maximum, which disables
        // zoom-in, and five zoom-out clicks bring it back to the minimum.
        assertTrue(zoomIn.isEnabled)
        assertFalse(zoomOut.isEnabled)
        repeat(5) { zoomIn.performClick() }
        assertFalse(zoomIn.isEnabled)
        assertTrue(zoomOut.isEnabled)
        repeat(5) { zoomOut.performClick() }
        assertFalse(zoomOut.isEnabled)
    }

    @Test
    fun audioPlaysAndPauses() {
        // The media player shadow reports 125 000 ms for any source, and the screen shows this as
        // 2:05 (125 s is 2 min 5 s).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(125_000, 0) }
        val screen = preview("song.mp3", "audio/mpeg", ByteArray(2000), "audio")
        idleUntil { screen.label(R.id.tvAudioDuration) == "2:05" }
        assertEquals(text(R.string.audio_ready), screen.label(R.id.tvAudioPreviewStatus))
        val button = screen.view<View>(R.id.btnAudioPlayPause)
        // Each click toggles the playback state, and the status line follows it: playing, then
        // paused.
        button.performClick()
        assertEquals(text(R.string.audio_playing), screen.label(R.id.tvAudioPreviewStatus))
        button.performClick()
        assertEquals(text(R.string.audio_paused), screen.label(R.id.tvAudioPreviewStatus))
    }

    @Test
    fun videoPlaysTheDecryptedCopy() {
        val screen = preview("trip.mp4", "video/mp4", ByteArray(2000), "videos")
        idleUntil { screen.view<View>(R.id.videoVaultPreview).visibility == View.VISIBLE }
        // single() requires exactly one decrypted copy, and the VideoView must point at that
        // file's URI.
        val copy = previewCopies().single()
        assertEquals(android.net.Uri.fromFile(copy).toString(), shadowOf(screen.view<VideoView>(R.id.videoVaultPreview)).videoURIString)
    }

    @Test
    fun closeFinishesAndDeletesTheDecryptedCopy() {
        val controller = open(importToVault("notes.txt", "text/plain", "secret".toByteArray(), "documents"))
        idleUntil { controller.get().view<View>(R.id.scrollTextPreview).visibility == View.VISIBLE }
        // While the preview is open the copy holds the plaintext; the folder is checked only after
        // the controller has run pause, stop and destroy.
        assertEquals("secret", previewCopies().single().readText())
        controller.get().view<View>(R.id.btnCloseVaultPreview).performClick()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        assertTrue(previewCopies().isEmpty())
    }

    @Test
    fun tamperedFileIsNotShown() {
        val item = importToVault("notes.txt", "text/plain", "secret text".toByteArray(), "documents")
        val bytes = item.file.readBytes()
        // Adding 1 to the last stored byte changes the encrypted file; toByte() wraps, so 127
        // becomes -128.
        bytes[bytes.size - 1] = (bytes.last() + 1).toByte()
        item.file.writeBytes(bytes)
        val screen = open(item).get()
        // A preview that cannot decrypt finishes by itself, so the test waits for that, then
        // expects the decrypt_failed toast and no copy left.
        idleUntil { screen.isFinishing }
        assertEquals(text(R.string.decrypt_failed), lastToast())
        assertTrue(previewCopies().isEmpty())
    }

    @Test
    fun pathOutsideTheVaultIsRefused() {
        // A real file under filesDir but outside the vault folder is wrapped in a hand-made
        // VaultItem with size 1 and addedAt 0.
        val outside = File(app.filesDir, "elsewhere/notes.txt").apply { parentFile!!.mkdirs(); writeText("x") }
        val item = VaultStorage.VaultItem(outside, "notes.txt", "text/plain", "documents", 1, 0)
        val screen = open(item).get()
        // No idle is needed here: the refusal toast and finish() both happen during setup.
        assertEquals(text(R.string.file_unavailable), lastToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun exportWritesTheOriginalBytesToTheChosenDestination() {
        // 3000 bytes follow the pattern index times 7, cut to a byte; for example, index 40 gives
        // 280, which is stored as 24.
        val original = ByteArray(3000) { (it * 7).toByte() }
        val screen = preview("data.bin", "application/octet-stream", original)
        // The test waits for the export button to be enabled before clicking it.
        idleUntil { screen.view<View>(R.id.btnExportVaultFile).isEnabled }
        screen.view<View>(R.id.btnExportVaultFile).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        assertEquals("data.bin", request.intent.getStringExtra(Intent.EXTRA_TITLE))
        val destination = TestDocuments.offer("export.bin", "application/octet-stream", ByteArray(0))
        // The empty document that TestDocuments offered is returned as the chosen destination;
        // reading it back must give the original plaintext bytes.
        shadowOf(screen).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(destination))
        idleUntil { lastToast() == text(R.string.export_complete) }
        assertArrayEquals(original, app.contentResolver.openInputStream(destination)!!.readBytes())
    }
}
