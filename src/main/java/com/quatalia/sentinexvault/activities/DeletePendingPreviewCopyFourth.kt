/*
 * Reads the reference at call time and hands the activity whichever copy was last stored, for
 * deletion.
 */
package com.quatalia.sentinexvault.activities

import java.io.File
import java.util.concurrent.atomic.AtomicReference

internal suspend fun deletePendingPreviewCopyFourth(
    activity: VaultPreviewActivity,
    pendingPreviewFile: AtomicReference<File?>
) {
    activity.deletePreviewCopy(pendingPreviewFile.get())
}
