/*
 * Describes one organization-list node with its name, id, icon skin and open flag.
 */
package com.peldenia.tis_manager.data.api.entity.response

import com.peldenia.tis_manager.domain.entity.OrgListChildren

/**
 * When children is omitted it defaults to null, not to an empty list.
 */
data class OrgListResponse (
    val name: String,
    val id: Int,
    val iconSkin: String,
    val open: Boolean,
    val children: List<OrgListChildren>? = null
)
