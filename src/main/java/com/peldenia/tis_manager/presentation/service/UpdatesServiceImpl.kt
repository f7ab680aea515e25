/*
 * A long-running foreground service that watches network connectivity, device location and
 * whole-app visibility, and forwards each change to an UpdatesPresenter. The presenter calls back
 * through the UpdatesService methods to post notifications, open the auth screen, check the
 * position, save the log or stop the service. onCreate must build the presenter first, because the
 * network callback, the position supplier and the lifecycle observer all read it. onStartCommand
 * promotes the service to the foreground, and onDestroy removes the registrations that onCreate
 * made. Lifecycle events and connection changes are also recorded in PositionLogger, which
 * onDestroy and saveToFile write to a file.
 */
package com.peldenia.tis_manager.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import com.peldenia.tis_manager.domain.interactor.GeoInteractor
import com.peldenia.tis_manager.domain.interactor.NotificationInteractor
import com.peldenia.tis_manager.domain.interactor.RouteInteractor
import com.peldenia.tis_manager.domain.interactor.UpdatesInteractor
import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.entity.StatusBarNotification
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiConverter
import com.peldenia.tis_manager.presentation.util.logD
import com.peldenia.tis_manager.presentation.util.Prefs

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

import timber.log.Timber

/**
 * All injected members are resolved lazily from the closest Kodein container, on first access.
 */
class UpdatesServiceImpl : Service(), LifecycleObserver, KodeinAware, UpdatesService {

    override val kodein by closestKodein()
    private val changes by instance<Changes>()
    private val prefs by instance<Prefs>()
    private val uiConverter by instance<UiConverter>()
    private val geoInteractor by instance<GeoInteractor>()
    private val updatesInteractor by instance<UpdatesInteractor>()
    private val routeInteractor by instance<RouteInteractor>()
    private val notificationInteractor by instance<NotificationInteractor>()
    private val authInteractor by instance<AuthInteractor>()

    /**
     * Assigned only in onCreate; any read before that throws UninitializedPropertyAccessException,
     * including reads through networkCallback and positionSupplier.
     */
    private lateinit var presenter: UpdatesPresenter

    /**
     * Held as one lazy instance so that onDestroy unregisters the same object onCreate registered.
     */
    private val networkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                checkConnection()
            }

            override fun onLost(network: Network) {
                checkConnection()
            }

            /**
             * Reads the active network rather than the one passed in, so losing Wi-Fi while
             * cellular stays up still reports true.
             */
            private fun checkConnection() {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected

                PositionLogger.registerConnectionChange(isConnected)
                presenter.onConnectionChanged(isConnected)
            }
        }
    }

    private val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(this) }
    /**
     * Binds presenter method references when first accessed. The same object serves as the
     * fused-client callback and as the platform LocationManager listener, so it must satisfy both
     * parameter types.
     */
    private val positionSupplier by lazy {
        PositionSupplier(
            onLocationChange = presenter::onLocationChanged,
            onNewPosition = presenter::onNewPosition
        )
    }

    /**
     * Both getters look up the system service on every access; nothing is cached.
     */
    private val connectivityManager: ConnectivityManager
        get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val locationManager: LocationManager
        get() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun onCreate() {
        logLifecycle("onCreate")
        presenter = UpdatesPresenter(
            changes = changes,
            uiConverter = uiConverter,
            geoInteractor = geoInteractor,
            routeInteractor = routeInteractor,
            authInteractor = authInteractor,
            notificationInteractor = notificationInteractor,
            updatesInteractor = updatesInteractor,
            service = this,
            prefs = prefs
        )

        // The presenter starts before any callback is registered, so the first connection or
        // location event finds it running.
        presenter.onStart()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(), networkCallback
        )

        // The availability code is logged whatever its value.
        val playServicesAvailability = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this)

        PositionLogger.registerPlayServicesAvailability(playServicesAvailability)

        // Without Play Services, fall back to the platform GPS provider
        if (playServicesAvailability == ConnectionResult.SUCCESS)
            // Fused updates are requested once the lastLocation task ends, whether it succeeded or
            // failed.
            fusedLocationClient.lastLocation.addOnCompleteListener {
                // Requests a fix every 5000 ms at high accuracy, reported only after the device
                // moves at least 1 metre.
                fusedLocationClient.requestLocationUpdates(
                    LocationRequest.create().apply {
                        interval = LOCATION_UPDATE_REQUEST_TIME
                        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                        smallestDisplacement = LOCATION_UPDATE_REQUEST_DISTANCE_FILTER
                    }, positionSupplier, null
                )
            }
        else locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            LOCATION_UPDATE_REQUEST_TIME,
            LOCATION_UPDATE_REQUEST_DISTANCE_FILTER,
            positionSupplier
        )

        super.onCreate()
    }

    /**
     * Runs on every start request. With START_STICKY the system can recreate the service after
     * killing it and call this again with a null intent, which the nullable parameter allows.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logLifecycle("onStartCommand, intent=$intent")
        createForegroundChannel()
        createNotificationChannel()
        val notification = NotificationCompat.Builder(
            this,
            FOREGROUND_CHANNEL_ID
        )
            .setContentTitle(getString(R.string.title_geo_notification))
            .setSmallIcon(R.mipmap.ic_launcher)
            .build()

        // On Android O and later this must follow startForegroundService soon, or the system stops
        // the app.
        startForeground(1, notification)
        return START_STICKY
    }


    /**
     * Notification channels exist only from Android O; on older versions the builder ignores the
     * channel id.
     */
    private fun createForegroundChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                FOREGROUND_CHANNEL_ID,
                FOREGROUND_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                serviceChannel
            )
        }
    }

    /**
     * The default importance is used for the task and message notifications posted later.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                serviceChannel
            )
        }
    }

    /**
     * Binding is refused; callers interact only through start, stop and the presenter.
     */
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Hands the presenter the supplier's most recent location when the user removes the app's
     * task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        logLifecycle("onTaskRemoved, rootIntent=$rootIntent")
        presenter.onAppTaskRemoved(positionSupplier.currentLocation)
    }

    /**
     * The log is written and the presenter told before the listeners are removed. Both location
     * sources are removed whichever one onCreate chose. Any exception is only logged and skips the
     * removals after it.
     */
    override fun onDestroy() {
        logLifecycle("onDestroy")
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        PositionLogger.writeToFile(this)
        presenter.onDestroy(positionSupplier.currentLocation)
        try {
            fusedLocationClient.removeLocationUpdates(positionSupplier)
            connectivityManager.unregisterNetworkCallback(networkCallback)
            locationManager.removeUpdates(positionSupplier)

        } catch (e: Exception) {
            e.logD()
        }
    }

    /**
     * ProcessLifecycleOwner reports visibility of the whole app, not of this service: ON_START
     * fires when the first activity becomes visible.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForegroundStart() {
        logLifecycle("onForegroundStart")
        presenter.isAppInForeground = true
    }

    /**
     * ON_STOP arrives after the last visible activity stops, with a short delay.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onForegroundStop() {
        logLifecycle("onForegroundStop")
        presenter.isAppInForeground = false
    }

    /**
     * The notification id serves as both the PendingIntent request code and the notify id, so each
     * id gets its own intent, and a repeated id replaces the earlier notification.
     */
    override fun showNotification(notification: StatusBarNotification) {
        val intent = MenuActivity.openTaskIntent(this, notification.taskId, notification.taskNumber)
        // FLAG_ONE_SHOT lets the intent be sent once; the content tap and the action button share
        // it.
        val pendingIntent = PendingIntent.getActivity(
            this, notification.id, intent, PendingIntent.FLAG_ONE_SHOT)

        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_logo_simple)
            .setContentTitle(notification.title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .addAction(R.drawable.ic_logo_simple, getString(R.string.btn_show_task), pendingIntent)

        val notificationManagerCompat = NotificationManagerCompat.from(this)
        notificationManagerCompat.notify(notification.id, builder.build())
    }

    /**
     * Removes the foreground notification, then stops the service, which leads to onDestroy.
     */
    override fun stop() {
        logLifecycle("onStopCalled")
        stopForeground(true)
        stopSelf()
    }

    /**
     * A Service has no task of its own, so NEW_TASK is required; CLEAR_TASK empties the existing
     * task so auth is the only screen.
     */
    override fun openAuth() {
        startActivity(
            Intent(this, AuthActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * Delegates to the supplier, whose results reach the presenter through the bound callbacks.
     */
    override fun checkPosition() {
        positionSupplier.checkForNew()
    }

    override fun saveToFile() {
        PositionLogger.writeToFile(this)
    }

    /**
     * One fixed tag and id mean each new message replaces the previous message notification.
     * setOnlyAlertOnce(false) makes the sound play on every replacement.
     */
    override fun showNewMessageNotification() {
        val intent = MenuActivity.openChatIntent(this)
        // Request code 0 with the same chat intent is reused on every call.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_ONE_SHOT
        )

        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_logo_simple)
            .setContentTitle("Новое сообщение")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setOnlyAlertOnce(false)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        val notificationManagerCompat = NotificationManagerCompat.from(this)
        notificationManagerCompat.notify(MESSAGE_NOTIFICATION_TAG, MESSAGE_NOTIFICATION_ID, builder.build())
    }

    companion object {

        /**
         * Both the fused and the platform request use these values: 5000 ms and 1 metre.
         */
        private const val LOCATION_UPDATE_REQUEST_TIME = 5_000L
        private const val LOCATION_UPDATE_REQUEST_DISTANCE_FILTER = 1F

        private const val FOREGROUND_CHANNEL_ID = "FOREGROUND_CHANNEL_ID"
        private const val FOREGROUND_CHANNEL_NAME = "FOREGROUND_CHANNEL_NAME"

        private const val NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID"
        private const val NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME"

        private const val MESSAGE_NOTIFICATION_TAG = "MESSAGE_NOTIFICATION_TAG"
        /**
         * Posted together with a tag, so it cannot collide with task notifications, which are
         * posted without a tag, even when one of them has id -1.
         */
        private const val MESSAGE_NOTIFICATION_ID = -1

        /**
         * From Android O a background start must use startForegroundService, which obliges
         * onStartCommand to call startForeground.
         */
        fun start(from: Context) {
            logLifecycle("starting, from: $from")
            val intent = Intent(from, UpdatesServiceImpl::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                from.startForegroundService(intent)
            } else {
                from.startService(intent)
            }
        }

        /**
         * Stops the service whatever the number of start requests, triggering onDestroy.
         */
        fun stop(from: Context) {
            logLifecycle("stopping, from: $from")
            from.stopService(Intent(from, UpdatesServiceImpl::class.java))
        }

        /**
         * Lives in the companion so that the static start and stop can use it. Each line is
         * prefixed with the class's simple name and is sent both to Timber and to PositionLogger.
         */
        private fun logLifecycle(msg: String) {
            val string = "${UpdatesServiceImpl::class.java.simpleName}: $msg"
            Timber.d(string)
            PositionLogger.registerServiceLifecycleEvent(string)
        }

    }
}
