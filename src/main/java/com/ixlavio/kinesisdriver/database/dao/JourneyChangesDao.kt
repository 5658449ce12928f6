/*
 * Selects JourneyChanges rows by their is_sent and is_changed flags, stored as 0 or 1, alongside
 * key lookups and replace-on-conflict writes. getPrivateJourneys and clearSentJourneys both select
 * the is_sent = 1 rows, so the rows the first one reads are the ones the second one removes.
 */
package com.ixlavio.kinesisdriver.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ixlavio.kinesisdriver.database.entities.JourneyChanges

import java.util.ArrayList

@Dao
interface JourneyChangesDao {

    @Query("SELECT * FROM JourneyChanges")
    fun getAllModels(): List<JourneyChanges>

    @Query("SELECT * FROM JourneyChanges WHERE unique_id = :uid LIMIT 1")
    fun getModelFor(uid: String) : JourneyChanges?

    @Query("SELECT * FROM JourneyChanges  WHERE is_sent = 0")
    fun getAllUnsentModels() : List<JourneyChanges>

    @Query("SELECT * FROM JourneyChanges  WHERE is_sent = 1")
    fun getPrivateJourneys() : List<JourneyChanges>

    /**
     * Narrows getPrivateJourneys to rows also flagged is_changed; for example, a row with is_sent
     * 1 and is_changed 0 appears there but not here.
     */
    @Query("SELECT * FROM JourneyChanges  WHERE is_sent = 1 AND is_changed = 1")
    fun getPrivatePersonalJourneys() : List<JourneyChanges>

    /**
     * The is_sent = 0 counterpart of the query above, and a subset of getAllUnsentModels.
     */
    @Query("SELECT * FROM JourneyChanges  WHERE is_sent = 0 AND is_changed = 1")
    fun getPersonalJourneys() : List<JourneyChanges>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModel(journeys : JourneyChanges)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModels(journeys:ArrayList<JourneyChanges>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateModel(journey: JourneyChanges)

    @Delete
    fun deleteModel(journey: JourneyChanges)

    @Query("DELETE FROM JourneyChanges  WHERE is_sent = 1")
    fun clearSentJourneys()

    @Query("DELETE FROM JourneyChanges WHERE unique_id = :uid")
    fun clearModelWith(uid: String)

    @Query("DELETE FROM JourneyChanges")
    fun clearModel()
}
