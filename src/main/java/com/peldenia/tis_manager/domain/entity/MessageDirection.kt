package com.peldenia.tis_manager.domain.entity

// Тип направления сообщения
enum class MessageDirection(val value: String) {
    /**
     * Each value repeats its constant name, so keep both in step when renaming.
     */
    IN("IN"),
    OUT("OUT")
}
