/*
 * Hosts screens inside a navigation drawer. onCreate inflates the shared drawer layout, finds the
 * DrawerFragment in it, and attaches a listener that notifies that fragment when the drawer starts
 * moving and hides the keyboard on every drawer state change. A back press first notifies each
 * BaseFragment. It then pops the back stack if there is one, or else toggles the start-side
 * drawer. closeDrawer exposes closing through DrawerCloseable.
 */
package com.peldenia.tis_manager.presentation.ui.drawer

import android.os.Bundle
import android.view.View

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BaseActivity
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.util.hideKeyboard

import kotlinx.android.synthetic.main.activity_drawer.*

abstract class BaseDrawerActivity : BaseActivity(), DrawerCloseable {
    private lateinit var fragment: DrawerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_drawer)

        // Must run after the layout is set. If the layout has no DrawerFragment under this id, the
        // cast throws.
        fragment =  supportFragmentManager.findFragmentById(R.id.drawerFragment) as DrawerFragment

        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener{
            // Starts at -1, which matches no drawer state, so the first non-idle state always
            // counts as a change.
            var oldState = -1
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                //nothing
            }

            override fun onDrawerClosed(drawerView: View) {
                //nothing
            }

            override fun onDrawerOpened(drawerView: View) {
                //nothing
            }

            override fun onDrawerStateChanged(newState: Int) {
                // Fires on each move into a new non-idle state, when opening or closing. A drag
                // from idle goes DRAGGING then SETTLING, which is two calls, and the return to
                // IDLE adds none.
                if (newState != DrawerLayout.STATE_IDLE && newState != oldState) {
                    fragment.onDrawerOpening()
                }
                // Runs on every state change, including the return to idle.
                drawerLayout.hideKeyboard()
                oldState = newState
            }
        })

    }

    override fun closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Notifies fragments, then pops the back stack if it is not empty.
     * Otherwise, if drawer is opened, closes it.
     * If drawer is closed, opens it.
     */
    override fun onBackPressed() {
        // Fragments are notified before any navigation, even when the press only opens or closes
        // the drawer.
        tellFragments()
        if (supportFragmentManager.backStackEntryCount >= 1) {
            super.onBackPressed()
        }
        else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    // Walks every fragment the support manager currently holds, which may include the
    // DrawerFragment, and calls onBackPressed only on BaseFragment instances.
    private fun tellFragments() {
        val fragments = supportFragmentManager.fragments
        fragments.forEach { fragment ->
            if(fragment != null && fragment is BaseFragment) {
                fragment.onBackPressed()
            }
        }
    }
}
