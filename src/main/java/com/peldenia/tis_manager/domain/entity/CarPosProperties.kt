/*
 * Immutable attribute record for one position; angle and time are held as strings, not numbers.
 */
package com.peldenia.tis_manager.domain.entity

/**
 * Only typeMO is nullable, and it defaults to null so callers may omit it.
 */
data class CarPosProperties(
    val uid: String,
    val typeMO: String? = null,
    val org: String,
    val name: String,
    val icon: String,
    val angle: String,
    val classMO: String,
    val isExt: Boolean,
    val time: String,
    val idMo: Int,
    val speed: Int,
    val idAt: Int
)
