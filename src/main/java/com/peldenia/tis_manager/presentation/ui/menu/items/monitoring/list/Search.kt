/*
 * Filters case holding a search query, which may be null.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list

data class Search(val query : String?) : Filters()
