/*
 * Lists trashed files in a RecyclerView, using vault metadata for each file when it can be read,
 * and tracks a multi-selection keyed by absolute path. Tapping a card toggles its selection and
 * reports the new count through onSelectionChanged. Selected cards hide their restore and
 * delete-forever buttons and show a check instead. updateFiles replaces the list and drops
 * selections whose paths are gone, while clearSelection empties the selection; both redraw every
 * row.
 */
package com.quatalia.sentinexvault.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.databinding.ItemTrashBinding
import com.quatalia.sentinexvault.storage.VaultStorage

import java.io.File

class TrashAdapter(
    private var files: List<File>,
    private val onRestoreClick: (File) -> Unit,
    private val onDeleteForeverClick: (File) -> Unit,
    private val onSelectionChanged: (Int) -> Unit
) : RecyclerView.Adapter<TrashAdapter.TrashViewHolder>() {

    /**
     * Holds absolute paths rather than File objects, so a selection survives when updateFiles
     * supplies new File instances for the same paths.
     */
    private val selectedFiles = mutableSetOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrashViewHolder {
        val binding =
            ItemTrashBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TrashViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TrashViewHolder, position: Int) {
        holder.bind(files[position])
    }

    override fun getItemCount() = files.size
    /**
     * Keeps list order, and includes a selected path only if it is in the current list.
     */
    fun getSelectedFiles(): List<File> {
        return files.filter { selectedFiles.contains(it.absolutePath) }
    }

    fun clearSelection() {
        selectedFiles.clear()
        onSelectionChanged(0)
        notifyDataSetChanged()
    }

    fun updateFiles(newFiles: List<File>) {
        files = newFiles
        // Pruning before the count is reported keeps the total in step with the new list; for
        // example, 3 selected with one dropped from the list reports 2.
        selectedFiles.retainAll(newFiles.map { it.absolutePath }.toSet())
        notifyDataSetChanged()
        onSelectionChanged(selectedFiles.size)
    }

    /**
     * Uses binary units: 1536 bytes gives "1 KB" through integer division, and 1572864 gives "1.5
     * MB".
     */
    private fun formatFileSize(size: Long): String {
        return when {
            size < 1024 -> "$size B"
            size < 1024 * 1024 -> "${size / 1024} KB"
            size < 1024 * 1024 * 1024 -> "%.1f MB".format(size / (1024.0 * 1024.0))
            else -> "%.2f GB".format(size / (1024.0 * 1024.0 * 1024.0))
        }
    }

    inner class TrashViewHolder(
        private val binding: ItemTrashBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(file: File) {
            val context = binding.root.context
            val isSelected = selectedFiles.contains(file.absolutePath)
            // Read on every bind. When it yields null, the row falls back to the raw file name,
            // the on-disk length and the generic icon.
            val vaultItem = VaultStorage.readItem(context, file)

            binding.tvTrashFileName.text = vaultItem?.displayName ?: file.name
            binding.tvTrashFileInfo.text = context.getString(
                R.string.deleted_item_size,
                vaultItem?.let { formatFileSize(it.sizeBytes) } ?: formatFileSize(file.length())
            )

            // Only the MIME prefix picks the icon; a missing item or any other type gets the save
            // icon.
            val thumbRes = when {
                vaultItem?.mimeType?.startsWith("image/") == true -> android.R.drawable.ic_menu_gallery
                vaultItem?.mimeType?.startsWith("video/") == true -> android.R.drawable.ic_media_play
                vaultItem?.mimeType?.startsWith("audio/") == true -> android.R.drawable.ic_media_ff
                else -> android.R.drawable.ic_menu_save
            }
            binding.imgTrashThumbnail.setImageResource(thumbRes)
            binding.imgTrashThumbnail.contentDescription = binding.tvTrashFileName.text

            binding.cardTrashItem.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (isSelected) R.color.trash_selected else R.color.trash_card
                )
            )

            binding.layoutTrashActions.visibility =
                if (isSelected) View.GONE else View.VISIBLE

            binding.tvSelectedCheck.visibility =
                if (isSelected) View.VISIBLE else View.GONE

            // The listener checks selectedFiles at click time rather than the isSelected captured
            // at bind, so the toggle is right even before the row is redrawn.
            binding.cardTrashItem.setOnClickListener {
                if (selectedFiles.contains(file.absolutePath)) {
                    selectedFiles.remove(file.absolutePath)
                } else {
                    selectedFiles.add(file.absolutePath)
                }

                onSelectionChanged(selectedFiles.size)
                val position = bindingAdapterPosition
                // A holder that is detached or waiting for layout reports NO_POSITION, so no
                // redraw is requested for it.
                if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
            }

            binding.btnRestore.setOnClickListener {
                onRestoreClick(file)
            }

            binding.btnDeleteForever.setOnClickListener {
                onDeleteForeverClick(file)
            }
        }
    }
}
