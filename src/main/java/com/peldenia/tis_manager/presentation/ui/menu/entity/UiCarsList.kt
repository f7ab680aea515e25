/*
 * Carries one page of car rows with its paging counts and optional user data, filled field by
 * field from domain car list data.
 */
package com.peldenia.tis_manager.presentation.ui.menu.entity

import com.peldenia.tis_manager.data.api.entity.response.CarsInfoResponse
import com.peldenia.tis_manager.data.api.entity.response.User

data class UiCarsList(
    val page: Int,
    val records: Int,
    val total: Int,
    val userdata: User? = null,
    val rows: List<CarsInfoResponse>
)
