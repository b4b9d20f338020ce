/*
 * Loads the opening part of a text file for preview, and returns null on any read failure other
 * than cancellation.
 */
package com.quatalia.sentinexvault.activities

import java.io.File
import java.util.concurrent.CancellationException

private const val MAX_CHARS = 48000

// Reads at most MAX_CHARS characters; the flag tells whether the file is longer than that.
internal suspend fun readTextPreview(file: File): Pair<String, Boolean>? {
    return try {
        file.bufferedReader().use { reader ->
            val buffer = CharArray(MAX_CHARS)
            var totalRead = 0

            while (totalRead < MAX_CHARS) {
                val read = reader.read(buffer, totalRead, MAX_CHARS - totalRead)
                if (read <= 0) break
                totalRead += read
            }

            val preview = if (totalRead <= 0) {
                ""
            } else {
                String(buffer, 0, totalRead)
            }

            // A file of exactly MAX_CHARS characters fills the buffer, but the extra read then
            // returns -1, so the flag stays false.
            preview to (totalRead == MAX_CHARS && reader.read() != -1)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
