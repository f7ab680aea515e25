package com.peldenia.tis_manager.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.peldenia.tis_manager.data.database.model.DbPosition
import io.reactivex.Completable
import io.reactivex.Single

/**
 * deleteAll is synchronous, so it must run off the main thread.
 * Room's RxJava2 module is not served here, so the Rx forms wrap the synchronous queries.
 */
@Dao
abstract class GeoDao {

    fun saveAll(positions: List<DbPosition>): Completable = Completable.fromAction { insertAll(positions) }

    fun getAll(): Single<List<DbPosition>> = Single.fromCallable { selectAll() }

    @Insert
    protected abstract fun insertAll(positions: List<DbPosition>)

    @Query("SELECT * FROM DbPosition")
    protected abstract fun selectAll(): List<DbPosition>

    @Query("DELETE FROM DbPosition")
    abstract fun deleteAll()
}
