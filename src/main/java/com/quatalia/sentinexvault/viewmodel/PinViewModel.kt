/*
 * Drives creation of a new PIN as digits are typed, publishing progress through a single
 * PinUiState flow. Digits build currentPin up to PIN_LENGTH. The first full entry is kept as
 * firstPin and entry restarts in confirm mode, and the second full entry must match it before
 * PinManager saves it and success is set. A mismatch resets everything to a fresh state with an
 * error.
 */
package com.quatalia.sentinexvault.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.quatalia.sentinexvault.models.PinUiState
import com.quatalia.sentinexvault.security.PinManager
import com.quatalia.sentinexvault.utils.Constants

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PinViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val pinManager =
        PinManager(application)

    private val _state =
        MutableStateFlow(PinUiState())

    val state: StateFlow<PinUiState> =
        _state.asStateFlow()

    fun addDigit(number: String) {

        val current =
            _state.value.currentPin

        // Taps after the PIN is full are ignored.
        if (current.length >= Constants.PIN_LENGTH) return

        val updated =
            current + number

        // Typing clears any earlier error, such as the mismatch message left by a reset.
        _state.value = _state.value.copy(
            currentPin = updated,
            error = null
        )

        // With PIN_LENGTH 4, the fourth digit triggers completion at once, with no separate submit
        // step.
        if (updated.length == Constants.PIN_LENGTH) {
            completePin()
        }
    }

    fun deleteDigit() {

        val current =
            _state.value.currentPin

        // Backspace on an empty entry leaves the state untouched, and deleting never clears an
        // error.
        if (current.isEmpty()) return

        _state.value = _state.value.copy(
            currentPin =
                current.dropLast(1)
        )
    }

    private fun completePin() {

        val state =
            _state.value

        // On the first full entry, keep it and restart with an empty entry for confirmation.
        if (!state.isConfirmMode) {

            _state.value = state.copy(
                currentPin = "",
                firstPin =
                    state.currentPin,
                isConfirmMode = true
            )

            return
        }

        if (
            state.currentPin ==
            state.firstPin
        ) {
            savePin(
                state.currentPin
            )
        } else {
            // A mismatch drops both entries and confirm mode, so the user starts again from the
            // first entry.
            reset("PINs do not match")
        }
    }

    private fun savePin(pin: String) {

        // The save runs synchronously on the caller's thread, before success is set.
        pinManager.savePin(pin)

        _state.value = _state.value.copy(
            success = true
        )
    }

    private fun reset(message: String) {

        // A new PinUiState is built instead of a copy, so only the error message carries over.
        _state.value =
            PinUiState(
                error = message
            )
    }
}
