/*
 * Wraps one parsed Jsoup HTML document as the whole response content.
 */
package com.peldenia.tis_manager.data.api.entity.response

import org.jsoup.nodes.Document

data class AuthFinalResponse(
    val doc: Document
)
