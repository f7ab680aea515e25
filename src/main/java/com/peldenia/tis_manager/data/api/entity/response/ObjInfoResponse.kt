/*
 * Carries one object's record: identifiers, lat/lon position, speed, timing, state, icon and
 * mobile-device fields.
 */
package com.peldenia.tis_manager.data.api.entity.response

/**
 * Only driver is a var, so it can change after construction; textHistory, mobileUUID and driver
 * default to null, and mobileIdMO to 0.
 */
data class ObjInfoResponse(
    val moUid: String,
    val nameMO: String,
    val classMO: String,
    val invNumber: String,
    val organization: String,
    val speed: Int,
    val teleTime: String,
    val valid: Boolean,
    val idAt: Int,
    val atCode: String,
    val lat: Double,
    val lon: Double,
    val atRun: Double,
    val tStop: Int,
    val tRun: Int,
    val state: String,
    val textHistory: String? = null,
    val icon: String,
    val idMO: Int,
    val mobileIdMO: Int? = 0,
    val mobileUUID: String? = null,
    val mobileDevice: Boolean,
    val activityStatus: Int,
    var driver: String? = null

)
