/*
 * Shared helpers for the Robolectric tests: the application and its strings, the latest toast, a
 * polling wait on the main looper, view lookup, dialog confirmation, and a fake document provider
 * for picking and exporting files. TestDocuments keeps each offered file and its MIME type in
 * companion maps keyed by URI. Its offer method registers the provider, writes the bytes under the
 * cache, and returns a content URI that the app opens through its ContentResolver. importToVault
 * passes such a URI to VaultStorage.importUri, and answerPicker completes the last for-result
 * request an activity started.
 */
package com.quatalia.sentinexvault

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quatalia.sentinexvault.storage.VaultStorage
import java.io.File
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The getter runs on every access, so each test gets the application Robolectric created for it.
 */
val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * Formats a string resource with the given arguments, so tests compare against the same text the
 * app builds.
 */
fun text(id: Int, vararg args: Any): String = app.getString(id, *args)

/**
 * Null when no toast has been shown.
 */
fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Runs the main looper until the condition holds; work on Dispatchers.IO runs on real threads. */
fun idleUntil(condition: () -> Boolean) {
    // The condition is checked after each idle, so a lambda that returns true idles exactly once.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > deadline) fail("condition not reached")
        // Sleeping 10 ms between passes gives background threads time to post results; the loop
        // fails after about 10 seconds.
        Thread.sleep(10)
    }
}

fun <T : View> Activity.view(id: Int): T = findViewById(id)

/** Presses the positive button of the dialog on screen, as a confirmation does. */
fun confirmDialog() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // One idle pass runs whatever the positive button posted.
    idleUntil { true }
}

/**
 * A document provider such as the system picker hands URIs from: name, type, size and bytes; a
 * document can also be written, as a "create document" destination is.
 */
class TestDocuments : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        // getValue throws for a URI that was never offered; the single row gives the name and byte
        // length that callers read through OpenableColumns.
        val file = files.getValue(uri)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            addRow(arrayOf<Any>(file.name, file.length()))
        }
    }

    /**
     * The MIME type recorded by offer, or null for an unknown URI.
     */
    override fun getType(uri: Uri) = types[uri]

    /**
     * Opens the backing file in the caller's mode, so a "w" open lets the app write an export into
     * it.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode))

    /**
     * Rows cannot be added, removed or changed: insert returns null, and delete and update report
     * zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        private const val AUTHORITY = "com.quatalia.test.documents"
        private val files = mutableMapOf<Uri, File>()
        private val types = mutableMapOf<Uri, String>()

        /** Offers a file with this name, type and content, as a picker would return it. */
        fun offer(name: String, mimeType: String, bytes: ByteArray): Uri {
            // Each test starts with no providers registered; the maps outlive a test, so URIs stay unique.
            Robolectric.setupContentProvider(TestDocuments::class.java, AUTHORITY)
            // The current map size numbers both the folder and the URI, so the first offer uses
            // offered/0 and document/0 and the next uses offered/1; two offers of the same name
            // never share a file.
            val file = File(File(app.cacheDir, "offered/${files.size}").apply { mkdirs() }, name)
            file.writeBytes(bytes)
            val uri = Uri.parse("content://$AUTHORITY/document/${files.size}")
            // The size is read before these inserts, so the folder number and the URI number
            // always match.
            files[uri] = file
            types[uri] = mimeType
            return uri
        }
    }
}

/** Imports a file into the vault the way the list screens do. */
fun importToVault(name: String, mimeType: String, bytes: ByteArray, category: String): VaultStorage.VaultItem =
    VaultStorage.importUri(app, TestDocuments.offer(name, mimeType, bytes), category)

/** Answers the document picker that the screen launched: with the URI, or cancelled with null. */
fun answerPicker(activity: Activity, uri: Uri?) {
    val request = shadowOf(activity).nextStartedActivityForResult
    val result = if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
    // A cancel carries no data intent; a success sets the URI as the data of the result intent.
    shadowOf(activity).receiveResult(request.intent, result, uri?.let { Intent().setData(it) })
}
