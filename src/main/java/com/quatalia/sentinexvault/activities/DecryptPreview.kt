/*
 * Decrypts an encrypted vault file into a cache copy and returns that copy.
 */
package com.quatalia.sentinexvault.activities

import com.quatalia.sentinexvault.storage.VaultStorage
import java.io.File
import java.util.concurrent.atomic.AtomicReference

internal suspend fun decryptPreview(
    activity: VaultPreviewActivity,
    encryptedFile: File,
    pendingPreviewFile: AtomicReference<File?>
): File {
    val previewCopy = VaultStorage.decryptToCache(activity, encryptedFile)
    // Stored before returning, so code holding this reference, such as the
    // deletePendingPreviewCopy functions, can find the copy.
    pendingPreviewFile.set(previewCopy)
    return previewCopy
}
