package com.quatalia.sentinexvault.activities

import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun deletePendingPreviewCopyFirst(
    activity: VaultPreviewActivity,
    pendingPreviewFile: Ref.ObjectRef<File?>
) {
    // Reads the shared ref now, deleting the copy decryptPreview last stored.
    activity.deletePreviewCopy(pendingPreviewFile.element)
}
