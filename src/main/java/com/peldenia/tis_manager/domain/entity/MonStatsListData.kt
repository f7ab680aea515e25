/*
 * Flat statistics row for one organization, keyed by orgId, with integer counts, a level and
 * optional child strings, followed by Double metrics; only children is nullable.
 */
package com.peldenia.tis_manager.domain.entity

data class MonStatsListData(
    val orgId: Int,
    val orgName: String,
    val tsCount: Int,
    val activeCount: Int,
    val level: Int,
    val children: List<String>? = null,
    val run:Double,
    val timeMove:Double,
    val timeEng:Double,
    val timeEquip:Double,
    val timeEquipMove:Double,
    val spend:Double,
    val avgSpend:Double,
    val avgSpendKm:Double,
    val chg:Double,
    val dch:Double,
    val a:Double
)
