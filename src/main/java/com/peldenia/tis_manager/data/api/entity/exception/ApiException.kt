/*
 * Unchecked exception that pairs an API error message with its numeric code.
 */
package com.peldenia.tis_manager.data.api.entity.exception

data class ApiException(override val message:String, val code:Int) : RuntimeException(message)
