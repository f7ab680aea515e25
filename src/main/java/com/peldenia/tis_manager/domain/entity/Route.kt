/*
 * Describes a route entry whose number and serial may be null.
 */
package com.peldenia.tis_manager.domain.entity

data class Route(
    val brandAndModel: String,
    val date: Long,
    val id: Int,
    val number: Int?,
    val regNumber: String,
    val serial: String?
)
