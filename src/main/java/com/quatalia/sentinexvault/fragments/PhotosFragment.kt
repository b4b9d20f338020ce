/*
 * Shows the vault's "photos" category as a grid of images, imports images picked with the system
 * document picker, opens an item in a preview screen and moves items to trash after a confirmation
 * dialog. A picked URI goes to VaultStorage.importUri on the IO dispatcher, and loadPhotos then
 * re-lists the category, keeps image MIME types and passes them to PhotoAdapter while switching
 * the empty-state cards. The adapter and TrashManager are built in onViewCreated, which must run
 * before any reload. loadGeneration is shared by loadPhotos and onDestroyView so only the newest
 * load still touches the view.
 */
package com.quatalia.sentinexvault.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.activities.VaultPreviewActivity
import com.quatalia.sentinexvault.adapters.PhotoAdapter
import com.quatalia.sentinexvault.databinding.FragmentPhotosBinding
import com.quatalia.sentinexvault.storage.TrashManager
import com.quatalia.sentinexvault.storage.VaultStorage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotosFragment : Fragment() {
    private var _binding: FragmentPhotosBinding? = null
    private val binding get() = _binding!!
    private lateinit var photoAdapter: PhotoAdapter
    private lateinit var trashManager: TrashManager
    /**
     * Raised by each loadPhotos call and by onDestroyView; a load applies its list only if its
     * captured value still matches. If loads 1 and 2 overlap and load 1 finishes last, the field
     * holds 2, so load 1's list is dropped.
     */
    private var loadGeneration = 0

    /**
     * Registered as a property initializer, because the Activity Result API requires launchers to
     * be registered before the fragment is started.
     */
    private val pickPhotoLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) return@registerForActivityResult
        // If the fragment is already detached, the picked URI is ignored.
        val appContext = context?.applicationContext ?: return@registerForActivityResult
        // Runs in the fragment's scope rather than the view's, so the import can outlive the view;
        // later view work is guarded by the _binding and isAdded checks.
        lifecycleScope.launch {
            // The button stays disabled until the finally block, so another pick cannot start from
            // this view while the import runs.
            setImportButtonsEnabled(false)
            try {
                withContext(Dispatchers.IO) {
                    VaultStorage.importUri(appContext, uri, "photos")
                }
                if (_binding != null && isAdded) {
                    Toast.makeText(requireContext(), R.string.file_secured, Toast.LENGTH_SHORT).show()
                    loadPhotos()
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope is not shown as an import failure.
                throw e
            } catch (e: Exception) {
                if (_binding != null && isAdded) {
                    Toast.makeText(
                        requireContext(),
                        e.message ?: getString(R.string.import_failed),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } finally {
                setImportButtonsEnabled(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top system-bar inset becomes padding, and the existing side and bottom
            // padding is kept; the insets are returned unconsumed.
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }
        trashManager = TrashManager(requireContext())
        photoAdapter = PhotoAdapter(emptyList(), ::openPhoto, ::confirmMoveToTrash)
        // Column count comes from the width in dp, so 600 dp gives 4 columns and 479 dp gives 2.
        val spanCount = when {
            resources.configuration.screenWidthDp >= 840 -> 5
            resources.configuration.screenWidthDp >= 600 -> 4
            resources.configuration.screenWidthDp >= 480 -> 3
            else -> 2
        }
        binding.recyclerPhotos.layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.recyclerPhotos.setHasFixedSize(true)
        binding.recyclerPhotos.adapter = photoAdapter

        binding.btnAddPhotos.setOnClickListener {
            pickPhotoLauncher.launch(arrayOf("image/*"))
        }

        loadPhotos()
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after the first onViewCreated, so two loads can overlap, and the
        // generation check keeps only the later one.
        if (_binding != null && ::photoAdapter.isInitialized) loadPhotos()
    }

    private fun loadPhotos() {
        if (_binding == null) return
        // Captured before the coroutine starts so the result can be matched against later loads.
        val generation = ++loadGeneration
        val appContext = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val images = try {
                withContext(Dispatchers.IO) {
                    // Only items whose MIME type starts with "image/" are shown; other files in
                    // the category are skipped.
                    VaultStorage.listItems(appContext, "photos")
                        .filter { it.mimeType.startsWith("image/") }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (_binding != null && isAdded) {
                    Toast.makeText(requireContext(), R.string.load_failed, Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            // Drop results of a superseded load or of a destroyed view
            if (_binding == null || generation != loadGeneration) return@launch

            photoAdapter.submitItems(images)
            val empty = images.isEmpty()
            // An empty list shows the empty card and hides both the grid and the add card; a
            // non-empty list does the reverse.
            binding.cardEmptyPhotos.visibility = if (empty) View.VISIBLE else View.GONE
            binding.recyclerPhotos.visibility = if (empty) View.GONE else View.VISIBLE
            binding.cardAddPhotos.visibility = if (empty) View.GONE else View.VISIBLE
        }
    }

    private fun setImportButtonsEnabled(enabled: Boolean) {
        // Does nothing once the view has been destroyed.
        _binding?.btnAddPhotos?.isEnabled = enabled
    }

    private fun openPhoto(item: VaultStorage.VaultItem) {
        val intent = Intent(requireContext(), VaultPreviewActivity::class.java).apply {
            // Passes the file's absolute path plus its metadata as extras under "vault_" keys.
            putExtra("vault_path", item.file.absolutePath)
            putExtra("vault_display_name", item.displayName)
            putExtra("vault_mime_type", item.mimeType)
            putExtra("vault_size_bytes", item.sizeBytes)
            putExtra("vault_category", item.category)
            putExtra("vault_added_at", item.addedAtMillis)
        }
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                getString(R.string.preview_screen_missing),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun confirmMoveToTrash(item: VaultStorage.VaultItem) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.move_to_trash_title)
            .setMessage(getString(R.string.move_to_trash_message, item.displayName))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.move_to_trash) { _, _ ->
                if (trashManager.moveToTrash(item.file)) {
                    Toast.makeText(requireContext(), R.string.moved_to_trash, Toast.LENGTH_SHORT).show()
                    loadPhotos()
                } else {
                    Toast.makeText(requireContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }

    override fun onDestroyView() {
        // Invalidates any load still running, so its result is dropped and never reaches the
        // released binding.
        loadGeneration++
        _binding?.recyclerPhotos?.adapter = null
        // Clears the adapter's cache after it has been detached from the RecyclerView.
        if (::photoAdapter.isInitialized) photoAdapter.clearCache()
        super.onDestroyView()
        // Cleared last, so the _binding null checks elsewhere treat the view as gone.
        _binding = null
    }
}
