/*
 * Moves vault files into a private trash folder under the app's files directory, lists them, puts
 * them back in their original folder, or deletes them for good. moveToTrash writes the file's
 * parent path into a ".path" record in a separate trash_metadata folder, then renames the file and
 * its VaultStorage metadata file. restore reads that record to find the destination and reverses
 * both renames. Both methods undo earlier renames when a later step fails, and records are keyed
 * by file name alone.
 */
package com.quatalia.sentinexvault.storage

import android.content.Context

import java.io.File

class TrashManager(
    private val context: Context
) {

    /**
     * Creates the folder on first use, so callers can list or rename into it without checking
     * first.
     */
    private fun getTrashDirectory(): File {
        val dir = File(context.filesDir, "trash")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun getMetadataDirectory(): File {
        val dir = File(context.filesDir, "trash_metadata")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun moveToTrash(
        file: File
    ): Boolean {
        if (!file.isFile) {
            return false
        }

        val trashDirectory =
            getTrashDirectory()

        val destinationFile =
            File(
                trashDirectory,
                file.name
            )

        // A name already in trash, such as a second "a.jpg" from another folder, makes the move
        // fail instead of overwriting.
        if (destinationFile.exists()) {
            return false
        }

        val sourceVaultMetadata = VaultStorage.metadataFileFor(file)
        val destinationVaultMetadata = VaultStorage.metadataFileFor(destinationFile)
        val trashMetadata =
            File(
                getMetadataDirectory(),
                file.name + ".path"
            )

        return try {
            // The record is written before the rename so it is in place once the file is in trash;
            // a file with no parent stores an empty path, which restore later rejects as blank.
            trashMetadata.writeText(file.parentFile?.absolutePath.orEmpty())
            if (!file.renameTo(destinationFile)) {
                trashMetadata.delete()
                return false
            }
            // A file with no metadata moves alone; if its metadata exists but cannot follow, the
            // file is moved back and the record dropped.
            if (sourceVaultMetadata.isFile && !sourceVaultMetadata.renameTo(destinationVaultMetadata)) {
                destinationFile.renameTo(file)
                trashMetadata.delete()
                return false
            }
            true
        } catch (_: Exception) {
            // Moves the file back only when it has already left its source, so no existing
            // original is renamed over.
            if (destinationFile.exists() && !file.exists()) {
                destinationFile.renameTo(file)
            }
            trashMetadata.delete()
            false
        }
    }

    fun getTrashFiles(): List<File> {
        return getTrashDirectory()
            .listFiles()
            ?.filter {
                // Skips metadata companions in case they sit beside trashed files; the sort below
                // puts the newest first.
                it.isFile &&
                        !it.name.endsWith(".meta") &&
                        !it.name.endsWith(".path")
            }
            ?.sortedByDescending {
                it.lastModified()
            }
            ?: emptyList()
    }

    fun restore(
        file: File
    ): Boolean {
        if (!file.isFile) {
            return false
        }

        val trashMetadata =
            File(
                getMetadataDirectory(),
                file.name + ".path"
            )

        // Without a ".path" record the original folder is unknown, so the file stays in trash.
        if (!trashMetadata.isFile) {
            return false
        }

        return try {
            val restoredPath =
                trashMetadata.readText().trim()

            if (restoredPath.isBlank()) {
                return false
            }

            val restoredDirectory =
                File(
                    restoredPath
                )

            // Recreates an original folder that has since been removed, and fails if it cannot be
            // made.
            if (!restoredDirectory.exists() && !restoredDirectory.mkdirs()) {
                return false
            }

            val restoredFile =
                File(
                    restoredDirectory,
                    file.name
                )

            // Does not overwrite a file that now has the original name.
            if (restoredFile.exists()) {
                return false
            }

            val sourceMetadata = VaultStorage.metadataFileFor(file)
            val restoredMetadata = VaultStorage.metadataFileFor(restoredFile)
            if (!file.renameTo(restoredFile)) {
                return false
            }
            if (sourceMetadata.isFile && !sourceMetadata.renameTo(restoredMetadata)) {
                restoredFile.renameTo(file)
                return false
            }

            // The record is removed only after both renames succeed, so a failed restore can be
            // tried again.
            trashMetadata.delete()
            true
        } catch (_: Exception) {
            false
        }
    }

    fun deleteForever(
        file: File
    ): Boolean {
        if (!file.exists()) {
            return false
        }

        return try {
            val metadata = VaultStorage.metadataFileFor(file)
            val trashMetadata =
                File(
                    getMetadataDirectory(),
                    file.name + ".path"
                )
            // Companions are removed only once the file itself is gone, so a failed delete leaves
            // the entry restorable.
            val deleted = file.delete()
            if (deleted) {
                metadata.delete()
                trashMetadata.delete()
            }
            deleted
        } catch (_: Exception) {
            false
        }
    }
}
