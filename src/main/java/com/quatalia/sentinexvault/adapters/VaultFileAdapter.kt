/*
 * Shows vault items in a RecyclerView, with an AsyncListDiffer computing list changes in the
 * background so that only changed rows are redrawn. Each row shows the name, the size with a tag
 * taken from the MIME subtype, and a text icon, and passes taps and long presses to the caller's
 * callbacks.
 */
package com.quatalia.sentinexvault.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quatalia.sentinexvault.databinding.ItemVaultFileBinding
import com.quatalia.sentinexvault.storage.VaultStorage

class VaultFileAdapter(
    initialItems: List<VaultStorage.VaultItem>,
    private val onItemClick: (VaultStorage.VaultItem) -> Unit,
    private val onItemLongClick: (VaultStorage.VaultItem) -> Unit
) : RecyclerView.Adapter<VaultFileAdapter.VaultFileViewHolder>() {

    /**
     * The differ is built with this adapter, so it sends row updates here. The initial list is
     * copied, so later changes to the caller's list cannot alter what was submitted.
     */
    private val differ = AsyncListDiffer(this, ITEM_CALLBACK).also {
        it.submitList(initialItems.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VaultFileViewHolder {
        val binding = ItemVaultFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VaultFileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VaultFileViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun getItemCount() = differ.currentList.size

    /**
     * Submitting a copy means a caller who mutates and resubmits one list still gets a diff, since
     * the differ ignores a list identical to its current one.
     */
    fun submitItems(newItems: List<VaultStorage.VaultItem>) {
        differ.submitList(newItems.toList())
    }

    private fun formatSize(size: Long): String {
        return when {
            size < 1024 -> "$size B"
            size < 1024 * 1024 -> "${size / 1024} KB"
            size < 1024 * 1024 * 1024 -> "%.1f MB".format(size / (1024.0 * 1024.0))
            else -> "%.2f GB".format(size / (1024.0 * 1024.0 * 1024.0))
        }
    }

    inner class VaultFileViewHolder(
        private val binding: ItemVaultFileBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VaultStorage.VaultItem) {
            binding.tvFileName.text = item.displayName

            val formattedSize = formatSize(item.sizeBytes)
            // For example, "image/jpeg" gives "JPEG"; a MIME type without a slash is shown whole
            // in upper case.
            val typeTag = item.mimeType.substringAfterLast('/').uppercase()
            binding.tvFileMetadata.text = "$formattedSize  ·  $typeTag"
            binding.tvFileIcon.text = when {
                item.mimeType.startsWith("video/") -> "▶"
                item.mimeType.startsWith("audio/") -> "♫"
                item.mimeType.startsWith("image/") -> "▧"
                item.mimeType == "application/pdf" -> "PDF"
                else -> "FILE"
            }

            binding.root.setOnClickListener {
                onItemClick(item)
            }

            binding.root.setOnLongClickListener {
                onItemLongClick(item)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    private companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<VaultStorage.VaultItem>() {
            override fun areItemsTheSame(
                oldItem: VaultStorage.VaultItem,
                newItem: VaultStorage.VaultItem
            ): Boolean {
                // Identity is the file path, so a new display name on the same file is animated as
                // a change rather than a removal and an insertion.
                return oldItem.file.absolutePath == newItem.file.absolutePath
            }

            override fun areContentsTheSame(
                oldItem: VaultStorage.VaultItem,
                newItem: VaultStorage.VaultItem
            ): Boolean {
                return oldItem.displayName == newItem.displayName &&
                    oldItem.mimeType == newItem.mimeType &&
                    oldItem.sizeBytes == newItem.sizeBytes &&
                    oldItem.addedAtMillis == newItem.addedAtMillis &&
                    oldItem.file.lastModified() == newItem.file.lastModified()
            }
        }
    }
}
