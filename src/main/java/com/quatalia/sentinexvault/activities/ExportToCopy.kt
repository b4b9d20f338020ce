/*
 * Decrypts a vault file straight into a destination URI's output stream, throwing IOException when
 * the resolver opens none.
 */
package com.quatalia.sentinexvault.activities

import android.net.Uri
import com.quatalia.sentinexvault.storage.VaultStorage
import java.io.File
import java.io.IOException

internal suspend fun copyDecryptedToUri(
    activity: VaultPreviewActivity,
    uri: Uri,
    encryptedSourcePath: String
) {
    val output = activity.contentResolver.openOutputStream(uri)
        ?: throw IOException("Could not write to the selected destination")
    // use closes the stream even if decryption throws.
    output.use {
        VaultStorage.copyDecryptedTo(activity.applicationContext, File(encryptedSourcePath), it)
    }
}
