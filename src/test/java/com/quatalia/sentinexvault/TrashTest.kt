/*
 * Tests the trash screen reached from Settings, and TrashManager behind it. Items are imported
 * into the vault and moved to the trash through TrashManager before the screen is opened; rows are
 * then found by their file name text and their buttons clicked. A trashed vault file leaves three
 * records on disk: the file under trash, its metadata file, and a file named after it with .path
 * added under trash_metadata. The delete tests check that all three are gone. The last test works
 * on the file system alone, to check that neither moving to trash nor restoring replaces a file
 * already at the destination.
 */
package com.quatalia.sentinexvault

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatalia.sentinexvault.activities.DashboardActivity
import com.quatalia.sentinexvault.fragments.TrashFragment
import com.quatalia.sentinexvault.storage.TrashManager
import com.quatalia.sentinexvault.storage.VaultStorage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 14: the trash, opened from Settings. */
@RunWith(RobolectricTestRunner::class)
class TrashTest {

    private fun trashed(name: String, size: Int): VaultStorage.VaultItem {
        // Fills size bytes with 65, so the size label follows the length: 2048 bytes shows as 2
        // KB, and 500 as 500 B.
        val item = importToVault(name, "text/plain", ByteArray(size) { 65 }, "documents")
        assertTrue(TrashManager(app).moveToTrash(item.file))
        return item
    }

    private fun trash(): DashboardActivity = dashboard().apply {
        tap(R.id.nav_settings)
        assertTrue(tap(R.id.rowTrash) is TrashFragment)
    }

    private fun DashboardActivity.row(name: String): View {
        // Waits until the adapter has rows, then single() requires exactly one row showing that
        // name.
        idleUntil { view<RecyclerView>(R.id.recyclerTrash).adapter!!.itemCount > 0 }
        return rows(R.id.recyclerTrash).single { it.findViewById<TextView>(R.id.tvTrashFileName).text == name }
    }

    private fun DashboardActivity.count() = view<RecyclerView>(R.id.recyclerTrash).adapter!!.itemCount

    /**
     * The three records each trashed file has, which the delete tests expect all present before
     * deleting and all gone afterwards.
     */
    private fun File.records() = listOf(
        File(app.filesDir, "trash/$name"),
        VaultStorage.metadataFileFor(File(app.filesDir, "trash/$name")),
        File(app.filesDir, "trash_metadata/$name.path")
    )

    @Test
    fun listsTrashedItemsUnderTheirNamesOrTheEmptyState() {
        val empty = trash()
        // With nothing trashed, the empty state shows and the list is hidden.
        idleUntil { empty.view<View>(R.id.emptyTrashState).visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.view<View>(R.id.recyclerTrash).visibility)

        trashed("a.txt", 2048)
        trashed("b.txt", 500)
        // A new dashboard is built after trashing, so its list loads both items.
        val screen = trash()
        assertEquals(text(R.string.deleted_item_size, "2 KB"), screen.row("a.txt").findViewById<TextView>(R.id.tvTrashFileInfo).text.toString())
        assertEquals(text(R.string.deleted_item_size, "500 B"), screen.row("b.txt").findViewById<TextView>(R.id.tvTrashFileInfo).text.toString())
        assertEquals(View.GONE, screen.view<View>(R.id.emptyTrashState).visibility)
    }

    @Test
    fun restorePutsTheFileBackInItsList() {
        val item = trashed("a.txt", 100)
        val screen = trash()
        // Restore removes the row and puts both the file and its metadata back at the original
        // vault path, where the files tab lists it again.
        screen.row("a.txt").findViewById<View>(R.id.btnRestore).performClick()
        idleUntil { screen.count() == 0 }
        assertEquals(text(R.string.file_restored), lastToast())
        assertTrue(item.file.isFile)
        assertTrue(VaultStorage.metadataFileFor(item.file).isFile)
        screen.tap(R.id.nav_files)
        idleUntil { screen.view<RecyclerView>(R.id.recyclerVaultFiles).adapter!!.itemCount == 1 }
        assertEquals("a.txt", screen.rows(R.id.recyclerVaultFiles).single().findViewById<TextView>(R.id.tvFileName).text)
    }

    @Test
    fun deleteForeverRemovesTheFileAndItsRecords() {
        val item = trashed("a.txt", 100)
        assertTrue(item.file.records().all { it.isFile })
        val screen = trash()
        screen.row("a.txt").findViewById<View>(R.id.btnDeleteForever).performClick()
        // Delete forever asks first; only the confirmation removes the row and all three records.
        confirmDialog()
        idleUntil { screen.count() == 0 }
        assertEquals(text(R.string.file_deleted_forever), lastToast())
        assertTrue(item.file.records().none { it.exists() })
    }

    @Test
    fun selectedItemsAreDeletedTogether() {
        val first = trashed("a.txt", 100)
        val second = trashed("b.txt", 100)
        trashed("c.txt", 100)
        val screen = trash()
        screen.row("a.txt").performClick()
        // Clicking a row and then the selection back button leaves the selection toolbar hidden.
        screen.view<View>(R.id.btnSelectionBack).performClick()
        assertEquals(View.GONE, screen.view<View>(R.id.selectionToolbar).visibility)

        // Clicking two rows shows the toolbar with the count from the selected_items plural,
        // formatted for 2.
        screen.row("a.txt").performClick()
        screen.row("b.txt").performClick()
        assertEquals(View.VISIBLE, screen.view<View>(R.id.selectionToolbar).visibility)
        assertEquals(app.resources.getQuantityString(R.plurals.selected_items, 2, 2), screen.view<TextView>(R.id.tvSelectedCount).text.toString())
        screen.view<View>(R.id.btnSelectionDelete).performClick()
        confirmDialog()
        // Only c.txt remains after the two selected items are deleted, and the toolbar hides
        // again.
        idleUntil { screen.count() == 1 }
        assertEquals(app.resources.getQuantityString(R.plurals.deleted_items_count, 2, 2), lastToast())
        assertTrue((first.file.records() + second.file.records()).none { it.exists() })
        assertEquals(View.GONE, screen.view<View>(R.id.selectionToolbar).visibility)
    }

    @Test
    fun trashAndRestoreNeverOverwriteAFile() {
        val item = importToVault("a.txt", "text/plain", "mine".toByteArray(), "documents")
        val trashed = File(app.filesDir, "trash/${item.file.name}")
        trashed.parentFile!!.mkdirs()
        // A different file already sits at the trash destination, so moveToTrash returns false and
        // the vault file stays where it is.
        trashed.writeText("another")
        assertFalse(TrashManager(app).moveToTrash(item.file))
        assertTrue(item.file.isFile)

        trashed.delete()
        assertTrue(TrashManager(app).moveToTrash(item.file))
        // A new file appears at the original path after trashing, so restore returns false and
        // leaves both the trashed copy and the new text untouched.
        item.file.writeText("reappeared")
        assertFalse(TrashManager(app).restore(trashed))
        assertTrue(trashed.isFile)
        assertEquals("reappeared", item.file.readText())
    }
}
