package com.quatalia.sentinexvault.activities

import android.view.View
import com.quatalia.sentinexvault.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadImagePreview(
    activity: VaultPreviewActivity,
    file: File,
    maxWidth: Int,
    maxHeight: Int
) {
    // Decode on the IO dispatcher. The view updates below resume on the caller's dispatcher.
    val bitmap = withContext(Dispatchers.IO) {
        activity.decodeSampledBitmap(file, maxWidth, maxHeight)
    }
    // The screen is gone; release the decoded bitmap instead of showing it.
    if (activity.isFinishing || activity.isDestroyed) {
        bitmap?.recycle()
        return
    }
    if (bitmap == null) {
        // Decoding failed: reuse the audio placeholder views to show a fallback message.
        activity.previewLoadingIndicator.visibility = View.GONE
        activity.imagePreview.visibility = View.GONE
        activity.audioIcon.visibility = View.VISIBLE
        activity.audioIcon.text = "IMAGE"
        activity.audioStatus.visibility = View.VISIBLE
        activity.audioStatus.text = activity.getString(R.string.image_preview_unavailable)
        return
    }

    // Only reached on success, so a failed decode leaves the previous image shown and unrecycled.
    activity.previewBitmap?.recycle()
    // Kept so the next preview or teardown can recycle it.
    activity.previewBitmap = bitmap
    activity.imagePreview.setImageBitmap(bitmap)
    activity.hideGenericLoading()
}
