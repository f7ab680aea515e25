/*
 * Lists the task states the UI tells apart, from not started through arrival and tracking to done.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.entity

enum class UiTaskStatus {
    notStarted,

    // В работе
    inWork,

    arrived,

    trackStarted,

    // Выполнена
    done
}
