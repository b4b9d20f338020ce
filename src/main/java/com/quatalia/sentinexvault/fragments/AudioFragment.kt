package com.quatalia.sentinexvault.fragments

import com.quatalia.sentinexvault.R

class AudioFragment : VaultCollectionFragment() {
    override val vaultCategory = "audio"
    /**
     * Lazy: getString needs an attached context, which a newly constructed fragment lacks.
     */
    override val pageTitle by lazy { getString(R.string.audio_title) }
    override val pageSubtitle by lazy { getString(R.string.audio_subtitle) }
    override val pickerMimeTypes = arrayOf("audio/*")
    override val addButtonLabel by lazy { getString(R.string.import_audio) }
}
