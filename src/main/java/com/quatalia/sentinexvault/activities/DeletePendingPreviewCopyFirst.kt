/*
 * Passes whatever the reference holds when called, possibly null, to the activity's preview-copy
 * deletion.
 */
package com.quatalia.sentinexvault.activities

import java.io.File
import java.util.concurrent.atomic.AtomicReference

internal suspend fun deletePendingPreviewCopyFirst(
    activity: VaultPreviewActivity,
    pendingPreviewFile: AtomicReference<File?>
) {
    activity.deletePreviewCopy(pendingPreviewFile.get())
}
