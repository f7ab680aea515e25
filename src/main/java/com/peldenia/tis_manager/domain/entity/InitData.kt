/*
 * Immutable startup settings combining contact strings, numeric latest and period values, and two
 * flags.
 */
package com.peldenia.tis_manager.domain.entity

/**
 * supportPhone and dispatcher may be null but have no default, so they must be passed explicitly.
 */
data class InitData(
    val supportPhone: String?,
    val latest: Int,
    val period: Int,
    val phone: String? = null,
    val dispatcher: String?,
    val pinCodeType: String? = null,
    val workMode: String? = null,
    val verifiedDevice: Boolean,
    val coordinate: Boolean
)
