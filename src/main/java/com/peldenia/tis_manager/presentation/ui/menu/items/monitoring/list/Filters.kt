/*
 * Closed parent type for filter changes: applied, cleared or search.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list

sealed class Filters
