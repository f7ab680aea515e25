/*
 * Declares a fetch of vehicle positions for a session, a moIds string and a device flag, emitted
 * once.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.CarPosData
import io.reactivex.Single

interface CarPosRepository {
  fun getCarPos(sess: String, moIds: String, decorateMobileDevice: Boolean): Single<List<CarPosData>>
}
