/*
 * Recursive tree node: each node may nest further nodes, null by default.
 */
package com.peldenia.tis_manager.domain.entity

data class OrgListChildren(
    val name: String,
    val id: Int,
    val iconSkin: String,
    val open: Boolean,
    val children: List<OrgListChildren>? = null
)
