/*
 * Holds one passport record from an API response: number, serial, date string, two drivers and a
 * status flag.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class PassportInfoResponse(
    val number: String,
    val driver: String,
    val serial: String,
    val dateOut: String,
    val idDriver2: String,
    val id: Int,
    val driver2: String,
    val status: Boolean,
    val idDriver: Int,
)
