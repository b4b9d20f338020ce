/*
 * Hosts the top-level screens in one container, driven by a bottom navigation bar. Choosing a tab
 * clears any back stack and replaces the container's fragment. syncSelectedTab maps the visible
 * fragment back to a tab, with TrashFragment mapped to settings. Back first pops pushed fragments,
 * then returns to home, and only then finishes. Content is drawn edge to edge, and an insets
 * listener keeps the bar clear of the system bars.
 */
package com.quatalia.sentinexvault.activities

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quatalia.sentinexvault.R
import com.quatalia.sentinexvault.databinding.ActivityDashboardBinding
import com.quatalia.sentinexvault.fragments.DocumentsFragment
import com.quatalia.sentinexvault.fragments.HomeFragment
import com.quatalia.sentinexvault.fragments.PhotosFragment
import com.quatalia.sentinexvault.fragments.SettingsFragment
import com.quatalia.sentinexvault.fragments.TrashFragment
import com.quatalia.sentinexvault.utils.ThemeManager
import kotlin.math.roundToInt

class DashboardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDashboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the views inflated afterwards use the chosen theme.
        ThemeManager.apply(this)
        super.onCreate(savedInstanceState)
        // Draws behind the system bars; the insets listener below adds their sizes to the bar's
        // margins.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.bottomNavigation.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Example: at density 2.0 with a 48 px navigation bar, the bottom margin is 16 +
                // 48 = 64 px.
                bottomMargin = dp(8) + systemBars.bottom
                marginStart = dp(14) + systemBars.left
                marginEnd = dp(14) + systemBars.right
            }
            val fontScale = resources.configuration.fontScale
            // At a font scale of 1.2 or more, the bar gets a 84 dp minimum height instead of 76
            // dp.
            val preferredHeight = if (fontScale >= 1.2f) 84 else 76
            binding.bottomNavigation.minimumHeight = dp(preferredHeight)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        // Only on first creation; after recreation the fragment manager restores the container.
        // The listener is not attached yet, so the fragment is shown directly.
        if (savedInstanceState == null) {
            binding.bottomNavigation.selectedItemId = R.id.nav_home
            showTopLevelFragment(HomeFragment())
        }

        setupNavigation()
        // After recreation, this matches the tab to the restored fragment.
        syncSelectedTab()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Pops one pushed fragment and updates the tab to match what is now visible.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStackImmediate()
                    syncSelectedTab()
                    return
                }

                if (supportFragmentManager.findFragmentById(R.id.dashboardContainer) !is HomeFragment) {
                    // Changing the selection fires the item listener, which shows HomeFragment.
                    binding.bottomNavigation.selectedItemId = R.id.nav_home
                    return
                }

                finish()
            }
        })
    }

    private fun setupNavigation() {
        // The listener returns the result of showTopLevelFragment; false, for unknown items or
        // once state is saved, leaves the selection unchanged.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home -> showTopLevelFragment(HomeFragment())
                R.id.nav_photos -> showTopLevelFragment(PhotosFragment())
                R.id.nav_files -> showTopLevelFragment(DocumentsFragment())
                R.id.nav_settings -> showTopLevelFragment(SettingsFragment())
                else -> false
            }
        }

        binding.bottomNavigation.setOnItemReselectedListener { item ->
            if (item.itemId == R.id.nav_home) {
                // Scrolls only if the container itself is a NestedScrollView or ScrollView.
                binding.dashboardContainer.smoothScrollToTopIfPossible()
            }
        }
    }

    private fun showTopLevelFragment(fragment: Fragment): Boolean {
        // commit() after state is saved would throw, so the tab change is refused instead.
        if (supportFragmentManager.isStateSaved) return false
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Pops every entry, so each tab starts from its root fragment.
            supportFragmentManager.popBackStackImmediate(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        val current = supportFragmentManager.findFragmentById(R.id.dashboardContainer)
        // If the same fragment class is already shown, the existing instance and its state are
        // kept, and the tab still counts as selected.
        if (current?.javaClass == fragment.javaClass) return true

        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.dashboardContainer, fragment, fragment.javaClass.simpleName)
            .commit()
        return true
    }

    private fun syncSelectedTab() {
        // Returns early when the visible fragment maps to no tab.
        val selected = when (supportFragmentManager.findFragmentById(R.id.dashboardContainer)) {
            is HomeFragment -> R.id.nav_home
            is PhotosFragment -> R.id.nav_photos
            is DocumentsFragment -> R.id.nav_files
            is SettingsFragment, is TrashFragment -> R.id.nav_settings
            else -> null
        } ?: return
        // A different id fires the item listener, which then finds the same class already showing
        // and skips the transaction.
        if (binding.bottomNavigation.selectedItemId != selected) {
            binding.bottomNavigation.selectedItemId = selected
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. dp(14) at density 2.75 is 38.5, which gives 39.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).roundToInt()
}

/**
 * Other view types are ignored.
 */
private fun View.smoothScrollToTopIfPossible() {
    when (this) {
        is NestedScrollView -> smoothScrollTo(0, 0)
        is ScrollView -> smoothScrollTo(0, 0)
    }
}
