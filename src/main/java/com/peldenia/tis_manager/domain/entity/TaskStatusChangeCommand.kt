package com.peldenia.tis_manager.domain.entity

/**
 * value is the request string. Entries match TaskStatusChangeCommandMap one to one.
 */
enum class TaskStatusChangeCommand(val value: String) {
    TO_WORK("requestToWork"), // в работу
    AT_POINT("requestAtPoint"), // на месте
    START("requestStart"), // поехал
    END("requestEnd") // приехал
}
