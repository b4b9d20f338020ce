/*
 * Shows one image named by the "photo_path" extra and blocks screenshots. It finishes right away
 * if the path is blank, cannot be resolved, is not a regular file, or lies outside the vault
 * directory.
 */
package com.quatalia.sentinexvault.activities

import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.utils.ThemeManager
import java.io.File

class PhotoViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.apply(this)
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_photo_viewer)
        val image = findViewById<ImageView>(R.id.imageViewer)
        val path = intent.getStringExtra("photo_path")
        if (path.isNullOrBlank()) {
            finish()
            return
        }

        val file = try {
            // Canonicalizing resolves ".." and symbolic links, so the prefix check compares real
            // locations.
            File(path).canonicalFile
        } catch (_: Exception) {
            finish()
            return
        }
        // Only files inside the private vault directory may be shown.
        val vaultPath = File(filesDir, "vault").canonicalPath + File.separator
        if (!file.isFile || !file.canonicalPath.startsWith(vaultPath)) {
            finish()
            return
        }

        image.setImageURI(Uri.fromFile(file))
    }
}
