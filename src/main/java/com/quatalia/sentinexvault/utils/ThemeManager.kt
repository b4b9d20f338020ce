/*
 * Stores the chosen theme in its own private preference file and maps it to an AppCompat night
 * mode. apply reapplies the saved choice, and setTheme validates, saves and applies a new one.
 */
package com.quatalia.sentinexvault.utils

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

object ThemeManager {
    const val SYSTEM = "system"
    const val LIGHT = "light"
    const val DARK = "dark"

    private const val PREFS = "vault_ui_preferences"
    private const val KEY_THEME = "selected_theme"

    /**
     * Dark is returned when nothing has been saved yet.
     */
    fun currentTheme(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_THEME, DARK) ?: DARK

    fun apply(context: Context) {
        applyMode(currentTheme(context))
    }

    fun setTheme(context: Context, theme: String) {
        // Any unknown value, for example "blue", is saved and applied as dark.
        val validTheme = if (theme in setOf(SYSTEM, LIGHT, DARK)) theme else DARK
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_THEME, validTheme)
            .apply()
        applyMode(validTheme)
    }

    /**
     * Only light and system get their own modes; dark and any other string turn night mode on.
     */
    private fun applyMode(theme: String) {
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                else -> AppCompatDelegate.MODE_NIGHT_YES
            }
        )
    }
}
