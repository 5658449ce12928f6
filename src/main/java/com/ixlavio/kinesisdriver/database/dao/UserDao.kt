/*
 * Reads and writes the User table by its integer user_id, with inserts that overwrite a
 * conflicting row.
 */
package com.ixlavio.kinesisdriver.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ixlavio.kinesisdriver.database.entities.User

@Dao
interface UserDao {

    @Query("SELECT * FROM User")
    fun getAllUsers(): List<User>

    /**
     * Returns null when no user has this id; with no LIMIT, Room returns the first match.
     */
    @Query("SELECT * FROM User WHERE user_id = :id")
    fun findUserByID(id: Int): User?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUser(user: User)

    @Delete
    fun deleteUser(user: User)

    @Query("DELETE FROM User")
    fun clearUsers()
}
