package com.quatalia.sentinexvault.activities

import com.quatalia.sentinexvault.storage.VaultStorage
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun decryptPreview(
    activity: VaultPreviewActivity,
    encryptedFile: File,
    pendingPreviewFile: Ref.ObjectRef<File?>
): File {
    val previewCopy = VaultStorage.decryptToCache(activity, encryptedFile)
    // Recorded before returning so cleanup can delete this copy if later steps fail.
    pendingPreviewFile.element = previewCopy
    return previewCopy
}
