/*
 * Resolves strings, drawables, colors and the sensor service through a held Context, so that code
 * with no view of its own can look up resources.
 */
package com.peldenia.tis_manager.presentation.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.SensorManager

import androidx.core.content.ContextCompat

class ResourceManager(private val context: Context) {

    fun getString(id: Int): String {
        return context.getString(id)
    }

    fun getDrawable(id: Int): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    /**
     * The cast throws if the system returns no sensor service.
     */
    fun getSensorManager(): SensorManager {

        return context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    fun getColor(id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

}
