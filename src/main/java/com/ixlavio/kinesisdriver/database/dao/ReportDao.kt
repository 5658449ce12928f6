/*
 * Stores VCHistoricalReport rows keyed by unique_id, with replace-on-conflict inserts and a query
 * for the newest entry. getLatestModels returns a list holding at most one report, the row with
 * the highest date value, or an empty list when the table is empty; the ordering follows the
 * stored form of date.
 */
package com.ixlavio.kinesisdriver.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ixlavio.kinesisdriver.database.entities.VCHistoricalReport

import java.util.ArrayList

@Dao
interface ReportDao {

    @Query("SELECT * FROM VCHistoricalReport")
    fun getAllModels(): List<VCHistoricalReport>

    /**
     * Returns null when no report has this key.
     */
    @Query("SELECT * FROM VCHistoricalReport WHERE unique_id = :uid LIMIT 1")
    fun getModelFor(uid: String) : VCHistoricalReport?

    @Query("SELECT * FROM VCHistoricalReport  ORDER BY date DESC LIMIT 1")
    fun getLatestModels() : List<VCHistoricalReport>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModel(question : VCHistoricalReport)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModels(questions:ArrayList<VCHistoricalReport>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateModel(question: VCHistoricalReport)

    @Delete
    fun deleteModel(question: VCHistoricalReport)

    @Query("DELETE FROM VCHistoricalReport WHERE unique_id = :uid")
    fun clearModelWith(uid: String)

    @Query("DELETE FROM VCHistoricalReport")
    fun clearModel()
}
