/*
 * Shows the dashboard: a time-of-day greeting, protection status text, and a count and total size
 * of local vault files, with category cards that push screens onto the back stack. The binding
 * exists only between onCreateView and onDestroyView. updateDashboard runs when the view is
 * created and again on each resume, so the storage summary is refreshed when the user comes back
 * from a category screen.
 */
package com.quatalia.sentinexvault.fragments

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.databinding.FragmentHomeBinding
import com.quatalia.sentinexvault.storage.VaultStorage
import java.util.Calendar

/**
 * Dashboard opening surface: quick categories plus local protection status.
 */
class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read outside the view lifecycle, so use it only between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the top padding follows the system bars inset, which keeps content below the status
        // bar; the other sides keep their layout padding, and the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, statusBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        binding.cardPhotos.setOnClickListener { openFragment(PhotosFragment()) }
        binding.cardVideos.setOnClickListener { openFragment(VideosFragment()) }
        binding.cardDocuments.setOnClickListener { openFragment(DocumentsFragment()) }
        binding.cardAudio.setOnClickListener { openFragment(AudioFragment()) }
        // The files card opens the same DocumentsFragment as the documents card.
        binding.cardFiles.setOnClickListener { openFragment(DocumentsFragment()) }
        binding.cardIdentity.setOnClickListener {
            Toast.makeText(requireContext(), R.string.local_only_detail, Toast.LENGTH_LONG).show()
        }

        updateDashboard()
    }

    override fun onResume() {
        super.onResume()
        // Skips the refresh when no view exists, because binding would throw.
        if (_binding != null) updateDashboard()
    }

    private fun openFragment(fragment: Fragment) {
        // Uses the fragment's simple class name as both the tag and the back-stack name, so Back
        // returns to the previous screen in dashboardContainer.
        parentFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.dashboardContainer, fragment, fragment::class.java.simpleName)
            .addToBackStack(fragment::class.java.simpleName)
            .commit()
    }

    private fun updateDashboard() {
        // The hour is local time from 0 to 23: 9 gives morning and 14 gives afternoon. The else
        // branch covers 17 to 23 and 0 to 4, so 17 and 3 both give evening.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        binding.tvGreeting.text = when (hour) {
            in 5..11 -> getString(R.string.greeting_morning)
            in 12..16 -> getString(R.string.greeting_afternoon)
            else -> getString(R.string.greeting_evening)
        }
        binding.tvProtectionStatus.text = getString(R.string.encryption_status)
        binding.tvProtectionDetail.text = getString(R.string.encryption_detail)

        // first is the file count passed to the string. second is a byte total shown in short
        // form, so 1,500,000 bytes appears as about 1.5 MB.
        val summary = VaultStorage.localFilesSummary(requireContext())
        val size = Formatter.formatShortFileSize(requireContext(), summary.second)
        binding.tvRecent.text = getString(R.string.dashboard_storage_summary, summary.first, size)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view is not retained while the fragment waits on the
        // back stack.
        _binding = null
    }
}
