/*
 * Turns fixes from both the Play services callback and the platform LocationListener into
 * positions to send. Every fix goes to onLocationChange and the ALL track. A fix is passed on to
 * onNewPosition only if it is the first one or marks a turn, and it then becomes sentLocation.
 * checkForNew, called from outside, can also pass on currentLocation after straight motion or
 * standing still, but it leaves sentLocation unchanged. All thresholds are measured against
 * sentLocation.
 */
package com.peldenia.tis_manager.presentation.service

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import timber.log.Timber

internal class PositionSupplier(
    private val onLocationChange: (Location) -> Unit,
    private val onNewPosition: (List<Location>) -> Unit
) : LocationCallback(), LocationListener {

    var currentLocation: Location? = null
        private set
    private var sentLocation: Location? = null

    companion object {
        // Motion trigger thresholds
        private const val MIN_ROTATION_ANGLE = 30f
        /**
         * Metres, compared with Location.distanceTo between the sent and current fixes.
         */
        private const val MIN_MOVEMENT = 10

        /**
         * Metres: a turn only counts when the fix's accuracy radius is below this.
         */
        private const val LOCATION_ACCURACY = 100

        /**
         * Milliseconds, compared with the age of sentLocation measured against the device clock.
         */
        private const val STRAIGHT_MOTION_DETECTION_TIME = 30 * 1000
        private const val STAYING_STILL_DETECTION_TIME = 60 * 2 * 1000
    }

    override fun onLocationResult(locationResult: LocationResult?) {
        locationResult?.locations?.forEach { location ->
            location?.let {
                handleLocation(it)
            }
        }
    }

    override fun onLocationChanged(location: Location?) {
        location?.let {
            handleLocation(it)
        }
    }

    private fun handleLocation(location: Location) {
        onLocationChange(location)
        PositionLogger.save(
            listOf(Triple(location.latitude, location.longitude, location.time)),
            PositionLogger.SaveMode.ALL
        )

        // currentLocation is set before the checks, because distanceFromSent reads it instead of
        // taking the new fix as an argument.
        currentLocation = location
        sentLocation.let { sent ->
            if (sent == null) {
                sentLocation = location
                onNewPosition(listOf(location))
                return
            }

            // A turn needs all three conditions: a bearing change above 30°, more than 10 m moved,
            // and accuracy under 100 m. For example, bearings 350 and 20 are exactly 30° apart,
            // which does not count.
            if (angleBetween2Locations(
                    sent,
                    location
                ) > MIN_ROTATION_ANGLE && distanceFromSent() > MIN_MOVEMENT && location.accuracy < LOCATION_ACCURACY
            ) {
                Timber.d("Turn: $location")
                sentLocation = location
                onNewPosition(listOf(location))
                return
            }
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // No action required
    }

    override fun onProviderEnabled(provider: String?) {
        PositionLogger.registerProviderStatusChange(true, provider)
    }

    override fun onProviderDisabled(provider: String?) {
        PositionLogger.registerProviderStatusChange(false, provider)
    }

    private fun angleBetween2Locations(location1: Location?, location2: Location?): Double {
        return if (location1 != null && location2 != null) {
            // Across north the shorter way round counts: 355° and 5° are 10° apart.
            kotlin.math.abs(location1.bearing - location2.bearing).toDouble().let { if (it > 180) 360 - it else it }
        } else 0.0
    }

    /**
     * Returns 0 when either fix is missing.
     */
    private fun distanceFromSent(): Double =
        sentLocation?.let { sent ->
            currentLocation?.let { current -> sent.distanceTo(current).toDouble() }
        } ?: 0.0

    fun checkForNew() {
        currentLocation?.let { current ->
            val straightLineMotion = isStraightLineMotion()
            if (straightLineMotion) {
                Timber.d("Straight motion: $current")
            }

            // Straight motion takes priority, and "staying still" is only logged otherwise. If a
            // fix is 30 s to 2 min old and less than 10 m away, neither check fires, and exactly
            // 10 m never fires either.
            if (straightLineMotion || isStayingStill()) {
                if (!straightLineMotion) {
                    Timber.d("Staying still: $current")
                }
                onNewPosition(listOf(current))
            }
        }
    }

    /**
     * With no sent fix the age counts as 0, so both this check and isStayingStill are false.
     */
    private fun isStraightLineMotion() = (sentLocation?.let { sent ->
        System.currentTimeMillis() - sent.time
    } ?: 0).let {
        it >= STRAIGHT_MOTION_DETECTION_TIME && distanceFromSent() > MIN_MOVEMENT
    }

    private fun isStayingStill() = (sentLocation?.let { sent ->
        System.currentTimeMillis() - sent.time
    } ?: 0).let {
        it >= STAYING_STILL_DETECTION_TIME && distanceFromSent() < MIN_MOVEMENT
    }

}
