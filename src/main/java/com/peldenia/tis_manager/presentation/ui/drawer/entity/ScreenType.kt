/*
 * Fixed set of screens that a ListItem can name.
 */
package com.peldenia.tis_manager.presentation.ui.drawer.entity

enum class ScreenType{
    DASHBOARD,
    MONITORING,
    TASKS_FOR_TODAY,
    NOTIFICATIONS,
    HISTORY,
    CHAT,
    STATS,
    STATUS,
    SETTING,
    WITHOUT_BORDER,
    FILTER
}
