/*
 * Hosts the app's fragments: it adds PuzzleFragment on first start, opens a catalog or settings
 * fragment over the hidden previous one, and pops back.
 */
package ru.dalvozo.dmitry.photo.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.dalvozo.dmitry.photo.R
import ru.dalvozo.dmitry.photo.Screen

class MainActivity : AppCompatActivity(R.layout.activity_main) {

    companion object {
        private const val PUZZLE_FRAGMENT_TAG = "puzzleFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the fragments itself, so adding here again
        // would duplicate PuzzleFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                add(R.id.fragmentContainerView, PuzzleFragment(), PUZZLE_FRAGMENT_TAG)
                commit()
            }
        }
    }

    fun navigateToScreen(screen: Screen, previousFragmentTag: String = PUZZLE_FRAGMENT_TAG) {
        val previousFragment = supportFragmentManager.fragments.find { it.tag == previousFragmentTag }
        supportFragmentManager.beginTransaction().apply {

            // If no fragment has the given tag, the transaction is committed empty and nothing
            // changes.
            previousFragment?.let {
                hide(it)
                // Applies only to the add below, not the earlier hide; the last value animates the
                // new fragment leaving when the back stack is popped.
                setCustomAnimations(0, 0, 0, R.anim.close_fragment_anim)
                val nextFragment = when (screen) {
                    Screen.CATALOG_IMAGES -> CatalogImagesFragment()
                    Screen.SETTINGS -> SettingsFragment()
                }
                add(R.id.fragmentContainerView, nextFragment)
                addToBackStack(null)
            }
            commit()
        }
    }

    fun navigateBack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }
}
