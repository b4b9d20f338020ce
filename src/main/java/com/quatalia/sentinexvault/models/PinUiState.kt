/*
 * Immutable value holding typed and first PIN text, a confirm flag, an optional error and a
 * success flag.
 */
package com.quatalia.sentinexvault.models

data class PinUiState(
    val currentPin: String = "",
    val firstPin: String = "",
    val isConfirmMode: Boolean = false,
    val error: String? = null,
    val success: Boolean = false
)
