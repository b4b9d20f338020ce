/*
 * Stores a PIN as a salted PBKDF2 hash in encrypted preferences and checks entered PINs against
 * it, locking out for longer and longer after repeated failures. savePin writes the salt, hash and
 * algorithm together and clears the legacy hash and the failure state. verifyPin refuses while a
 * lockout lasts, then checks the salted hash or falls back to the legacy SHA-256 hash. A correct
 * legacy PIN is saved again in the salted form, and a wrong PIN is recorded as a failure. The
 * failure count and lockout deadline are kept in the same preferences, so they persist across
 * restarts.
 */
package com.quatalia.sentinexvault.security

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class PinManager(context: Context) {
    private val appContext = context.applicationContext

    private val masterKey = MasterKey.Builder(appContext)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Keys and values are both encrypted under a keystore-backed master key; changing the file
     * name would leave any saved PIN unreadable.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        appContext,
        "vault_preferences",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun savePin(pin: String) {
        val salt = CryptoManager.newSalt()
        val algorithm = CryptoManager.recommendedPbkdf2Algorithm()
        val hash = CryptoManager.derivePinHash(
            pin = pin,
            salt = salt,
            algorithm = algorithm
        )

        // One edit writes all keys together, so the stored salt, hash and algorithm always come
        // from the same derivation.
        prefs.edit {
            putString(KEY_PIN_SALT, Base64.encodeToString(salt, Base64.NO_WRAP))
            putString(KEY_PIN_HASH_V2, Base64.encodeToString(hash, Base64.NO_WRAP))
            putString(KEY_PIN_ALGORITHM, algorithm)
            remove(KEY_PIN_HASH)
            remove(KEY_FAILED_ATTEMPTS)
            remove(KEY_LOCKOUT_UNTIL)
        }
    }

    fun verifyPin(pin: String): Boolean {
        // A call made during a lockout returns false without being counted as another failure.
        if (lockoutRemainingMillis() > 0) return false

        val encodedSalt = prefs.getString(KEY_PIN_SALT, null)
        val encodedHash = prefs.getString(KEY_PIN_HASH_V2, null)
        // A salted hash with no algorithm entry is checked with SHA-256 PBKDF2.
        val algorithm = prefs.getString(
            KEY_PIN_ALGORITHM,
            null
        ) ?: CryptoManager.PBKDF2_SHA256

        val isCorrect = if (encodedSalt != null && encodedHash != null) {
            try {
                // Malformed Base64 or an unsupported algorithm throws, is treated as a wrong PIN,
                // and still counts toward a lockout.
                val salt = Base64.decode(encodedSalt, Base64.NO_WRAP)
                val expectedHash = Base64.decode(encodedHash, Base64.NO_WRAP)
                CryptoManager.verifyDerivedHash(
                    pin = pin,
                    salt = salt,
                    expectedHash = expectedHash,
                    algorithm = algorithm
                )
            } catch (_: Exception) {
                false
            }
        } else {
            // Unless both salted entries exist, only the legacy hash is checked; when nothing is
            // stored, every PIN fails.
            val legacyHash = prefs.getString(KEY_PIN_HASH, null)
            legacyHash != null && CryptoManager.verifyPin(pin, legacyHash)
        }

        if (isCorrect) {
            // savePin also removes the failure counters, so this branch needs no
            // clearFailedAttempts call.
            if (encodedSalt == null || encodedHash == null) {
                // Successful verification upgrades legacy hashes automatically.
                savePin(pin)
            } else {
                // Stores the defaulted algorithm name so that later checks no longer depend on the
                // fallback.
                if (!prefs.contains(KEY_PIN_ALGORITHM)) {
                    prefs.edit {
                        putString(
                            KEY_PIN_ALGORITHM,
                            algorithm
                        )
                    }
                }
                clearFailedAttempts()
            }
            return true
        }

        recordFailedAttempt()
        return false
    }

    fun isPinCreated(): Boolean {
        return prefs.contains(KEY_PIN_HASH_V2) ||
            prefs.contains(KEY_PIN_HASH)
    }

    fun lockoutRemainingMillis(): Long {
        val lockoutUntil = prefs.getLong(KEY_LOCKOUT_UNTIL, 0L)
        // A missing deadline reads as 0, and an expired deadline is clamped, so both give 0.
        return (lockoutUntil - System.currentTimeMillis()).coerceAtLeast(0L)
    }

    fun clearPin() {
        prefs.edit {
            remove(KEY_PIN_HASH)
            remove(KEY_PIN_HASH_V2)
            remove(KEY_PIN_SALT)
            remove(KEY_PIN_ALGORITHM)
            remove(KEY_FAILED_ATTEMPTS)
            remove(KEY_LOCKOUT_UNTIL)
        }
    }

    private fun recordFailedAttempt() {
        // The count carries over across lockouts until a correct PIN or savePin resets it.
        // Attempts 1 to 4 add no lockout; 5 to 7 lock for 15 seconds, 8 to 9 for a minute, 10 to
        // 11 for five minutes, and 12 onward for thirty minutes.
        val attempts = prefs.getInt(KEY_FAILED_ATTEMPTS, 0) + 1
        val lockoutMillis = when {
            attempts >= 12 -> 30 * 60_000L
            attempts >= 10 -> 5 * 60_000L
            attempts >= 8 -> 60_000L
            attempts >= 5 -> 15_000L
            else -> 0L
        }

        prefs.edit {
            putInt(KEY_FAILED_ATTEMPTS, attempts)
            // Below five failures the old deadline is left in place.
            if (lockoutMillis > 0) {
                putLong(
                    KEY_LOCKOUT_UNTIL,
                    System.currentTimeMillis() + lockoutMillis
                )
            }
        }
    }

    private fun clearFailedAttempts() {
        prefs.edit {
            remove(KEY_FAILED_ATTEMPTS)
            remove(KEY_LOCKOUT_UNTIL)
        }
    }

    /**
     * These key strings are part of the stored data, so renaming any of them leaves existing
     * entries unreachable.
     */
    private companion object {
        private const val KEY_PIN_SALT = "pin_salt"
        private const val KEY_PIN_ALGORITHM = "pin_algorithm"
        private const val KEY_PIN_HASH = "pin_hash"
        private const val KEY_PIN_HASH_V2 = "pin_hash_v2"
        const val KEY_FAILED_ATTEMPTS = "pin_failed_attempts_v1"
        const val KEY_LOCKOUT_UNTIL = "pin_lockout_until_v1"
    }
}
