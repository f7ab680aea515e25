package com.peldenia.tis_manager.domain.entity

/**
 * Same names and values as TaskStatusChangeCommand. Change both together so they keep matching.
 */
enum class TaskStatusChangeCommandMap(val value: String) {
    TO_WORK("requestToWork"), // в работу
    AT_POINT("requestAtPoint"), // на месте
    START("requestStart"), // поехал
    END("requestEnd") // приехал
}
