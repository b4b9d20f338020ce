/*
 * Shows one vault category's stored files in a list and lets the user import, open or trash them;
 * concrete subclasses supply the texts, category and accepted MIME types. Imports and listings run
 * on the IO dispatcher, then return to the main thread to update the views. Every list refresh
 * goes through loadItems, which tags each run with a generation number so that only the newest run
 * for the current view touches the UI. onDestroyView bumps that number and drops the view
 * references, so late results are ignored.
 */
package com.quatalia.sentinexvault.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.activities.VaultPreviewActivity
import com.quatalia.sentinexvault.adapters.VaultFileAdapter
import com.quatalia.sentinexvault.storage.TrashManager
import com.quatalia.sentinexvault.storage.VaultStorage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class VaultCollectionFragment : Fragment(R.layout.fragment_vault_list) {
    private var recycler: RecyclerView? = null
    private var emptyState: View? = null
    private var adapter: VaultFileAdapter? = null
    /**
     * Incremented by every loadItems call and by onDestroyView; a load applies its result only
     * while its captured value still equals this counter.
     */
    private var loadGeneration = 0
    private lateinit var trashManager: TrashManager

    /**
     * Registered at construction, because activity-result launchers must be registered before the
     * fragment is created; a cancelled pick yields a null uri and does nothing.
     */
    private val picker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri == null) return@registerForActivityResult
            // The application context is captured up front so the IO import does not depend on the
            // fragment staying attached.
            val appCtx: Context = context?.applicationContext ?: return@registerForActivityResult
            // This uses the fragment's scope rather than the view's, so an import can outlive the
            // view; hence the isAdded and null-safe view checks below.
            lifecycleScope.launch {
                // Disabled during the import to block a second pick until this one finishes.
                view?.findViewById<MaterialButton>(R.id.btnAddVaultFile)?.isEnabled = false
                try {
                    withContext(Dispatchers.IO) {
                        VaultStorage.importUri(appCtx, uri, vaultCategory)
                    }
                    if (!isAdded) {
                        return@launch
                    }
                    Toast.makeText(requireContext(), R.string.file_secured, Toast.LENGTH_SHORT).show()
                    loadItems()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (!isAdded) {
                        return@launch
                    }
                    Toast.makeText(
                        requireContext(),
                        e.message ?: getString(R.string.import_failed),
                        Toast.LENGTH_LONG,
                    ).show()
                } finally {
                    // Runs on success, failure and cancellation; if the view is gone this is a
                    // no-op.
                    view?.findViewById<MaterialButton>(R.id.btnAddVaultFile)?.isEnabled = true
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads only the top by the system-bar height so the header clears the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = bars.top)
            insets
        }

        view.findViewById<TextView>(R.id.tvVaultListTitle).text = pageTitle
        view.findViewById<TextView>(R.id.tvVaultListSubtitle).text = pageSubtitle
        view.findViewById<MaterialButton>(R.id.btnAddVaultFile).text = addButtonLabel
        view.findViewById<MaterialButton>(R.id.btnAddVaultFile).setOnClickListener {
            picker.launch(pickerMimeTypes)
        }

        recycler = view.findViewById(R.id.recyclerVaultFiles)
        emptyState = view.findViewById(R.id.emptyVaultState)
        trashManager = TrashManager(requireContext())
        adapter =
            VaultFileAdapter(
                emptyList(),
                ::openItem,
                ::confirmMoveToTrash,
            )

        recycler?.layoutManager = LinearLayoutManager(requireContext())
        recycler?.adapter = adapter
        // On first display this load and the one from onResume both run. The second raises the
        // generation, for example from 1 to 2, so the first finds 1 != 2 and discards its result.
        loadItems()
    }

    override fun onResume() {
        super.onResume()
        // Skips refreshing when no view or adapter exists, such as between onDestroyView and the
        // next onViewCreated.
        if (view != null && adapter != null) {
            loadItems()
        }
    }

    protected abstract val pageTitle: String
    protected abstract val pageSubtitle: String
    protected abstract val addButtonLabel: String
    protected abstract val vaultCategory: String
    protected abstract val pickerMimeTypes: Array<String>

    private fun loadItems() {
        // The view captured here lets the later identity check reject results meant for a view
        // that has since been replaced.
        val hostView = view ?: return
        val generation = ++loadGeneration
        // Results are applied only if this is still the latest load for the same view.
        val appCtx = requireContext().applicationContext
        // The view lifecycle's scope cancels this job when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val items =
                try {
                    withContext(Dispatchers.IO) {
                        VaultStorage.listItems(appCtx, vaultCategory)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A failure from a stale or superseded load is dropped silently rather than
                    // shown as a toast.
                    if (view == null || generation != loadGeneration || hostView !== view) {
                        return@launch
                    }
                    if (!isAdded) {
                        return@launch
                    }
                    Toast.makeText(requireContext(), R.string.load_failed, Toast.LENGTH_SHORT).show()
                    return@launch
                }
            if (view == null || generation != loadGeneration || hostView !== view) {
                return@launch
            }
            adapter?.submitItems(items)
            // Exactly one of the list and the empty-state view is visible, and the tip shows only
            // when there are items.
            recycler?.isVisible = items.isNotEmpty()
            emptyState?.isVisible = items.isEmpty()
            hostView.findViewById<View>(R.id.tvVaultListTip)?.isVisible =
                items.isNotEmpty()
        }
    }

    /**
     * Passes the item's fields as extras, so the preview screen reads them without listing the
     * category again.
     */
    private fun openItem(item: VaultStorage.VaultItem) {
        val intent =
            Intent(requireContext(), VaultPreviewActivity::class.java).apply {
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
            Toast.makeText(requireContext(), getString(R.string.preview_screen_missing), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The file is moved only after the user confirms. On success the list is reloaded; on a false
     * result it stays as it is.
     */
    private fun confirmMoveToTrash(item: VaultStorage.VaultItem) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.move_to_trash_title)
            .setMessage(getString(R.string.move_to_trash_message, item.displayName))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.move_to_trash) { _, _ ->
                if (trashManager.moveToTrash(item.file)) {
                    Toast.makeText(requireContext(), R.string.moved_to_trash, Toast.LENGTH_SHORT).show()
                    loadItems()
                } else {
                    Toast.makeText(requireContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }

    override fun onDestroyView() {
        // Invalidates any in-flight load so it cannot write to views that are about to be
        // released.
        loadGeneration++
        recycler?.adapter = null
        recycler = null
        emptyState = null
        adapter = null
        super.onDestroyView()
    }
}
