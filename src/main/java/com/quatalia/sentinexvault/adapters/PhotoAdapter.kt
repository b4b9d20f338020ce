/*
 * Feeds vault photos into a RecyclerView as thumbnail cells and passes taps and long presses back
 * to the caller's lambdas. Each bind looks up the item's encrypted file path in a thumbnail map
 * shared by all holders. On a miss it decrypts and downsamples the photo through decodeThumbnail
 * and stores the result, null included. submitItems swaps the whole list and redraws every cell,
 * and clearCache empties the map so the next bind decodes again.
 */
package com.quatalia.sentinexvault.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatalia.sentinexvault.databinding.ItemPhotoBinding
import com.quatalia.sentinexvault.storage.VaultStorage

import java.io.ByteArrayOutputStream

class PhotoAdapter(
    private var items: List<VaultStorage.VaultItem>,
    private val onItemClick: (VaultStorage.VaultItem) -> Unit,
    private val onItemLongClick: (VaultStorage.VaultItem) -> Unit
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    /**
     * Thumbnails by encrypted file path; null records a photo that could not be decoded, so it is
     * not decrypted again on every bind.
     */
    private val thumbnails = mutableMapOf<String, Bitmap?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemPhotoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * The new list is copied with toList, so later changes to the caller's list do not reach the
     * adapter until submitItems runs again; with no diff computed, every cell is rebound.
     */
    fun submitItems(newItems: List<VaultStorage.VaultItem>) {
        items = newItems.toList()
        notifyDataSetChanged()
    }

    /**
     * Cached bitmaps and cached failures stay until this runs, so a file replaced under the same
     * path keeps showing its old thumbnail until then.
     */
    fun clearCache() {
        thumbnails.clear()
    }

    /**
     * Decrypts the photo in memory, so the plaintext never reaches the disk, and decodes it with the
     * largest power-of-two sample that keeps its shorter side at THUMBNAIL_PX or more.
     */
    private fun decodeThumbnail(context: Context, item: VaultStorage.VaultItem): Bitmap? {
        return try {
            val bytes = ByteArrayOutputStream().also {
                VaultStorage.copyDecryptedTo(context, item.file, it)
            }.toByteArray()
            // The first decode only fills outWidth and outHeight and allocates no pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            var sample = 1
            // The sample doubles while the halved shorter side still reaches THUMBNAIL_PX. For
            // 2000x1500, 1500/2 = 750 gives 2, 1500/4 = 375 gives 4, and 1500/8 = 187 stops, so
            // the result is 500x375. For 640x480, 480/2 = 240 stops at once and the photo decodes
            // at full size.
            while (minOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= THUMBNAIL_PX) {
                sample *= 2
            }
            BitmapFactory.decodeByteArray(
                bytes,
                0,
                bytes.size,
                BitmapFactory.Options().apply { inSampleSize = sample }
            )
        } catch (_: Exception) {
            // Any failure in decryption or decoding yields null, which bind caches and shows as an
            // empty image.
            null
        }
    }

    inner class PhotoViewHolder(
        private val binding: ItemPhotoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VaultStorage.VaultItem) {
            val path = item.file.absolutePath
            // The in check tells a cached null apart from a missing entry; reading
            // thumbnails[path] alone would treat both alike and retry the failed photo.
            val thumbnail = if (path in thumbnails) {
                thumbnails[path]
            } else {
                decodeThumbnail(binding.root.context, item).also { thumbnails[path] = it }
            }
            binding.imagePhoto.setImageBitmap(thumbnail)
            // The image has no text of its own, so the display name gives screen readers something
            // to announce.
            binding.imagePhoto.contentDescription = item.displayName

            binding.root.setOnClickListener {
                onItemClick(item)
            }

            binding.root.setOnLongClickListener {
                onItemLongClick(item)
                // Returning true consumes the long press so a normal click does not also fire.
                true
            }
        }
    }

    private companion object {
        const val THUMBNAIL_PX = 256
    }
}
