package com.quatalia.sentinexvault.fragments

import com.quatalia.sentinexvault.R

class VideosFragment : VaultCollectionFragment() {
    override val vaultCategory = "videos"
    /**
     * Lazy, since getString fails before the fragment is attached to a context.
     */
    override val pageTitle by lazy { getString(R.string.videos_title) }
    override val pageSubtitle by lazy { getString(R.string.videos_subtitle) }
    override val pickerMimeTypes = arrayOf("video/*")
    override val addButtonLabel by lazy { getString(R.string.import_videos) }
}
