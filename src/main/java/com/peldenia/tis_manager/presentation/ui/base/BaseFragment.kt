/*
 * Gives each screen fragment a shared base: it inflates the subclass's layout and optional menu,
 * forwards start and stop to the subclass's presenter, and carries out the BaseView commands as
 * dialogs. Loading and error dialogs are kept in fields, so each new one replaces the one before
 * it. Closing an error dialog, by button or by cancelling, reports back to the presenter through
 * onErrorDismiss. Logging out clears the preferences and starts AuthActivity in a fresh task.
 */
package com.peldenia.tis_manager.presentation.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.MvpAppCompatFragment
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.R

import org.jetbrains.anko.internals.AnkoInternals
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

abstract class BaseFragment : MvpAppCompatFragment(), BaseView, KodeinAware {

    /**
     * Resolved from the nearest Kodein container reachable from the fragment; prefs below is
     * looked up from it on first use.
     */
    override val kodein: Kodein by closestKodein()
    protected open fun getMenuId(): Int? = null
    private var progressDialog: ProgressDialogFragment? = null
    private var errorDialog: AlertDialog? = null
    val prefs by instance<Prefs>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment never gets onCreateOptionsMenu, so getMenuId would have no
        // effect.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop: BasePresenter clears its subscriptions when stopped, so work started
        // here lasts only while the fragment is started.
        getActualPresenter()?.onViewStarted()
    }

    override fun onStop() {
        super.onStop()
        getActualPresenter()?.onViewStopped()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Copied to a local so it can be smart-cast to Int.
        val menuId = getMenuId()
        if(menuId!=null) { inflater.inflate(menuId, menu) }
        else { super.onCreateOptionsMenu(menu, inflater) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The help item is handled only when the host is a MenuActivity, and the super result
            // is still returned either way.
            R.id.help ->  (activity as? MenuActivity)?.onHelpClick()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * May be null, in which case the lifecycle hooks and dialog callbacks here do nothing.
     */
    protected abstract fun getActualPresenter(): BasePresenter<*>?

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun showLoading() {
        // An open progress dialog is closed first, so repeated showLoading calls never leave two
        // on screen.
        progressDialog?.dismiss()
        progressDialog = ProgressDialogFragment.show(childFragmentManager)
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun showError(errorMessage: String) {
        showErrorDialog(errorMessage)
    }

    override fun showError(errorMessage: Int) {
        val message = getString(errorMessage)
        showErrorDialog(message)
    }

    override fun showNoConnectionError() {
        val message = getString(R.string.not_internet_connection)
        showErrorDialog(message)
    }

    override fun showBaseError() {
        val message = getString(R.string.something_wrong)
        showErrorDialog(message)
    }

    private fun showErrorDialog(errorMessage: String) {
        // Only one error dialog is kept; if the fragment has no activity, nothing is shown and
        // errorDialog becomes null.
        errorDialog?.dismiss()
        errorDialog = activity?.let {
            AlertDialog.Builder(it)
                    .setTitle(getString(R.string.Error))
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.Ok) { _, _ ->
                        getActualPresenter()?.onErrorDismiss()
                    }
                    .setOnCancelListener {
                        // Cancelling reports the same as pressing OK, so the presenter hears of
                        // every way the dialog is closed.
                        getActualPresenter()?.onErrorDismiss()
                    }
        }?.create()
        errorDialog?.show()
    }

    override fun hideError() {
        errorDialog?.dismiss()
        errorDialog = null
    }

    override fun onBackPressed() { }

    override fun logOut() {
        prefs.removeAll()
        // The host activity must be a BaseActivity, or this cast throws.
        val activity = activity as BaseActivity
        val intent = AnkoInternals.createIntent(activity, AuthActivity::class.java, arrayOf<Pair<String, Any?>>())
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so back cannot
        // return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
