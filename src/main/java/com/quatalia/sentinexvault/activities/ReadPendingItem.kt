/*
 * Loads the VaultItem for an encrypted file through VaultStorage, returning a null result
 * unchanged.
 */
package com.quatalia.sentinexvault.activities

import com.quatalia.sentinexvault.storage.VaultStorage
import java.io.File

internal suspend fun readPendingItem(
    activity: VaultPreviewActivity,
    encryptedFile: File
): VaultStorage.VaultItem? =
    VaultStorage.readItem(activity, encryptedFile)
