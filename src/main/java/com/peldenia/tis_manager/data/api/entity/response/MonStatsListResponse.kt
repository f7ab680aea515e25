/*
 * Holds statistics for one organization: its counts and level, optional children as strings, and
 * Double figures for run, time spans and spend.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class MonStatsListResponse(
    val orgId: Int,
    val orgName: String,
    val tsCount: Int,
    val activeCount: Int,
    val level: Int,
    val children: List<String>? = null,
    val run: Double,
    val timeMove: Double,
    val timeEng: Double,
    val timeEquip: Double,
    val timeEquipMove: Double,
    val spend: Double,
    val avgSpend: Double,
    val avgSpendKm: Double,
    val chg: Double,
    val dch: Double,
    val a: Double
)
