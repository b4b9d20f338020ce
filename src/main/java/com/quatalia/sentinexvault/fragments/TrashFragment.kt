/*
 * Lists the files that TrashManager holds in trash, and lets the user restore one file, delete one
 * permanently, or select several and delete them together after a confirmation dialog.
 * onViewCreated binds the views, builds the manager and adapter, wires the selection toolbar, then
 * loads the list. Each file operation runs on Dispatchers.IO inside the view lifecycle scope, then
 * checks that the binding still exists before touching views, and a success reloads the list. The
 * adapter reports the selection count back, which swaps the title for the selection toolbar.
 */
package com.quatalia.sentinexvault.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.adapters.TrashAdapter
import com.quatalia.sentinexvault.databinding.FragmentTrashBinding
import com.quatalia.sentinexvault.storage.TrashManager
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrashFragment : Fragment(R.layout.fragment_trash) {

    private var _binding: FragmentTrashBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, so callbacks that may arrive
     * late check _binding first.
     */
    private val binding get() = _binding!!

    private lateinit var trashManager: TrashManager
    private lateinit var trashAdapter: TrashAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentTrashBinding.bind(view)
        // Only the top padding takes the system bar inset; the other sides keep their current
        // padding, so repeated inset passes replace the top value rather than add to it.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }

        // The application context keeps the manager from holding on to the fragment's activity.
        trashManager = TrashManager(requireContext().applicationContext)

        setupRecyclerView()
        setupSelectionToolbar()
        // This order matters: the adapter must exist before the toolbar listeners or
        // loadTrashFiles use it, since both read the lateinit field.
        loadTrashFiles()
    }

    private fun setupRecyclerView() {
        // Starts with no files; loadTrashFiles fills it once the IO read finishes.
        trashAdapter = TrashAdapter(
            emptyList(),
            onRestoreClick = { file -> restoreFile(file) },
            onDeleteForeverClick = { file -> showDeleteForeverConfirmation(file) },
            onSelectionChanged = { count -> updateSelectionToolbar(count) }
        )

        binding.recyclerTrash.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = trashAdapter
            setHasFixedSize(true)
        }
    }

    private fun setupSelectionToolbar() {
        binding.btnSelectionBack.setOnClickListener {
            trashAdapter.clearSelection()
        }

        binding.btnSelectionDelete.setOnClickListener {
            val selectedFiles = trashAdapter.getSelectedFiles()
            // An empty selection opens no dialog, so the user is never asked to delete zero files.
            if (selectedFiles.isNotEmpty()) {
                showDeleteSelectedConfirmation(selectedFiles)
            }
        }
    }

    private fun updateSelectionToolbar(selectedCount: Int) {
        // The adapter can report a change after the view is gone, so this returns instead of
        // throwing.
        if (_binding == null) return

        // With 3 selected, the toolbar shows the plural text for 3 and the title and subtitle
        // hide; with 0, the toolbar hides and they show again.
        binding.selectionToolbar.isVisible = selectedCount > 0
        binding.tvSelectedCount.text = resources.getQuantityString(
            R.plurals.selected_items,
            selectedCount,
            selectedCount
        )

        binding.tvTrashTitle.isVisible = selectedCount <= 0
        binding.tvTrashSubtitle.isVisible = selectedCount <= 0
    }

    private fun loadTrashFiles() {
        if (_binding == null) return

        viewLifecycleOwner.lifecycleScope.launch {
            val files = try {
                withContext(Dispatchers.IO) {
                    trashManager.getTrashFiles()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (_binding != null && isAdded) {
                    Toast.makeText(
                        requireContext(),
                        R.string.load_trash_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }
            // The view may have been destroyed while the IO read ran.
            if (_binding == null) return@launch

            trashAdapter.updateFiles(files)
            val isEmpty = files.isEmpty()
            // An empty list hides the recycler and shows the empty-trash state instead.
            binding.recyclerTrash.isVisible = !isEmpty
            binding.emptyTrashState.isVisible = isEmpty
        }
    }

    private fun restoreFile(file: File) {
        viewLifecycleOwner.lifecycleScope.launch {
            val success = withContext(Dispatchers.IO) {
                trashManager.restore(file)
            }
            // The Boolean from restore picks the toast text; the list reloads only on success, so
            // a failed restore leaves it unchanged.
            if (_binding != null && isAdded) {
                Toast.makeText(
                    requireContext(),
                    if (success) R.string.file_restored else R.string.restore_failed,
                    Toast.LENGTH_SHORT
                ).show()
                if (success) {
                    loadTrashFiles()
                }
            }
        }
    }

    private fun showDeleteForeverConfirmation(file: File) {
        // Cancel just closes the dialog; only the positive button deletes.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_permanently_title)
            .setMessage(getString(R.string.delete_permanently_message, file.name))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                deleteForever(file)
            }
            .show()
    }

    private fun deleteForever(file: File) {
        viewLifecycleOwner.lifecycleScope.launch {
            val success = withContext(Dispatchers.IO) {
                trashManager.deleteForever(file)
            }
            if (_binding != null && isAdded) {
                Toast.makeText(
                    requireContext(),
                    if (success) R.string.file_deleted_forever else R.string.delete_failed,
                    Toast.LENGTH_SHORT
                ).show()
                if (success) {
                    loadTrashFiles()
                }
            }
        }
    }

    private fun showDeleteSelectedConfirmation(selectedFiles: List<File>) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.delete_selected_title, selectedFiles.size))
            .setMessage(R.string.delete_selected_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                deleteSelectedFiles(selectedFiles)
            }
            .show()
    }

    private fun deleteSelectedFiles(selectedFiles: List<File>) {
        viewLifecycleOwner.lifecycleScope.launch {
            val deletedCount = withContext(Dispatchers.IO) {
                // count tallies only true results and does not stop at a failure, so 5 selected
                // with 1 failure gives 4.
                selectedFiles.count { trashManager.deleteForever(it) }
            }

            if (_binding == null || !isAdded) return@launch

            // Clearing the selection first hides the toolbar; loadTrashFiles launches its own
            // coroutine, so the toast appears before the refreshed list.
            trashAdapter.clearSelection()
            loadTrashFiles()
            Toast.makeText(
                requireContext(),
                resources.getQuantityString(
                    R.plurals.deleted_items_count,
                    deletedCount,
                    deletedCount
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the RecyclerView release it before the binding is dropped.
        _binding?.recyclerTrash?.adapter = null
        super.onDestroyView()
        _binding = null
    }
}
