/*
 * Renders one PDF page by index through the activity, passing its nullable result back.
 */
package com.quatalia.sentinexvault.activities

import java.io.File

internal suspend fun renderPdfPageResult(
    activity: VaultPreviewActivity,
    file: File,
    index: Int
): VaultPreviewActivity.PdfPageResult? =
    activity.renderPdfPage(file, index)
