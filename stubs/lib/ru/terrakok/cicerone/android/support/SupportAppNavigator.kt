// Stand-in for ru.terrakok.cicerone.android.support.SupportAppNavigator (library not served): fragment transactions on one container.
package ru.terrakok.cicerone.android.support

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Screen

class SupportAppNavigator(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) : Navigator {

    /**
     * A screen whose getFragment gives null throws here, whereas Cicerone's navigator would start
     * that screen's activity intent.
     */
    override fun navigateTo(screen: Screen) {
        fragmentManager.beginTransaction()
            .replace(containerId, (screen as SupportAppScreen).getFragment()!!)
            .addToBackStack(screen.getScreenKey())
            .commit()
    }

    override fun newRootScreen(screen: Screen) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction()
            .replace(containerId, (screen as SupportAppScreen).getFragment()!!)
            .commit()
    }

    override fun backTo(screen: Screen?) {
        fragmentManager.executePendingTransactions()
        val keys = (0 until fragmentManager.backStackEntryCount).map { fragmentManager.getBackStackEntryAt(it).name }
        if (screen != null && screen.getScreenKey() in keys) {
            fragmentManager.popBackStack(screen.getScreenKey(), 0)
        } else {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun exit() {
        fragmentManager.executePendingTransactions()
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack() else activity.finish()
    }
}
