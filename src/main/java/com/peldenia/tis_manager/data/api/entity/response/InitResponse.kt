package com.peldenia.tis_manager.data.api.entity.response

/**
 * phone, pinCodeType and workMode default to null and may be left out; supportPhone and dispatcher
 * are nullable but must be passed.
 */
data class InitResponse(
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
