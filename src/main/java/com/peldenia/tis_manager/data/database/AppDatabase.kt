package com.peldenia.tis_manager.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.peldenia.tis_manager.data.database.dao.GeoDao
import com.peldenia.tis_manager.data.database.model.DbPosition

/**
 * The app's Room database: positions waiting to be sent.
 */
@Database(entities = [DbPosition::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun geoDao(): GeoDao

    companion object {
        fun newInstance(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "app_database").build()
    }
}
