/*
 * Lists settings rows. Each row opens an AlertDialog, except trash, which pushes TrashFragment
 * onto the dashboard back stack. Security launches PinSetupActivity with a change_pin extra,
 * appearance reads and writes the theme through ThemeManager, and about reads the installed
 * version name. As on the dashboard, the view binding is held only between onCreateView and
 * onDestroyView.
 */
package com.quatalia.sentinexvault.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.activities.PinSetupActivity
import com.quatalia.sentinexvault.databinding.FragmentSettingsBinding
import com.quatalia.sentinexvault.utils.ThemeManager

class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same top-only system bar padding as the dashboard.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, statusBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        binding.rowSecurity.setOnClickListener { showSecurityOptions() }
        binding.rowBackup.setOnClickListener { showBackupInformation() }
        binding.rowAppearance.setOnClickListener { showAppearanceOptions() }
        binding.rowTrash.setOnClickListener {
            // Uses the fixed tag TrashFragment and the back-stack name trash, unlike the
            // class-name tags used from the dashboard.
            parentFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.dashboardContainer, TrashFragment(), "TrashFragment")
                .addToBackStack("trash")
                .commit()
        }
        binding.rowAbout.setOnClickListener { showAbout() }
    }

    private fun showSecurityOptions() {
        // Cancel only closes the dialog; the positive button is the only path that starts
        // PinSetupActivity, with the boolean extra change_pin set to true.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.security_title)
            .setMessage(R.string.security_description)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.change_pin) { _, _ ->
                startActivity(Intent(requireContext(), PinSetupActivity::class.java).putExtra("change_pin", true))
            }
            .show()
    }

    private fun showBackupInformation() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.backup_title)
            .setMessage(R.string.backup_notice)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun showAppearanceOptions() {
        // labels and values are parallel arrays, so the row tapped in the dialog maps to the
        // stored value at the same index.
        val labels = arrayOf(getString(R.string.theme_system), getString(R.string.theme_light), getString(R.string.theme_dark))
        val values = arrayOf("system", "light", "dark")
        // A stored theme missing from values gives indexOf -1, which is clamped to 0 so that
        // system is preselected.
        val selected = values.indexOf(ThemeManager.currentTheme(requireContext())).coerceAtLeast(0)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.appearance_title)
            .setSingleChoiceItems(labels, selected) { dialog, which ->
                dialog.dismiss()
                // which is the tapped row index, so tapping the third row stores dark; the dialog
                // is dismissed before the theme is applied.
                ThemeManager.setTheme(requireContext(), values[which])
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showAbout() {
        // getPackageInfo may throw and versionName may be null; both cases fall back to an em dash
        // in the about message.
        val version = try {
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        } catch (e: Exception) {
            null
        } ?: "\u2014"
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.about_title)
            .setMessage(getString(R.string.about_message, version))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive while the fragment sits on the
        // back stack.
        _binding = null
    }
}
