/*
 * Carries the chosen filter values; every field defaults to null, so callers set only those they
 * use.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list

import java.util.Date

data class FiltersApplied(
        val startDate: Date? = null,
        val endDate: Date? = null,
        val requestNumber: String? = null,
        val address: String? = null,
        val rangeType: Int? = null
) : Filters()
