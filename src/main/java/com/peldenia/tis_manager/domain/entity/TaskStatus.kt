/*
 * Task statuses with Russian labels, read through the property, since toString() still returns
 * names.
 */
package com.peldenia.tis_manager.domain.entity

enum class TaskStatus(val toString: String) {
    IN_WORK("В работе"),
    NOT_STARTED("Не началось"),
    FINISHED("Выполнено"),
    CHANGED("Изменено"),
    CANCELED("Отменено"),
}
