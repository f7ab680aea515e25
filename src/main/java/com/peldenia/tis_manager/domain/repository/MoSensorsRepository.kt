/*
 * Declares a fetch of one MoSensorsData for a session string and an integer idMO.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.MoSensorsData
import io.reactivex.Single

interface MoSensorsRepository {
  fun getMoSensors(sess: String, idMO: Int): Single<MoSensorsData>
}
