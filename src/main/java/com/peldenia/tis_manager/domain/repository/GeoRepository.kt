/*
 * Declares position upload plus a store for positions not yet sent. A batch saved with
 * saveUnsentPosition can later be read back and passed to sendPosition.
 */
package com.peldenia.tis_manager.domain.repository

import com.peldenia.tis_manager.domain.entity.Position
import com.peldenia.tis_manager.domain.entity.ServerMessage
import io.reactivex.Completable
import io.reactivex.Single

interface GeoRepository {
  fun sendPosition(data: List<Position>): Single<ServerMessage>
  fun saveUnsentPosition(positions: List<Position>): Completable
  fun getUnsentPosition(): Single<List<Position>>
}
