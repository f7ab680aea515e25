/*
 * Runs at start-up. It first makes sure the two storage permissions are granted, then passes the
 * device's ANDROID_ID and the platform name to SplashPresenter. The presenter answers through the
 * SplashView methods: it can show an error or an update notice, start or stop listening for
 * network changes, or open the auth or menu activity. While listening, a newly available network
 * triggers presenter.onConnectionRestored. Request code 1039 links the permission request to its
 * result, and if the user refuses, the activity closes.
 */
package com.peldenia.tis_manager.presentation.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.base.BaseActivity
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.permission.PermissionHelper

import org.kodein.di.generic.instance

import android.content.Intent

class SplashActivity : BaseActivity(), SplashView {

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    @ProvidePresenter
    fun initPresenter(): SplashPresenter {
        // Kodein resolves the presenter; SplashActivity$$PresentersBinder calls this through
        // providePresenter when Moxy needs a new instance.
        val result: SplashPresenter by instance()
        return result
    }

    private val permissionHelper: PermissionHelper by instance()

    override fun getActualPresenter(): BasePresenter<SplashView> = presenter

    /**
     * The system service is looked up again on each access rather than kept in a field.
     */
    private val connectivityManager: ConnectivityManager
        get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Lazy so the callback is a single object, because unregisterNetworkCallback only removes the
     * exact instance that was registered.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // ConnectivityManager runs this callback on its own thread, not the main thread,
                // so the presenter is called from there.
                presenter.onConnectionRestored(platformName)
            }

            override fun onLost(network: Network) {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        checkPermission()
    }

    private fun checkPermission() {
        // Both SDK branches ask for the same two storage permissions.
        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        // If both are already granted, start-up goes ahead at once; otherwise the flow waits for
        // onRequestPermissionsResult with code 1039.
        if (permissionHelper.getPermissionArrayState(this, permissions) == PermissionHelper.PermissionState.GRANTED) {
            presenter.onPermissionGranted(uuid, platformName)
        } else {
            permissionHelper.requestPermission(this, 1039, permissions)
        }
    }

    override fun showError() {
        // The dialog cannot be cancelled and has no buttons, so it stays on screen and blocks the
        // splash.
        AlertDialog.Builder(this).setMessage(getString(R.string.error_app_init))
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for any other request code are ignored.
        if (requestCode == 1039) {
            if (permissionHelper.getRequestResultPermissionState(
                    this,
                    permissions,
                    grantResults
                ) == PermissionHelper.PermissionState.GRANTED
            ) {
                presenter.onPermissionGranted(uuid, platformName)
            } else {
                // If any permission is refused, the splash closes without going further.
                finish()
            }
        }
    }

    /**
     * ANDROID_ID is read again on each access; the annotation silences lint's warning about
     * hardware identifiers.
     */
    private val uuid: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(
            this@SplashActivity.applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )

    private val platformName: String
        get() = getString(R.string.platform_name)

    override fun showNeedUpdateMessage() {
        AlertDialog.Builder(this).setMessage(getString(R.string.need_update_app))
            .setCancelable(false)
            .create()
            .show()
    }

    override fun startListeningToConnectionChange() {
        // Unregistering first stops a second call from registering the same callback twice, which
        // ConnectivityManager rejects.
        stopListeningToConnectionChange()
        // Only networks that use cellular or Wi-Fi and report internet capability fire the
        // callback.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(), networkCallback
        )
    }

    override fun stopListeningToConnectionChange() {
        // Unregistering a callback that was never registered throws IllegalArgumentException; that
        // and any other exception are swallowed, so this call is harmless before the first
        // registration.
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (ex: Exception) {
        }
    }

    override fun showAuthScreen() {
        val intent = Intent(this, AuthActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the task, so back from the auth screen does
        // not return to the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun showMenuScreen() {
        val intent = Intent(this, MenuActivity::class.java)
        // The same flags make the menu the only activity left in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
