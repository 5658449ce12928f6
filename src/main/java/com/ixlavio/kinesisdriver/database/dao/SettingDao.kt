/*
 * Reads and writes Setting rows; insertSetting replaces a row with a conflicting key, so it can
 * overwrite an existing setting.
 */
package com.ixlavio.kinesisdriver.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ixlavio.kinesisdriver.database.entities.Setting

/**
 * Settings are looked up by setting_key, with null returned when the key is absent.
 */
@Dao
interface SettingDao {

    @Query("SELECT * FROM Setting")
    fun getAllSettings(): List<Setting>

    /**
     * findSettingByKey and retrieveSettingByKey run the same query and so return the same row;
     * with no LIMIT, Room takes the first match.
     */
    @Query("SELECT * FROM Setting WHERE setting_key = :key")
    fun findSettingByKey(key: String): Setting?

    @Query("SELECT * FROM Setting WHERE setting_key = :key")
    fun retrieveSettingByKey(key: String): Setting?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSetting(user: Setting)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateSetting(user: Setting)

    @Delete
    fun deleteSetting(user: Setting)

    @Query("DELETE FROM Setting")
    fun clearSettings()
}
