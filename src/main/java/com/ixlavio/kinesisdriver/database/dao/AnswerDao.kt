/*
 * Reads and writes Answer rows keyed by unique_id; inserts replace any row with the same key, so
 * insertModel also works as an upsert.
 */
package com.ixlavio.kinesisdriver.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ixlavio.kinesisdriver.database.entities.Answer

import java.util.ArrayList

@Dao
interface AnswerDao {

    @Query("SELECT * FROM Answer")
    fun getAllModels(): List<Answer>

    /**
     * Returns null when no row has this unique_id; the LIMIT matches the fact that the key is the
     * primary key.
     */
    @Query("SELECT * FROM Answer WHERE unique_id = :uid LIMIT 1")
    fun getModelFor(uid: String) : Answer?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModel(question : Answer)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModels(questions:ArrayList<Answer>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateModel(question: Answer)

    @Delete
    fun deleteModel(question: Answer)

    /**
     * Deletes by key without needing a loaded object, whereas deleteModel matches on the entity's
     * primary key.
     */
    @Query("DELETE FROM Answer WHERE unique_id = :uid")
    fun clearModelWith(uid: String)

    @Query("DELETE FROM Answer")
    fun clearModel()
}
