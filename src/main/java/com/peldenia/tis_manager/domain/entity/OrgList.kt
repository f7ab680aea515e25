/*
 * Pairs an organization id with its name; both properties are mutable vars.
 */
package com.peldenia.tis_manager.domain.entity

data class OrgList(
    var id:Int,
    var name:String
)
