/*
 * Root of the tree, with the same fields, holding OrgListChildren nodes beneath.
 */
package com.peldenia.tis_manager.domain.entity

data class OrgListData(
    val name: String,
    val id: Int,
    val iconSkin: String,
    val open: Boolean,
    val children: List<OrgListChildren>? = null
)
