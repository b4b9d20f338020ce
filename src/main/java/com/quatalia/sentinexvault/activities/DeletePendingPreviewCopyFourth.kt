package com.quatalia.sentinexvault.activities

import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun deletePendingPreviewCopyFourth(
    activity: VaultPreviewActivity,
    pendingPreviewFile: Ref.ObjectRef<File?>
) {
    // Reads the shared ref at call time, not when it was captured.
    activity.deletePreviewCopy(pendingPreviewFile.element)
}
