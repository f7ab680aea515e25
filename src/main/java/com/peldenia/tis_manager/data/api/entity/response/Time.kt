/*
 * Wraps one nullable time value as a string, with no parsing here.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class Time(
    val time: String?
)
