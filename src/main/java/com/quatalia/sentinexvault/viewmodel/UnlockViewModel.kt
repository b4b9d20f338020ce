/*
 * Checks a typed PIN against the stored one to unlock, publishing progress through a PinUiState
 * flow. Digits build up as they do during PIN creation, and the digit that reaches PIN_LENGTH
 * starts verification through PinManager. Success sets the success flag. A failure clears the
 * entry and shows either an incorrect-PIN message or, when PinManager reports a lockout still
 * running, how long is left.
 */
package com.quatalia.sentinexvault.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.models.PinUiState
import com.quatalia.sentinexvault.security.PinManager
import com.quatalia.sentinexvault.utils.Constants

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UnlockViewModel(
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

        // Input beyond PIN_LENGTH is dropped.
        if (current.length >= Constants.PIN_LENGTH) return

        val updated =
            current + number

        // Clearing the error on each new digit hides the last failure message as soon as typing
        // resumes.
        _state.value = _state.value.copy(
            currentPin = updated,
            error = null
        )

        // Verification runs on the caller's thread as soon as the last digit arrives.
        if (updated.length == Constants.PIN_LENGTH) {
            verifyPin()
        }
    }

    fun deleteDigit() {

        val current =
            _state.value.currentPin

        if (current.isNotEmpty()) {

            _state.value =
                _state.value.copy(
                    currentPin =
                        current.dropLast(1)
                )
        }
    }

    private fun verifyPin() {

        val pin =
            _state.value.currentPin

        // The result and any lockout time both come only from PinManager.
        val isValid =
            pinManager.verifyPin(
                pin
            )

        if (isValid) {
            _state.value =
                _state.value.copy(
                    success = true
                )
        } else {
            // A positive remaining time replaces the plain incorrect-PIN message with a lockout
            // message.
            val lockoutMillis = pinManager.lockoutRemainingMillis()
            // Remaining lockout is rounded up to whole minutes or seconds
            val message = when {
                // For example, 61,000 ms becomes (61,000 + 59,999) / 60,000 = 2 minutes, and
                // exactly 60,000 ms gives 1 minute.
                lockoutMillis >= 60_000 -> getApplication<Application>().getString(
                    R.string.pin_locked_out_minutes,
                    ((lockoutMillis + 59_999) / 60_000).toInt()
                )
                // Under a minute, 1,500 ms becomes (1,500 + 999) / 1,000 = 2 seconds, so any part
                // of a second counts as a whole one.
                lockoutMillis > 0 -> getApplication<Application>().getString(
                    R.string.pin_locked_out_seconds,
                    ((lockoutMillis + 999) / 1_000).toInt()
                )
                else -> getApplication<Application>().getString(R.string.incorrect_pin)
            }
            // A fresh state empties the entry, so the next attempt starts with no digits.
            _state.value =
                PinUiState(
                    error = message
                )
        }
    }
}
