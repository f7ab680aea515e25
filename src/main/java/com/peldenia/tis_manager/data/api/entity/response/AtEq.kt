/*
 * Response entity with code, type and activity state; only sensors is var, so it can be
 * reassigned.
 */
package com.peldenia.tis_manager.data.api.entity.response

data class AtEq(val atCode: String,
                val atType: String,
                val lastActiveTime: String,
                val active: Boolean,
                var sensors: List<Sensor>)
