/*
 * Immutable result holding the single existPin flag from a phone check.
 */
package com.peldenia.tis_manager.domain.entity

data class CheckPhoneResponseDto(val existPin: Boolean)
