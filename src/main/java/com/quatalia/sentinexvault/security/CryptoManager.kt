/*
 * Hashes and checks PINs in two ways: a salted PBKDF2 derivation with 120,000 iterations and
 * 256-bit output, and an unsalted SHA-256 hex digest kept for migration. A caller creates a salt
 * with newSalt and derives a hash with derivePinHash. Later it passes the same salt and algorithm
 * to verifyDerivedHash, which derives the hash again and compares the two in constant time. The
 * algorithm defaults to whichever PBKDF2 variant the platform provides, so callers must store the
 * algorithm name with the hash.
 */
package com.quatalia.sentinexvault.security

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object CryptoManager {

    private const val PBKDF2_ITERATIONS = 120_000
    private const val SALT_LENGTH = 16
    private const val HASH_BITS = 256

    const val PBKDF2_SHA1 = "PBKDF2WithHmacSHA1"
    const val PBKDF2_SHA256 = "PBKDF2WithHmacSHA256"

    /**
     * Probes the provider: when no SHA-256 PBKDF2 factory exists, getInstance throws and the SHA-1
     * variant is returned instead.
     */
    fun recommendedPbkdf2Algorithm(): String {
        return try {
            SecretKeyFactory.getInstance(PBKDF2_SHA256)
            PBKDF2_SHA256
        } catch (_: Exception) {
            PBKDF2_SHA1
        }
    }

    // Legacy SHA-256 hash retained for migration only.
    @Suppress("CryptographyUsage")
    fun hashPin(pin: String): String {
        val bytes = MessageDigest
            .getInstance("SHA-256")
            .digest(pin.toByteArray())

        // Each byte becomes two lowercase hex digits, so the result is always 64 characters; a
        // negative byte such as -1 formats as ff.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun newSalt(): ByteArray {
        val salt = ByteArray(SALT_LENGTH)
        SecureRandom().nextBytes(salt)
        return salt
    }

    fun derivePinHash(
        pin: String,
        salt: ByteArray,
        algorithm: String = recommendedPbkdf2Algorithm()
    ): ByteArray {
        val spec = PBEKeySpec(
            pin.toCharArray(),
            salt,
            PBKDF2_ITERATIONS,
            HASH_BITS
        )
        return try {
            SecretKeyFactory.getInstance(algorithm)
                .generateSecret(spec)
                .encoded
        } finally {
            // Wipes the spec's copy of the password even when the factory or algorithm lookup
            // throws.
            spec.clearPassword()
        }
    }

    fun verifyPin(pin: String, storedLegacyHash: String): Boolean {
        val enteredHash = hashPin(pin)
        // Compares the hex strings byte by byte in constant time, so a stored hash in uppercase
        // would not match.
        return MessageDigest.isEqual(
            enteredHash.toByteArray(),
            storedLegacyHash.toByteArray()
        )
    }

    fun verifyDerivedHash(
        pin: String,
        salt: ByteArray,
        expectedHash: ByteArray,
        algorithm: String = recommendedPbkdf2Algorithm()
    ): Boolean {
        val actualHash = derivePinHash(
            pin = pin,
            salt = salt,
            algorithm = algorithm
        )
        return MessageDigest.isEqual(actualHash, expectedHash)
    }
}
