/*
 * Stores and reads Driver rows in a Room-backed SQLite table. An INSERT OR REPLACE adapter binds
 * thirteen fields by position, and a shared parameterless statement empties the table. A query
 * reads back only the row whose key_id is 1. Writes run inside a transaction that rolls back if
 * the statement throws, and the read closes its cursor and releases its pooled query in a finally
 * block.
 */
package com.ixlavio.kinesisdriver.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlavio.kinesisdriver.database.entities.Driver;

@SuppressWarnings("unchecked")
public final class DriverDao_Impl implements DriverDao {
  private final RoomDatabase __db;

  /**
   * Used by updateDriver; binds all thirteen Driver columns in the order listed in its INSERT
   * text.
   */
  private final EntityInsertionAdapter<Driver> __insertionAdapterOfDriver;

  /**
   * Parameterless delete-all statement, borrowed and returned on each clearDriver call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDriver;

  public DriverDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriver = new EntityInsertionAdapter<Driver>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that clashes on a unique or primary key before
        // inserting, so this statement both creates and overwrites.
        return "INSERT OR REPLACE INTO `Driver`(`key_id`,`user_id`,`customer_id`,`service_id`,`registration`,`name`,`longitude`,`latitude`,`driving`,`vc_Vehicle_id`,`vc_registration`,`isPrivate`,`privacy_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Driver value) {
        // key_id is bound as given; getDriver reads only key_id 1, so a Driver saved with any
        // other key_id is stored but never returned there.
        stmt.bindLong(1, value.getKey_id());
        stmt.bindLong(2, value.getUser_id());
        if (value.getCustomer_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomer_id());
        }
        if (value.getService_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getService_id());
        }
        if (value.getRegistration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRegistration());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // Coordinates are bound as doubles with no rounding and read back with getDouble.
        stmt.bindDouble(7, value.getLongitude());
        stmt.bindDouble(8, value.getLatitude());
        final int _tmp;
        // Flags are stored as 1 or 0, and getDriver reads any non-zero value as true.
        _tmp = value.getDriving() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getVc_Vehicle_id());
        if (value.getVc_registration() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVc_registration());
        }
        final int _tmp_1;
        _tmp_1 = value.isPrivate() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPrivacy_status() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
      }
    };
    this.__preparedStmtOfClearDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM driver";
        return _query;
      }
    };
  }

  @Override
  public void updateDriver(final Driver driver) {
    __db.beginTransaction();
    try {
      // Goes through the insert adapter, so with OR REPLACE a clashing row is replaced and, with
      // no such row, a new one is inserted.
      __insertionAdapterOfDriver.insert(driver);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDriver() {
    // Borrowed before the transaction and returned after it ends, inside finally, so a failure
    // still frees it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDriver.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDriver.release(_stmt);
    }
  }

  @Override
  public Driver getDriver() {
    // key_id is fixed at 1 in the SQL, so the query binds no arguments and returns at most that
    // one row.
    final String _sql = "select * from driver where key_id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Positions are looked up by name, so column order in SELECT * does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfServiceId = _cursor.getColumnIndexOrThrow("service_id");
      final int _cursorIndexOfRegistration = _cursor.getColumnIndexOrThrow("registration");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfDriving = _cursor.getColumnIndexOrThrow("driving");
      final int _cursorIndexOfVcVehicleId = _cursor.getColumnIndexOrThrow("vc_Vehicle_id");
      final int _cursorIndexOfVcRegistration = _cursor.getColumnIndexOrThrow("vc_registration");
      final int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("isPrivate");
      final int _cursorIndexOfPrivacyStatus = _cursor.getColumnIndexOrThrow("privacy_status");
      final Driver _result;
      if(_cursor.moveToFirst()) {
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getString(_cursorIndexOfCustomerId);
        final String _tmpService_id;
        _tmpService_id = _cursor.getString(_cursorIndexOfServiceId);
        final String _tmpRegistration;
        _tmpRegistration = _cursor.getString(_cursorIndexOfRegistration);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final boolean _tmpDriving;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDriving);
        _tmpDriving = _tmp != 0;
        final int _tmpVc_Vehicle_id;
        _tmpVc_Vehicle_id = _cursor.getInt(_cursorIndexOfVcVehicleId);
        final String _tmpVc_registration;
        _tmpVc_registration = _cursor.getString(_cursorIndexOfVcRegistration);
        final boolean _tmpIsPrivate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmpIsPrivate = _tmp_1 != 0;
        final boolean _tmpPrivacy_status;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPrivacyStatus);
        _tmpPrivacy_status = _tmp_2 != 0;
        // Constructor arguments are positional, so their order must match the thirteen Driver
        // constructor parameters.
        _result = new Driver(_tmpKey_id,_tmpUser_id,_tmpCustomer_id,_tmpService_id,_tmpRegistration,_tmpName,_tmpLongitude,_tmpLatitude,_tmpDriving,_tmpVc_Vehicle_id,_tmpVc_registration,_tmpIsPrivate,_tmpPrivacy_status);
      } else {
        // No row with key_id 1 yields null, for example right after clearDriver.
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if a lookup throws, so the cursor and pooled query are never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
