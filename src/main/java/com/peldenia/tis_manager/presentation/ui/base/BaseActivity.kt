/*
 * Gives subclassing activities shared handling for loading, errors and logout, so presenters can
 * reach these through BaseView. At most one progress dialog and one error dialog are held at a
 * time, because showing a new one first dismisses the old one. Closing an error dialog with its
 * button, or cancelling it, calls onErrorDismiss on the presenter returned by getActualPresenter.
 */
package com.peldenia.tis_manager.presentation.ui.base

import android.content.Intent

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.MvpAppCompatActivity
import com.peldenia.tis_manager.BuildConfig
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity

import io.palaima.debugdrawer.DebugDrawer
import io.palaima.debugdrawer.logs.LogsModule
import io.palaima.debugdrawer.okhttp3.OkHttp3Module
import io.palaima.debugdrawer.timber.TimberModule

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein

abstract class BaseActivity : MvpAppCompatActivity(), BaseView, KodeinAware {

    override val kodein by closestKodein()

    private var progressDialog: ProgressDialogFragment? = null
    private var errorDialog: AlertDialog? = null
    private lateinit var debugDrawer: DebugDrawer

    /**
     * May return null, in which case closing an error dialog notifies no one.
     */
    abstract fun getActualPresenter(): BasePresenter<*>?

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity comes back to the foreground; the isInitialized
        // check keeps it from building a second drawer.
        if (BuildConfig.DEBUG && !::debugDrawer.isInitialized) {
            // The client's cache is capped at 1000000 bytes, in a folder of the app's external
            // files directory.
            debugDrawer = DebugDrawer.Builder(this)
                    .modules(TimberModule(), OkHttp3Module(OkHttpClient.Builder()
                            .addInterceptor(LogsModule.chuckInterceptor(this))
                            .cache(Cache(File(getExternalFilesDir(null), "tis_okhttp_cache"), 1000000L))
                            .build()),
                            LogsModule()
                    ).build()
        }
    }

    override fun showLoading() {
        // Dismissing first keeps two spinners from stacking when showLoading is called twice in a
        // row.
        progressDialog?.dismiss()
        progressDialog = ProgressDialogFragment.show(supportFragmentManager)
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun showError(errorMessage: String) {
        showErrorDialog(errorMessage)
    }

    override fun showError(errorMessage: Int) {
        showErrorDialog(getString(errorMessage))
    }

    override fun showNoConnectionError() {
        val errorMessage = getString(R.string.not_internet_connection)
        showErrorDialog(errorMessage)
    }

    override fun showBaseError() {
        val errorMessage = getString(R.string.something_wrong)
        showErrorDialog(errorMessage)
    }

    private fun showErrorDialog(errorMessage: String) {
        errorDialog?.dismiss()
        errorDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.Error))
                .setMessage(errorMessage)
                .setPositiveButton(R.string.Ok) {
                    // Both the button and a cancel (back press or outside touch) tell the
                    // presenter; dismissing from hideError or onDestroy does not fire the cancel
                    // listener.
                    _, _ -> getActualPresenter()?.onErrorDismiss()
                }
                .setOnCancelListener {
                    getActualPresenter()?.onErrorDismiss()
                }
                ?.create()

        errorDialog?.show()
    }

    override fun onDestroy() {
        // A recreated activity shows the error again from the view state; this window goes.
        errorDialog?.dismiss()
        super.onDestroy()
    }

    override fun hideError() {
        errorDialog?.dismiss()
        errorDialog = null
    }

    override fun logOut() {
        val intent = Intent(this, AuthActivity::class.java)
        // Together these flags clear the task's back stack, so AuthActivity becomes the only
        // activity and back does not return to the previous screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
