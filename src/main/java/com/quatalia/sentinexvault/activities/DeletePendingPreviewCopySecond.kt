package com.quatalia.sentinexvault.activities

import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun deletePendingPreviewCopySecond(
    activity: VaultPreviewActivity,
    pendingPreviewFile: Ref.ObjectRef<File?>
) {
    // Uses the ref's current element, set by decryptPreview after this was created.
    activity.deletePreviewCopy(pendingPreviewFile.element)
}
