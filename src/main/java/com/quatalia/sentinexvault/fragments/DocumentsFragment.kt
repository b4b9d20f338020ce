package com.quatalia.sentinexvault.fragments

import com.quatalia.sentinexvault.R

class DocumentsFragment : VaultCollectionFragment() {
    override val vaultCategory = "documents"
    override val pageTitle by lazy { getString(R.string.documents_title) }
    override val pageSubtitle by lazy { getString(R.string.documents_subtitle) }
    /**
     * The wildcard type lets the picker offer any file type, not only documents.
     */
    override val pickerMimeTypes = arrayOf("*/*")
    override val addButtonLabel by lazy { getString(R.string.import_files) }
}
