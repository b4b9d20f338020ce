package com.quatalia.sentinexvault.activities

import java.io.File
import java.util.concurrent.atomic.AtomicReference

internal suspend fun deletePendingPreviewCopySecond(
    activity: VaultPreviewActivity,
    pendingPreviewFile: AtomicReference<File?>
) {
    // Uses the ref's current value, set by decryptPreview after this was created.
    activity.deletePreviewCopy(pendingPreviewFile.get())
}
