/*
 * Holds a preference file name, keys kept in it and the PIN length, which the PIN view models use
 * to decide when entry is complete.
 */
package com.quatalia.sentinexvault.utils

object Constants {
    const val PREF_NAME = "vault_preferences"
    const val KEY_PIN_HASH = "pin_hash"
    const val KEY_PIN_SALT = "pin_salt"
    const val KEY_PIN_ALGORITHM = "pin_algorithm"
    const val KEY_PIN_HASH_V2 = "pin_hash_v2"
    const val KEY_FIRST_LAUNCH = "first_launch"
    const val KEY_FINGERPRINT = "fingerprint_enabled"

    const val PIN_LENGTH = 4
}
