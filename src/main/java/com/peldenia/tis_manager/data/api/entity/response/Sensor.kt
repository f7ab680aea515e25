/*
 * One sensor entry; descr stays mutable after construction and value defaults to null.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class Sensor(
    val sensorType: String,
    var descr: String,
    val teleTime: String,
    val value: String? = null,
    val show: Boolean
)
