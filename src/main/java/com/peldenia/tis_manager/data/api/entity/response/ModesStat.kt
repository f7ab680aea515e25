/*
 * Holds one mode statistic as four strings: value, time, description and hint.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class ModesStat(val value: String, val time: String, val descr: String, val hint: String)
