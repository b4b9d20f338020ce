/*
 * Shows a read-only preview of one stored vault file in a window that blocks screenshots. onCreate
 * checks the path from the intent and builds the item's metadata from intent extras or from
 * readPendingItem. It then has decryptPreview write a plaintext copy off the main thread and
 * passes that copy to configurePreview, which picks an image, video, audio, PDF, text or fallback
 * view by MIME type. The copy's location is kept in decryptedFile, which PDF paging and the export
 * gate read and which onDestroy deletes after stopping playback and freeing the bitmap. The icon,
 * status and spinner views serve as the shared loading and error panel for every mode.
 */
package com.quatalia.sentinexvault.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.storage.VaultStorage
import com.quatalia.sentinexvault.utils.ThemeManager
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VaultPreviewActivity : AppCompatActivity() {

    internal lateinit var imagePreview: ImageView
    private lateinit var videoPreview: VideoView
    internal lateinit var audioIcon: TextView
    internal lateinit var previewLoadingIndicator: View
    internal lateinit var audioStatus: TextView
    private lateinit var audioButton: MaterialButton
    private lateinit var exportButton: MaterialButton
    private lateinit var textPreview: ScrollView
    private lateinit var textDocument: TextView
    private lateinit var audioSeekBar: SeekBar
    private lateinit var audioProgressContainer: View
    private lateinit var audioElapsed: TextView
    private lateinit var audioDuration: TextView
    private lateinit var pdfControls: View
    private lateinit var pdfPageLabel: TextView
    private lateinit var pdfPrevious: MaterialButton
    private lateinit var pdfNext: MaterialButton
    private lateinit var pdfZoomOut: MaterialButton
    private lateinit var pdfZoomIn: MaterialButton

    /**
     * Set only by setupAudioPreview. It stays null for other file types and is cleared again in
     * onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Turns true in the prepared callback and is never reset. The play button and seek release do
     * nothing until then, because MediaPlayer throws IllegalStateException when started or sought
     * before it is prepared.
     */
    private var audioPrepared = false
    /**
     * True while the user's finger is on the seek bar, so the polling tick does not move the thumb
     * under them.
     */
    private var userSeeking = false
    private var pdfPageIndex = 0
    /**
     * Stays 0 until the first page renders. showPdfPage reads 0 as "count unknown" and skips its
     * upper bound check until then.
     */
    private var pdfPageCount = 0
    /**
     * Multiplier on the fit-to-view scale, kept in 1..3 by setPdfZoom.
     */
    private var pdfZoom = 1f
    /**
     * Holds the bitmap shown for an image or PDF page. Each new PDF page recycles the previous
     * one, and onDestroy recycles the last.
     */
    internal var previewBitmap: Bitmap? = null
    /**
     * Bound to the main looper, so the progress runnable can touch views directly.
     */
    private val audioHandler = Handler(Looper.getMainLooper())
    /**
     * Polls the player every 400 ms and reschedules itself until the activity is finishing or
     * destroyed. onDestroy also removes any pending run. It skips the update while the user drags
     * the seek bar.
     */
    private val audioProgress = object : Runnable {
        override fun run() {
            val player = mediaPlayer
            if (player != null && audioPrepared && !userSeeking) {
                // Reading positions from a player in a bad state throws IllegalStateException.
                // That tick is then skipped, and the next one tries again.
                try {
                    audioSeekBar.progress = player.currentPosition.coerceAtLeast(0)
                    audioElapsed.text = formatTime(player.currentPosition)
                    audioDuration.text = formatTime(player.duration)
                } catch (_: IllegalStateException) { }
            }
            if (!isFinishing && !isDestroyed) audioHandler.postDelayed(this, 400)
        }
    }

    /**
     * Set once metadata is known. Until then the export click handler returns without doing
     * anything.
     */
    private var currentItem: VaultStorage.VaultItem? = null
    /**
     * The plaintext copy now in use. onDestroy owns its deletion.
     */
    private var decryptedFile: File? = null
    /**
     * The system picker returns null when the user cancels, and uri?.let drops that case. The
     * suggested file name comes from the export click handler.
     */
    private val createExport = registerForActivityResult(
        ActivityResultContracts.CreateDocument("*/*")
    ) { uri -> uri?.let(::exportTo) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so whatever it sets on the activity is in
        // place before the layout is inflated.
        ThemeManager.apply(this)
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording, and hides the content in the
        // recent-apps thumbnail.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Draws edge to edge. The listener below adds the system bar insets to the root's padding
        // by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_vault_preview)
        val root = findViewById<View>(R.id.vaultPreviewRoot)
        // The layout padding is captured once, so repeated inset dispatches do not add up. For
        // example, a top padding of 16 with a 24 px status bar always gives 40, never 64.
        val left = root.paddingLeft
        val top = root.paddingTop
        val right = root.paddingRight
        val bottom = root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = left + systemBars.left,
                top = top + systemBars.top,
                right = right + systemBars.right,
                bottom = bottom + systemBars.bottom
            )
            // Returns the insets unconsumed so child views can still read them.
            insets
        }

        imagePreview = findViewById(R.id.imageVaultPreview)
        videoPreview = findViewById(R.id.videoVaultPreview)
        audioIcon = findViewById(R.id.tvAudioPreviewIcon)
        previewLoadingIndicator = findViewById(R.id.progressPreviewLoading)
        audioStatus = findViewById(R.id.tvAudioPreviewStatus)
        audioButton = findViewById(R.id.btnAudioPlayPause)
        exportButton = findViewById(R.id.btnExportVaultFile)
        textPreview = findViewById(R.id.scrollTextPreview)
        textDocument = findViewById(R.id.tvTextDocument)
        audioSeekBar = findViewById(R.id.seekAudioProgress)
        audioProgressContainer = findViewById(R.id.audioProgressContainer)
        audioElapsed = findViewById(R.id.tvAudioElapsed)
        audioDuration = findViewById(R.id.tvAudioDuration)
        pdfControls = findViewById(R.id.pdfControls)
        pdfPageLabel = findViewById(R.id.tvPdfPageLabel)
        pdfPrevious = findViewById(R.id.btnPdfPrevious)
        pdfNext = findViewById(R.id.btnPdfNext)
        pdfZoomOut = findViewById(R.id.btnPdfZoomOut)
        pdfZoomIn = findViewById(R.id.btnPdfZoomIn)
        findViewById<MaterialButton>(R.id.btnCloseVaultPreview).setOnClickListener { finish() }
        // Out-of-range indices are rejected inside showPdfPage. The file defaults to
        // decryptedFile.
        pdfPrevious.setOnClickListener { showPdfPage(pdfPageIndex - 1) }
        pdfNext.setOnClickListener { showPdfPage(pdfPageIndex + 1) }
        // Zoom steps by a factor of 1.25, for example 1 → 1.25 → 1.5625. setPdfZoom clamps the
        // result, so zooming out from 1.25 lands exactly on 1.0, and 2.5 × 1.25 becomes 3.0.
        pdfZoomOut.setOnClickListener { setPdfZoom(pdfZoom / 1.25f) }
        pdfZoomIn.setOnClickListener { setPdfZoom(pdfZoom * 1.25f) }
        audioSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) { userSeeking = true }
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags update the elapsed label here. The polling tick sets it for playback
                // changes.
                if (fromUser) audioElapsed.text = formatTime(progress)
            }
            // The seek happens once, when the finger lifts, not on every drag step. userSeeking is
            // cleared afterwards so polling resumes.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val player = mediaPlayer
                if (player != null && audioPrepared) {
                    try { player.seekTo(seekBar.progress) } catch (_: IllegalStateException) { }
                }
                userSeeking = false
            }
        })

        val path = intent.getStringExtra(EXTRA_VAULT_PATH)
        if (path.isNullOrBlank()) { finish(); return }
        val file = File(path)
        // The canonical path must lie under filesDir/vault or filesDir/trash and point to a
        // regular file. Otherwise a toast is shown and the screen closes.
        if (!isAllowedVaultPath(file) || !file.isFile) {
            Toast.makeText(this, R.string.file_unavailable, Toast.LENGTH_SHORT).show()
            finish(); return
        }

        exportButton.isEnabled = false
        exportButton.setOnClickListener {
            val item = currentItem ?: return@setOnClickListener
            // Slashes, backslashes and control characters become '_', the name is cut to 160
            // chars, and a blank result falls back to a default. For example, "a/b\n.txt" becomes
            // "a_b_.txt".
            val safe = item.displayName
                .map { if (it == '/' || it == '\\' || it.code < 0x20) '_' else it }
                .joinToString("")
                .take(160)
                .ifBlank { "vault-export" }
            createExport.launch(safe)
        }

        showLoading(getString(R.string.preparing_preview))
        // The ref is passed into decryptPreview so that whatever copy it records there can be
        // deleted here if the call throws or the coroutine is cancelled. Every exit path below
        // either deletes that copy or hands it over to decryptedFile.
        val previewFile = AtomicReference<File?>()
        lifecycleScope.launch {
            try {
                // Extras are used only when both the display name and the MIME type are non-blank;
                // otherwise readPendingItem runs on IO. A missing category falls back to the
                // parent directory name. The size defaults to the stored length minus 33, floored
                // at 0, and the added time defaults to lastModified.
                val item = intent.getStringExtra(EXTRA_DISPLAY_NAME)
                    ?.takeIf { it.isNotBlank() }
                    ?.let { name ->
                        val mime = intent.getStringExtra(EXTRA_MIME_TYPE)
                            ?.takeIf { it.isNotBlank() } ?: return@let null
                        VaultStorage.VaultItem(
                            file,
                            name,
                            mime,
                            intent.getStringExtra(EXTRA_CATEGORY) ?: file.parentFile?.name.orEmpty(),
                            intent.getLongExtra(
                                EXTRA_SIZE_BYTES,
                                (file.length() - 33L).coerceAtLeast(0)
                            ),
                            intent.getLongExtra(EXTRA_ADDED_AT, file.lastModified())
                        )
                    } ?: withContext(Dispatchers.IO) { readPendingItem(this@VaultPreviewActivity, file) }
                // A null item, or an activity that closed during the lookup, ends the preview
                // here.
                if (item == null || isFinishing || isDestroyed) {
                    Toast.makeText(this@VaultPreviewActivity, R.string.file_unavailable, Toast.LENGTH_SHORT).show()
                    finish(); return@launch
                }
                currentItem = item
                title = item.displayName
                findViewById<TextView>(R.id.tvPreviewFileName).text = item.displayName
                findViewById<TextView>(R.id.tvPreviewFileInfo).text =
                    "${formatSize(item.sizeBytes)}  ·  ${item.mimeType}"
                // Runs on IO with the shared reference, so the catch blocks below can still reach
                // a copy that was recorded before a throw.
                val decrypted = withContext(Dispatchers.IO) {
                    decryptPreview(
                        this@VaultPreviewActivity,
                        file,
                        previewFile
                    )
                }
                // If the screen closed during decryption, onDestroy has either already run while
                // decryptedFile was still null or will run without it, so the copy is deleted
                // here. NonCancellable lets the deletion finish while the scope is being
                // cancelled.
                if (isFinishing || isDestroyed) {
                    withContext(NonCancellable + Dispatchers.IO) {
                        deletePreviewCopy(previewFile.get())
                    }
                    previewFile.set(null)
                    return@launch
                }
                // Ownership moves here. After decryptedFile holds the copy, the reference is
                // cleared so no later catch deletes a file that is in use.
                decryptedFile = decrypted
                previewFile.set(null)
                exportButton.isEnabled = true
                configurePreview(decrypted, item.mimeType)
            } catch (exception: CancellationException) {
                withContext(NonCancellable + Dispatchers.IO) {
                    deletePreviewCopy(previewFile.get())
                }
                previewFile.set(null)
                throw exception
            } catch (_: Exception) {
                withContext(NonCancellable + Dispatchers.IO) {
                    deletePreviewCopy(previewFile.get())
                }
                previewFile.set(null)
                if (!isFinishing && !isDestroyed) {
                    Toast.makeText(this@VaultPreviewActivity, R.string.decrypt_failed, Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
    }

    /**
     * Reuses the audio icon and status views as a generic panel with a lock glyph.
     */
    private fun showLoading(message: String) {
        previewLoadingIndicator.visibility = View.VISIBLE
        audioIcon.visibility = View.VISIBLE
        audioIcon.text = "🔐"
        audioStatus.visibility = View.VISIBLE
        audioStatus.text = message
    }

    internal fun hideGenericLoading() {
        previewLoadingIndicator.visibility = View.GONE
        audioIcon.visibility = View.GONE
        audioStatus.visibility = View.GONE
    }

    /**
     * Checks run top to bottom. A PDF matches by MIME type or by a .pdf extension on the decrypted
     * copy. A MIME type such as "application/x-pdf" on a file without that extension falls through
     * to the last branch, which only labels it "PDF".
     */
    private fun configurePreview(file: File, mimeType: String) {
        when {
            mimeType.startsWith("image/") -> {
                loadImagePreview(file)
            }
            mimeType.startsWith("video/") -> {
                hideGenericLoading()
                videoPreview.visibility = View.VISIBLE
                // Plays straight from the decrypted file's URI. The MediaController is anchored to
                // the video view, and looping is turned off once the video is prepared.
                videoPreview.setVideoURI(Uri.fromFile(file))
                val controller = MediaController(this)
                controller.setAnchorView(videoPreview)
                videoPreview.setMediaController(controller)
                videoPreview.setOnPreparedListener { player -> player.isLooping = false }
            }
            mimeType.startsWith("audio/") -> {
                setupAudioPreview(file)
            }
            mimeType == "application/pdf" || file.extension.equals("pdf", ignoreCase = true) -> {
                renderPdfFirstPage(file)
            }
            mimeType.startsWith("text/") || mimeType in setOf(
                "application/json", "application/xml", "application/csv"
            ) -> showTextPreview(file)
            else -> {
                previewLoadingIndicator.visibility = View.GONE
                audioIcon.visibility = View.VISIBLE
                audioIcon.text = if (mimeType.contains("pdf")) "PDF" else "FILE"
                audioStatus.visibility = View.VISIBLE
                audioStatus.text = getString(R.string.document_preview_hint)
            }
        }
    }

    /**
     * Uses FIT_CENTER, unlike the PDF path, which uses MATRIX. updatePdfImageMatrix leaves this
     * mode alone because the PDF controls stay hidden.
     */
    private fun loadImagePreview(file: File) {
        imagePreview.visibility = View.VISIBLE
        imagePreview.scaleType = ImageView.ScaleType.FIT_CENTER
        imagePreview.setImageDrawable(null)
        showLoading(getString(R.string.loading_image))
        // post defers the read until after layout, so the view's measured size is known. Sizes of
        // 0 are raised to 1 so the sampling math has a positive target.
        imagePreview.post {
            val requestedWidth = imagePreview.width.coerceAtLeast(1)
            val requestedHeight = imagePreview.height.coerceAtLeast(1)
            lifecycleScope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    decodeSampledBitmap(file, requestedWidth, requestedHeight)
                }
                // If the activity is gone, the result is dropped without touching views.
                if (isFinishing || isDestroyed) return@launch
                if (bitmap == null) {
                    previewLoadingIndicator.visibility = View.GONE
                    audioIcon.visibility = View.VISIBLE
                    audioIcon.text = "🖼️"
                    audioStatus.visibility = View.VISIBLE
                    audioStatus.text = getString(R.string.image_preview_unavailable)
                    return@launch
                }
                previewBitmap = bitmap
                imagePreview.setImageBitmap(bitmap)
                hideGenericLoading()
            }
        }
    }

    /**
     * The first pass sets only the image bounds and allocates no pixels. A non-positive size means
     * the file could not be read as an image, and null is returned.
     */
    internal fun decodeSampledBitmap(
        file: File,
        requestedWidth: Int,
        requestedHeight: Int
    ): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        // Doubles the sample while halving again would still meet the request in both dimensions.
        // For a 4000×3000 image in a 1000×800 view: 2000≥1000 and 1500≥800 gives sample 2; then
        // 750<800 stops it, so the result is about 2000×1500.
        var sample = 1
        while (
            bounds.outWidth / (sample * 2) >= requestedWidth &&
            bounds.outHeight / (sample * 2) >= requestedHeight
        ) {
            sample *= 2
        }
        return BitmapFactory.decodeFile(
            file.absolutePath,
            BitmapFactory.Options().apply {
                inSampleSize = sample
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
        )
    }

    /**
     * MATRIX scale type lets updatePdfImageMatrix do the fitting and zoom. The 58 dp bottom margin
     * lifts the image's lower edge, and zoom resets to 1 for each document.
     */
    private fun renderPdfFirstPage(file: File) {
        imagePreview.visibility = View.VISIBLE
        imagePreview.scaleType = ImageView.ScaleType.MATRIX
        imagePreview.setImageDrawable(null)
        pdfControls.visibility = View.VISIBLE
        pdfZoom = 1f
        val layoutParams = imagePreview.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = dp(58)
        imagePreview.layoutParams = layoutParams
        showLoading(getString(R.string.loading_pdf))
        showPdfPage(0, file)
    }

    /**
     * A negative index is always refused. The upper bound applies only once pdfPageCount is known.
     * All four buttons are disabled while a render runs, so taps cannot start overlapping renders.
     */
    private fun showPdfPage(index: Int, fileOverride: File? = decryptedFile) {
        val file = fileOverride ?: return
        if (index < 0 || pdfPageCount > 0 && index >= pdfPageCount) return
        pdfPrevious.isEnabled = false
        pdfNext.isEnabled = false
        pdfZoomIn.isEnabled = false
        pdfZoomOut.isEnabled = false
        previewLoadingIndicator.visibility = View.VISIBLE
        audioIcon.visibility = View.VISIBLE
        audioIcon.text = "PDF"
        audioStatus.visibility = View.VISIBLE
        audioStatus.text = getString(R.string.loading_pdf_page, index + 1)
        lifecycleScope.launch {
            // Rendering runs on IO. Cancellation is rethrown, and any other exception becomes the
            // same null result as a missing page.
            val result = try {
                withContext(Dispatchers.IO) { renderPdfPage(file, index) }
            } catch (exception: CancellationException) {
                throw exception
            } catch (_: Exception) {
                null
            }
            // The new bitmap is never shown, so it is recycled here.
            if (isFinishing || isDestroyed) {
                result?.bitmap?.recycle()
                return@launch
            }
            // If no page has ever rendered, the whole PDF UI is replaced with an "unavailable"
            // message. Otherwise the previous page stays on screen and the buttons are re-enabled
            // from the unchanged index and zoom.
            if (result == null) {
                previewLoadingIndicator.visibility = View.GONE
                if (pdfPageCount == 0) {
                    imagePreview.visibility = View.GONE
                    pdfControls.visibility = View.GONE
                    audioIcon.visibility = View.VISIBLE
                    audioIcon.text = "PDF"
                    audioStatus.visibility = View.VISIBLE
                    audioStatus.text = getString(R.string.pdf_page_unavailable)
                } else {
                    pdfPrevious.isEnabled = pdfPageIndex > 0
                    pdfNext.isEnabled = pdfPageIndex < pdfPageCount - 1
                    pdfZoomIn.isEnabled = pdfZoom < 3f
                    pdfZoomOut.isEnabled = pdfZoom > 1f
                    audioIcon.visibility = View.VISIBLE
                    audioIcon.text = "PDF"
                    audioStatus.visibility = View.VISIBLE
                    audioStatus.text = getString(R.string.pdf_page_load_failed)
                }
                return@launch
            }
            // The new page is committed: count and index are updated, and the old bitmap is
            // recycled before the new one replaces it.
            pdfPageCount = result.pageCount
            pdfPageIndex = index
            previewBitmap?.recycle()
            previewBitmap = result.bitmap
            imagePreview.setImageBitmap(result.bitmap)
            pdfPageLabel.text = getString(R.string.pdf_page_count, index + 1, result.pageCount)
            pdfPrevious.isEnabled = index > 0
            pdfNext.isEnabled = index < result.pageCount - 1
            pdfZoomIn.isEnabled = pdfZoom < 3f
            pdfZoomOut.isEnabled = pdfZoom > 1f
            hideGenericLoading()
            // Posted so the matrix is computed once the view has a laid-out size.
            imagePreview.post { updatePdfImageMatrix() }
        }
    }

    /**
     * Renders one page onto a white bitmap of at most 1600x2000 px; returns null
     * when the page does not exist or rendering fails.
     */
    internal fun renderPdfPage(file: File, requestedPage: Int): PdfPageResult? {
        return try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    if (renderer.pageCount < 1 || requestedPage !in 0 until renderer.pageCount) {
                        // use is inline, so this return still closes the renderer and the
                        // descriptor on the way out.
                        return null
                    }
                    val totalPages = renderer.pageCount
                    renderer.openPage(requestedPage).use { page ->
                        val width = page.width.coerceAtLeast(1)
                        val height = page.height.coerceAtLeast(1)
                        // The scale is the smallest of 2.2 and the factors that fit 1600×2000. A
                        // 612×792 page gets 2.2 → 1346×1742. A 1000×1000 page gets min(2.2, 1.6,
                        // 2.0) = 1.6 → 1600×1600.
                        val scale = minOf(2.2f, 1600f / width, 2000f / height)
                        val bitmap = Bitmap.createBitmap(
                            (width * scale).toInt().coerceAtLeast(1),
                            (height * scale).toInt().coerceAtLeast(1),
                            Bitmap.Config.ARGB_8888
                        )
                        // PdfRenderer paints only what the page draws, so the bitmap is filled
                        // with white first. Otherwise any unpainted area would stay transparent.
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        PdfPageResult(totalPages, bitmap)
                    }
                }
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Carries the total page count back with the bitmap, so the caller can set bounds and the
     * label from a single render.
     */
    internal data class PdfPageResult(val pageCount: Int, val bitmap: Bitmap)

    private fun setPdfZoom(value: Float) {
        /**
         * Clamped to 1..3. For example, 3 × 1.25 = 3.75 becomes 3, which disables zoom-in.
         */
        pdfZoom = value.coerceIn(1f, 3f)
        pdfZoomIn.isEnabled = pdfZoom < 3f
        pdfZoomOut.isEnabled = pdfZoom > 1f
        updatePdfImageMatrix()
    }

    /**
     * The fit scale times pdfZoom is centred on both axes. For a 1000×1500 view and a 1346×1742
     * bitmap, the fit is 0.743, giving 1000×1294 with translateY 103. At zoom 2, translateX is
     * -500, so the centre stays in view and the edges are cropped.
     */
    private fun updatePdfImageMatrix() {
        val bitmap = previewBitmap ?: return
        // Does nothing in image mode, where the controls stay hidden, or before layout gives the
        // view a size.
        if (pdfControls.visibility != View.VISIBLE || imagePreview.width <= 0 || imagePreview.height <= 0) return
        val viewWidth = imagePreview.width.toFloat()
        val viewHeight = imagePreview.height.coerceAtLeast(1).toFloat()
        val baseScale = minOf(viewWidth / bitmap.width, viewHeight / bitmap.height) * pdfZoom
        val translateX = (viewWidth - bitmap.width * baseScale) / 2f
        val translateY = (viewHeight - bitmap.height * baseScale) / 2f
        imagePreview.imageMatrix = Matrix().apply {
            setScale(baseScale, baseScale)
            postTranslate(translateX, translateY)
        }
    }

    /**
     * readTextPreview yields null or a text and truncated pair. When truncated is true, a notice
     * string is appended to the text.
     */
    private fun showTextPreview(file: File) {
        showLoading(getString(R.string.loading_text))
        lifecycleScope.launch {
            val preview = withContext(Dispatchers.IO) {
                readTextPreview(file)
            }
            if (isFinishing || isDestroyed) return@launch
            if (preview == null) {
                previewLoadingIndicator.visibility = View.GONE
                audioIcon.visibility = View.VISIBLE
                audioIcon.text = "TXT"
                audioStatus.visibility = View.VISIBLE
                audioStatus.text = getString(R.string.text_preview_unavailable)
                return@launch
            }
            val (text, truncated) = preview
            val suffix = if (truncated) getString(R.string.text_preview_truncated) else ""
            textDocument.text = text + suffix
            textPreview.visibility = View.VISIBLE
            hideGenericLoading()
        }
    }

    /**
     * The UI is reset to a disabled 0:00 state first. The controls are enabled only in the
     * prepared callback.
     */
    private fun setupAudioPreview(file: File) {
        previewLoadingIndicator.visibility = View.GONE
        audioIcon.visibility = View.VISIBLE
        audioIcon.text = "♫"
        audioStatus.visibility = View.VISIBLE
        audioStatus.text = getString(R.string.preparing_audio)
        audioProgressContainer.visibility = View.VISIBLE
        audioSeekBar.isEnabled = false
        audioSeekBar.progress = 0
        audioElapsed.text = "0:00"
        audioDuration.text = "0:00"
        audioButton.visibility = View.VISIBLE
        audioButton.isEnabled = false
        audioButton.text = getString(R.string.play_audio)
        try {
            val player = MediaPlayer()
            player.setDataSource(file.absolutePath)
            player.setOnPreparedListener { preparedPlayer ->
                audioPrepared = true
                audioButton.isEnabled = true
                audioSeekBar.isEnabled = true
                // The max is kept at least 1 so the bar has a positive range even when the
                // duration reads as 0 or negative.
                audioSeekBar.max = preparedPlayer.duration.coerceAtLeast(1)
                audioDuration.text = formatTime(preparedPlayer.duration)
                audioStatus.text = getString(R.string.audio_ready)
                // Removing before posting keeps a single polling loop running, even if prepare
                // fires more than once.
                audioHandler.removeCallbacks(audioProgress)
                audioHandler.post(audioProgress)
            }
            // Resets the labels and rewinds, so the next press plays from the start.
            player.setOnCompletionListener { completedPlayer ->
                audioButton.text = getString(R.string.play_audio)
                audioStatus.text = getString(R.string.audio_ready)
                audioSeekBar.progress = 0
                audioElapsed.text = "0:00"
                try { completedPlayer.seekTo(0) } catch (_: IllegalStateException) { }
            }
            // Returning true marks the error as handled. MediaPlayer then skips the completion
            // callback, so the error message stays on screen.
            player.setOnErrorListener { _, _, _ ->
                audioStatus.text = getString(R.string.audio_could_not_play)
                audioButton.isEnabled = false
                audioSeekBar.isEnabled = false
                true
            }
            player.prepareAsync()
            // Stored only after setDataSource and prepareAsync are called without throwing. If
            // either throws, the catch below shows the error and the controls stay disabled.
            mediaPlayer = player
            audioButton.setOnClickListener {
                val activePlayer = mediaPlayer ?: return@setOnClickListener
                if (!audioPrepared) return@setOnClickListener
                try {
                    if (activePlayer.isPlaying) {
                        activePlayer.pause()
                        audioButton.text = getString(R.string.play_audio)
                        audioStatus.text = getString(R.string.audio_paused)
                    } else {
                        activePlayer.start()
                        audioButton.text = getString(R.string.pause_audio)
                        audioStatus.text = getString(R.string.audio_playing)
                    }
                } catch (_: IllegalStateException) {
                    audioStatus.text = getString(R.string.audio_could_not_play)
                }
            }
        } catch (_: Exception) {
            audioStatus.text = getString(R.string.audio_could_not_play)
        }
    }

    private fun exportTo(uri: Uri) {
        // Export decrypts the vault file again into the destination. It is only reachable once the
        // preview's decryption has succeeded, which is also when the button is enabled.
        decryptedFile ?: return
        // The vault path is read again from the intent. The copy in decryptedFile serves only as
        // the gate.
        val path = intent.getStringExtra(EXTRA_VAULT_PATH) ?: return
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    copyDecryptedToUri(this@VaultPreviewActivity, uri, path)
                }
                Toast.makeText(
                    this@VaultPreviewActivity,
                    R.string.export_complete,
                    Toast.LENGTH_LONG
                ).show()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // The exception's own message is shown when it has one; otherwise a generic export
                // failure string.
                if (!isFinishing && !isDestroyed) {
                    val message = exception.message
                        ?: getString(R.string.export_failed)
                    Toast.makeText(
                        this@VaultPreviewActivity,
                        message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    // Only deletes files that live directly in the preview cache directory.
    internal fun deletePreviewCopy(file: File?) {
        if (file == null) return
        try {
            // The canonical parent is compared with the canonical preview directory. Files
            // elsewhere, including ones in its subdirectories, are left untouched. A failed
            // canonicalization deletes nothing.
            val previewRoot = File(cacheDir, "vault_preview").canonicalFile
            if (file.parentFile?.canonicalFile == previewRoot) {
                file.delete()
            }
        } catch (_: IOException) { }
    }

    /**
     * Canonical paths resolve ".." and symlinks first. The trailing separator rejects siblings
     * such as filesDir/vaultx/a, as well as the root directories themselves.
     */
    private fun isAllowedVaultPath(file: File): Boolean = try {
        val canonical = file.canonicalPath
        val vaultRoot = File(filesDir, "vault").canonicalPath + File.separator
        val trashRoot = File(filesDir, "trash").canonicalPath + File.separator
        canonical.startsWith(vaultRoot) || canonical.startsWith(trashRoot)
    } catch (_: IOException) {
        false
    }

    /**
     * KB uses integer division, so 1536 bytes shows "1 KB". 5,242,880 bytes shows "5.0 MB", and
     * the number format follows the device locale.
     */
    private fun formatSize(bytes: Long): String = when {
        bytes < 1024L -> "$bytes B"
        bytes < 1024L * 1024L -> "${bytes / 1024L} KB"
        bytes < 1024L * 1024L * 1024L -> String.format(Locale.getDefault(), "%.1f MB", bytes / 1048576.0)
        else -> String.format(Locale.getDefault(), "%.2f GB", bytes / 1073741824.0)
    }

    /**
     * Negative values show 0:00. Minutes are not wrapped into hours, so 3,725,000 ms shows
     * "62:05", and 125,000 ms shows "2:05".
     */
    private fun formatTime(milliseconds: Int): String {
        val totalSeconds = milliseconds.coerceAtLeast(0) / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
    }

    private fun dp(value: Int): Int {
        // Adding 0.5 rounds to the nearest pixel. For example, 58 dp at density 2.75 gives 159.5 +
        // 0.5 = 160.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun onDestroy() {
        // Pending ticks are removed first so none runs against a released player. The drawable is
        // cleared before recycling, so the view never draws a recycled bitmap.
        audioHandler.removeCallbacksAndMessages(null)
        videoPreview.stopPlayback()
        imagePreview.setImageDrawable(null)
        previewBitmap?.recycle()
        previewBitmap = null
        try {
            // stop throws in some player states, for example when the player was never prepared.
            // That is ignored, and release still runs.
            mediaPlayer?.stop()
        } catch (_: Exception) { }
        mediaPlayer?.release()
        mediaPlayer = null
        deletePreviewCopy(decryptedFile)
        decryptedFile = null
        super.onDestroy()
    }

    /**
     * Only EXTRA_VAULT_PATH is required. The other keys let the caller skip the readPendingItem
     * lookup.
     */
    companion object {
        const val EXTRA_VAULT_PATH = "vault_path"
        const val EXTRA_DISPLAY_NAME = "vault_display_name"
        const val EXTRA_MIME_TYPE = "vault_mime_type"
        const val EXTRA_CATEGORY = "vault_category"
        const val EXTRA_SIZE_BYTES = "vault_size_bytes"
        const val EXTRA_ADDED_AT = "vault_added_at"
    }
}
