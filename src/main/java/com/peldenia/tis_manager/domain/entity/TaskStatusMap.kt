/*
 * Repeats TaskStatus's constants and labels as a separate enum type that is not interchangeable
 * with it.
 */
package com.peldenia.tis_manager.domain.entity

enum class TaskStatusMap(val toString: String) {
    IN_WORK("В работе"),
    NOT_STARTED("Не началось"),
    FINISHED("Выполнено"),
    CHANGED("Изменено"),
    CANCELED("Отменено"),
}
