/*
 * Looks up, inserts and deletes Customer rows; insertCustomers with keys already present
 * overwrites those rows rather than failing.
 */
package com.ixlavio.kinesisdriver.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ixlavio.kinesisdriver.database.entities.Customer

import java.util.ArrayList

@Dao
interface CustomerDao {

    @Query("SELECT * FROM Customer")
    fun getAllCustomers(): List<Customer>

    /**
     * There is no LIMIT, so if several rows share this ID Room returns the first one, and it
     * returns null when none match.
     */
    @Query("SELECT * FROM Customer WHERE ID = :id")
    fun findCustomerByID(id: String): Customer?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomer(customer : Customer)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomers(customers:ArrayList<Customer>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCustomer(customer: Customer)

    @Delete
    fun deleteCustomer(customer: Customer)

    @Query("DELETE FROM Customer")
    fun clearCustomers()
}
