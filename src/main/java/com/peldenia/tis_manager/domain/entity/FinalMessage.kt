/*
 * Holds a parsed Jsoup HTML Document as an immutable value.
 */
package com.peldenia.tis_manager.domain.entity

import org.jsoup.nodes.Document

data class FinalMessage(val doc: Document)
