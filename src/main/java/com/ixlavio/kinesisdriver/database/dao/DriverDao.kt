/*
 * getDriver returns the first row of the Driver table or null, and updateDriver is an insert that
 * replaces any row with a conflicting key.
 */
package com.ixlavio.kinesisdriver.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ixlavio.kinesisdriver.database.entities.Driver

@Dao
interface DriverDao {

    @Query("SELECT * FROM Driver")
    fun getDriver(): Driver?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateDriver(user: Driver)

    @Query("DELETE FROM Driver")
    fun clearDriver()
}
