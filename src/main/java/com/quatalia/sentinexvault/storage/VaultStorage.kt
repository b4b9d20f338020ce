/*
 * Encrypts files picked through a content URI into per-category folders under the app's files
 * directory, and later lists, reads and decrypts them. All of this uses one AES-GCM key that is
 * created lazily in the Android Keystore. Each stored item is a `.svault` ciphertext file plus a
 * `.meta` file beside it that holds encrypted JSON about the item. Both files share one header
 * layout: magic bytes, one IV-length byte, the IV, then the ciphertext with its GCM tag.
 * `listItems` first encrypts any plaintext files found in the category folder. It then builds each
 * item from its metadata, and falls back to file-system facts when the metadata is missing or
 * cannot be decrypted.
 */
package com.quatalia.sentinexvault.storage

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONObject

object VaultStorage {
    const val CATEGORY_PHOTOS = "photos"
    const val CATEGORY_VIDEOS = "videos"
    const val CATEGORY_DOCUMENTS = "documents"
    const val CATEGORY_AUDIO = "audio"

    private const val KEYSTORE = "AndroidKeyStore"
    /**
     * Every vault file and every metadata file is encrypted under this single alias. If the key is
     * lost, `getOrCreateKey` creates a fresh key, and GCM decryption of all existing data then
     * fails.
     */
    private const val KEY_ALIAS = "sentinex_vault_aes_gcm_v1"
    private const val CIPHER_TRANSFORMATION = "AES/GCM/NoPadding"
    private const val VAULT_EXTENSION = ".svault"
    private const val META_EXTENSION = ".meta"
    /**
     * Encryption never supplies an IV; the keystore picks it and the header records its length.
     * Both decrypt paths reject any length other than 12.
     */
    private const val IV_LENGTH = 12
    /**
     * GCM appends a 16-byte tag at this size. Header (4 + 1 + 12) plus tag gives the 33 bytes of
     * overhead subtracted elsewhere.
     */
    private const val TAG_BITS = 128
    private const val IO_BUFFER_SIZE = 128 * 1024
    private val MAGIC = byteArrayOf('S'.code.toByte(), 'V'.code.toByte(), 'L'.code.toByte(), 'T'.code.toByte())

    data class VaultItem(
        val file: File,
        val displayName: String,
        val mimeType: String,
        val category: String,
        val sizeBytes: Long,
        val addedAtMillis: Long
    ) {
        // For files written by `importUri` or by migration, this is the random UUID that names the
        // file.
        val id: String get() = file.name.removeSuffix(VAULT_EXTENSION)
    }

    @Synchronized
    fun importUri(context: Context, uri: Uri, category: String): VaultItem {
        // An unknown category is rejected before any directory or file is touched.
        require(category in setOf(CATEGORY_PHOTOS, CATEGORY_VIDEOS, CATEGORY_DOCUMENTS, CATEGORY_AUDIO)) {
            "Unsupported vault category"
        }

        val resolver = context.contentResolver
        val displayName = queryDisplayName(context, uri).ifBlank { "Private file" }
        // A blank or wildcard type from the resolver is ignored in favour of guessing from the
        // display name's extension.
        val mimeType = resolver.getType(uri)?.takeIf { it.isNotBlank() && it != "*/*" }
            ?: mimeTypeFromName(displayName)
        // An unknown or negative size becomes 0, which later selects the size derived from the
        // ciphertext length.
        val declaredSize = querySize(context, uri).coerceAtLeast(0L)
        val addedAt = System.currentTimeMillis()
        val targetDir = categoryDirectory(context, category)
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw IOException("Could not create secure storage directory")
        }

        // The stored file name is random and unrelated to the display name, which exists only
        // inside the encrypted metadata.
        val outputName = UUID.randomUUID().toString()
        val encryptedFile = File(targetDir, outputName + VAULT_EXTENSION)
        val metadataFile = metadataFileFor(encryptedFile)
        try {
            resolver.openInputStream(uri)?.use { input ->
                encryptStream(input, encryptedFile)
            } ?: throw IOException("The selected file could not be opened")

            // 33 bytes = magic, IV length, IV and GCM tag
            val storedBytes = if (declaredSize > 0L) declaredSize else encryptedFile.length().minus(33L).coerceAtLeast(0L)
            // Example: a 1,000-byte source with no reported size gives 1,000 + 16 tag + 17 header
            // = 1,033 bytes on disk, and 1,033 − 33 = 1,000.
            val item = VaultItem(encryptedFile, displayName, mimeType, category, storedBytes, addedAt)
            writeMetadata(item, metadataFile)
            return item
        } catch (e: Exception) {
            encryptedFile.delete()
            metadataFile.delete()
            when (e) {
                is IOException -> throw e
                else -> throw IOException("Could not secure the selected file", e)
            }
        }
    }

    @Synchronized
    fun listItems(context: Context, category: String): List<VaultItem> {
        // Unlike `importUri`, an unknown category quietly yields an empty list.
        if (category !in setOf(CATEGORY_PHOTOS, CATEGORY_VIDEOS, CATEGORY_DOCUMENTS, CATEGORY_AUDIO)) return emptyList()
        val dir = categoryDirectory(context, category)
        if (!dir.exists()) dir.mkdirs()
        // Migration runs before the directory is scanned, so files it has just encrypted appear in
        // this same listing.
        migrateLegacyFiles(context, dir, category)
        // `listFiles` may return null, which counts as empty. `.meta` files and leftover plaintext
        // are excluded by the extension filter, and results are newest first.
        return dir.listFiles().orEmpty()
            .asSequence()
            .filter { it.isFile && it.name.endsWith(VAULT_EXTENSION) }
            .mapNotNull { readItem(context, it) }
            .sortedByDescending { it.addedAtMillis }
            .toList()
    }

    fun readItem(context: Context, encryptedFile: File): VaultItem? {
        val metadataFile = metadataFileFor(encryptedFile)
        if (!encryptedFile.isFile) return null
        // A missing or undecryptable metadata file is treated the same way and switches to
        // `legacyFallback`.
        val metadata = readMetadataFile(metadataFile) ?: return legacyFallback(encryptedFile)
        val displayName = metadata.optString("name").ifBlank { encryptedFile.nameWithoutExtension }
        val mimeType = metadata.optString("mimeType").ifBlank { "application/octet-stream" }
        val category = metadata.optString("category").ifBlank { CATEGORY_DOCUMENTS }
        // The fallbacks use the same 33-byte overhead estimate as `importUri` when the stored size
        // is absent.
        val sizeBytes = metadata.optLong("sizeBytes", encryptedFile.length().minus(33L).coerceAtLeast(0L))
        val addedAtMillis = metadata.optLong("addedAtMillis", encryptedFile.lastModified())
        return VaultItem(encryptedFile, displayName, mimeType, category, sizeBytes, addedAtMillis)
    }

    /**
     * A source without the vault extension is returned as it is, not copied. Decryption writes to
     * a `.tmp` file first, so a `.preview` file only appears once it is complete. Each call
     * creates new files, which stay until `clearPreviewCache` runs.
     */
    fun decryptToCache(context: Context, source: File): File {
        if (!source.name.endsWith(VAULT_EXTENSION)) return source
        val cacheDir = File(context.cacheDir, "vault_preview")
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw IOException("Could not create preview cache")
        }
        val output = File(cacheDir, UUID.randomUUID().toString() + ".preview")
        val tempOutput = File(cacheDir, UUID.randomUUID().toString() + ".tmp")
        try {
            FileInputStream(source).use { input ->
                FileOutputStream(tempOutput).use { fileOutput -> decryptStream(input, fileOutput) }
            }
            // If the rename fails, a copy is made and the temporary file removed, so the returned
            // file always holds the full plaintext.
            if (!tempOutput.renameTo(output)) {
                tempOutput.copyTo(output, overwrite = true)
                tempOutput.delete()
            }
            return output
        } catch (e: Exception) {
            tempOutput.delete()
            output.delete()
            when (e) {
                is IOException -> throw e
                else -> throw IOException("The vault file could not be decrypted", e)
            }
        }
    }

    /**
     * The destination is written to but not closed here; the caller keeps ownership of it.
     */
    fun copyDecryptedTo(context: Context, source: File, destination: OutputStream) {
        if (!source.name.endsWith(VAULT_EXTENSION)) {
            FileInputStream(source).use { input -> input.copyTo(destination) }
            return
        }
        FileInputStream(source).use { input -> decryptStream(input, destination) }
    }

    fun displayName(context: Context, file: File): String {
        return readItem(context, file)?.displayName ?: file.name.removeSuffix(VAULT_EXTENSION)
    }

    /**
     * Returns null when the metadata file is missing or fails to decrypt or parse.
     */
    fun readMetadata(context: Context, file: File): JSONObject? {
        val metadataFile = metadataFileFor(file)
        return readMetadataFile(metadataFile)
    }

    /**
     * Counts raw files on disk without decrypting anything or running migration, so the byte total
     * includes headers and tags. The filter keeps `.svault` files and any other non-`.tmp`,
     * non-`.meta` file, such as plaintext that has not been migrated yet.
     */
    fun localFilesSummary(context: Context): Pair<Int, Long> {
        val root = File(context.filesDir, "vault")
        var count = 0
        var bytes = 0L
        root.walkTopDown()
            .filter { it.isFile && !it.name.endsWith(META_EXTENSION) && (it.name.endsWith(VAULT_EXTENSION) || !it.name.endsWith(".tmp")) }
            .forEach {
                count += 1
                bytes += it.length()
            }
        return count to bytes
    }

    fun clearPreviewCache(context: Context) {
        File(context.cacheDir, "vault_preview").deleteRecursively()
    }

    /**
     * Calls `listItems` for each of the four categories, so it also runs migration and decrypts
     * every metadata file.
     */
    fun totalStoredItems(context: Context): Int {
        return listOf(CATEGORY_PHOTOS, CATEGORY_VIDEOS, CATEGORY_DOCUMENTS, CATEGORY_AUDIO).sumOf { listItems(context, it).size }
    }

    /**
     * Does the same full listing as `totalStoredItems`, so calling both repeats that work.
     */
    fun totalOriginalBytes(context: Context): Long {
        return listOf(CATEGORY_PHOTOS, CATEGORY_VIDEOS, CATEGORY_DOCUMENTS, CATEGORY_AUDIO).sumOf { category ->
            listItems(context, category).sumOf { it.sizeBytes }
        }
    }

    private fun categoryDirectory(context: Context, category: String): File {
        return File(File(context.filesDir, "vault"), category)
    }

    /**
     * Example: `abc.svault` maps to `abc.meta` in the same folder, while `photo.jpg` maps to
     * `photo.jpg.meta`. A file with no parent uses the file itself as the folder.
     */
    fun metadataFileFor(file: File): File {
        val base = when {
            file.name.endsWith(VAULT_EXTENSION) -> file.name.removeSuffix(VAULT_EXTENSION)
            else -> file.name
        }
        return File(file.parentFile ?: file, base + META_EXTENSION)
    }

    private fun legacyFallback(file: File): VaultItem {
        val displayName = file.name.removeSuffix(VAULT_EXTENSION)
        val mimeType = mimeTypeFromName(file.name)
        // The category is taken from the parent folder's name, which matches `categoryDirectory`'s
        // layout.
        val category = file.parentFile?.name ?: CATEGORY_DOCUMENTS
        // The 33-byte overhead is subtracted only for vault files, and the result is floored at 0.
        val sizeBytes = file.length().minus(if (file.name.endsWith(VAULT_EXTENSION)) 33L else 0L).coerceAtLeast(0L)
        return VaultItem(file, displayName, mimeType, category, sizeBytes, file.lastModified())
    }

    private fun writeMetadata(item: VaultItem, destination: File) {
        // These keys are the ones `readItem` reads back; renaming one sends existing items to
        // their fallbacks.
        val raw = JSONObject()
            .put("name", item.displayName)
            .put("mimeType", item.mimeType)
            .put("category", item.category)
            .put("sizeBytes", item.sizeBytes)
            .put("addedAtMillis", item.addedAtMillis)
            .toString()
            .toByteArray(StandardCharsets.UTF_8)
        val encrypted = encryptBytes(raw)
        destination.writeBytes(encrypted)
    }

    private fun readMetadataFile(file: File): JSONObject? {
        if (!file.isFile) return null
        // Any failure, including a GCM tag mismatch, gives null, so corrupt metadata is handled
        // like missing metadata.
        return try {
            val decrypted = decryptBytes(file.readBytes())
            JSONObject(String(decrypted, StandardCharsets.UTF_8))
        } catch (_: Exception) {
            null
        }
    }

    private fun migrateLegacyFiles(context: Context, directory: File, category: String) {
        // Plaintext files are everything in the folder that has neither the vault nor the metadata
        // extension.
        val legacyFiles = directory.listFiles().orEmpty().filter {
            it.isFile && !it.name.endsWith(VAULT_EXTENSION) && !it.name.endsWith(META_EXTENSION)
        }

        legacyFiles.forEach { legacy ->
            val outputName = UUID.randomUUID().toString()
            val encryptedFile = File(directory, outputName + VAULT_EXTENSION)
            val metadataFile = metadataFileFor(encryptedFile)
            try {
                legacy.inputStream().use { input -> encryptStream(input, encryptedFile) }
                // The plaintext file's own length and modification time become the recorded size
                // and date.
                val item = VaultItem(encryptedFile, legacy.name, mimeTypeFromName(legacy.name), category, legacy.length(), legacy.lastModified())
                writeMetadata(item, metadataFile)
                // The plaintext is deleted only after both encrypted files exist. If deletion
                // fails, the catch removes the new pair so no duplicate item appears.
                if (!legacy.delete()) throw IOException("Could not remove the legacy plaintext copy")
            } catch (_: Exception) {
                encryptedFile.delete()
                metadataFile.delete()
                // Keep the original untouched if migration failed so user data is never lost.
            }
        }
    }

    /**
     * A query that returns no row gives an empty name. Only an exception falls back to the URI
     * path: for a last segment `primary:Download/a.pdf`, the result is `a.pdf`.
     */
    private fun queryDisplayName(context: Context, uri: Uri): String {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            if (cursor?.moveToFirst() == true) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0) cursor.getString(index).orEmpty() else ""
            } else ""
        } catch (_: Exception) {
            uri.lastPathSegment?.substringAfterLast('/')?.substringAfterLast(':').orEmpty()
        } finally {
            cursor?.close()
        }
    }

    /**
     * A missing row, a missing or null column, or any exception all give 0.
     */
    private fun querySize(context: Context, uri: Uri): Long {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            if (cursor?.moveToFirst() == true) {
                val index = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (index >= 0 && !cursor.isNull(index)) cursor.getLong(index) else 0L
            } else 0L
        } catch (_: Exception) {
            0L
        } finally {
            cursor?.close()
        }
    }

    private fun mimeTypeFromName(name: String): String {
        // A name with no dot gives an empty extension, which the fallback table maps to
        // `application/octet-stream`.
        val extension = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: when (extension) {
            "pdf" -> "application/pdf"
            "txt" -> "text/plain"
            "doc" -> "application/msword"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            else -> "application/octet-stream"
        }
    }

    /**
     * The header is written in the clear before the ciphertext. `write(Int)` stores only the low
     * byte of the IV length. Closing the `CipherOutputStream` finishes GCM, which appends the tag,
     * and also closes the file stream.
     */
    private fun encryptStream(input: InputStream, destination: File) {
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        FileOutputStream(destination).use { output ->
            output.write(MAGIC)
            output.write(cipher.iv.size)
            output.write(cipher.iv)
            CipherOutputStream(output, cipher).use { cipherOutput ->
                input.copyTo(cipherOutput, IO_BUFFER_SIZE)
            }
        }
    }

    private fun decryptStream(input: InputStream, output: OutputStream) {
        val magic = ByteArray(MAGIC.size)
        readFully(input, magic)
        if (!magic.contentEquals(MAGIC)) throw IOException("Unsupported vault file format")
        // `read()` returns −1 at end of stream, which fails this check just as a wrong length
        // does.
        val ivLength = input.read()
        if (ivLength != IV_LENGTH) throw IOException("Invalid vault encryption header")
        val iv = ByteArray(ivLength)
        readFully(input, iv)
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        // The GCM tag is checked as the stream reaches its end, so a tampered file or the wrong
        // key fails during the copy.
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), GCMParameterSpec(TAG_BITS, iv))
        CipherInputStream(input, cipher).use { cipherInput ->
            cipherInput.copyTo(output, IO_BUFFER_SIZE)
        }
    }

    private fun encryptBytes(plain: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        val encrypted = cipher.doFinal(plain)
        // The layout is identical to `encryptStream`'s, so `decryptBytes` can use the same header
        // checks.
        return MAGIC + byteArrayOf(cipher.iv.size.toByte()) + cipher.iv + encrypted
    }

    private fun decryptBytes(encrypted: ByteArray): ByteArray {
        // The minimum of 17 bytes covers magic, length byte and IV. The ciphertext-and-tag part is
        // left for `doFinal` to validate.
        if (encrypted.size < MAGIC.size + 1 + IV_LENGTH ||
            !encrypted.copyOfRange(0, MAGIC.size).contentEquals(MAGIC)
        ) throw IOException("Invalid encrypted metadata")
        // Masking turns the signed byte into 0–255, so a stored 12 reads back as 12 and high
        // values never become negative.
        val ivLength = encrypted[MAGIC.size].toInt() and 0xFF
        if (ivLength != IV_LENGTH) throw IOException("Invalid metadata encryption header")
        val ivStart = MAGIC.size + 1
        val dataStart = ivStart + ivLength
        val iv = encrypted.copyOfRange(ivStart, dataStart)
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), GCMParameterSpec(TAG_BITS, iv))
        return cipher.doFinal(encrypted.copyOfRange(dataStart, encrypted.size))
    }

    private fun readFully(input: InputStream, buffer: ByteArray) {
        var offset = 0
        // A single `read` may return fewer bytes than asked for, so the loop continues until the
        // buffer is full or the stream ends.
        while (offset < buffer.size) {
            val read = input.read(buffer, offset, buffer.size - offset)
            if (read < 0) throw IOException("Incomplete vault file")
            offset += read
        }
    }

    /**
     * Synchronized so that two threads finding no key do not both generate one under the same
     * alias.
     */
    @Synchronized
    private fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }

        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        val spec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setRandomizedEncryptionRequired(true)
            .build()
        generator.init(spec)
        return generator.generateKey()
    }
}
