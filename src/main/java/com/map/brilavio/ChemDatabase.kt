/*
 * Holds one Room database per process, which is built on the first request and then reused; Room
 * supplies the bodies of the two abstract getters.
 */
package com.map.brilavio

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.ui.CalculationDao
import app.ui.ItemRepository

/**
 * The app's database: saved calculations (history) and the compounds cached from PubChem.
 */
abstract class ChemDatabase : RoomDatabase() {
    abstract fun calculationDao(): CalculationDao

    abstract fun pubChemDao(): ItemRepository

    companion object {
        @Volatile
        private var instance: ChemDatabase? = null

        fun getDatabase(context: Context): ChemDatabase =
            instance ?: synchronized(this) {
                // The second check runs under the lock, so two threads that arrive together build
                // only one instance; applicationContext keeps the singleton from holding the
                // caller's activity.
                instance ?: Room.databaseBuilder(context.applicationContext, ChemDatabase::class.java, "chem_database")
                    .build().also { instance = it }
            }
    }
}
