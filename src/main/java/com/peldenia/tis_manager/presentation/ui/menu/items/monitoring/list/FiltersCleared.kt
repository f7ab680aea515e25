/*
 * A stateless singleton case of Filters; it carries no values.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list

object FiltersCleared : Filters()
