/*
 * Maps User objects to rows of the User table through Room. The constructor prepares insert,
 * delete and update adapters plus a shared clear statement, all on one RoomDatabase. Each write
 * runs inside its own transaction, and each read converts cursor rows back into User objects. The
 * integer user_id is what deletes, updates and lookups bind to pick a row. Each of the eleven
 * columns must be bound and read in the position listed in the INSERT and UPDATE statements.
 */
package com.ixlavio.kinesisdriver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlavio.kinesisdriver.database.entities.User;

import java.util.ArrayList;
import java.util.List;

public final class UserDao_Impl implements UserDao {
  /**
   * Shared database handle for every adapter and query below; it is assigned once in the
   * constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfClearUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a User that clashes with an existing row on a unique constraint replaces
    // that row instead of making the insert fail.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User`(`user_id`,`user_first_name`,`user_last_name`,`user_distance_unit`,`user_email`,`token`,`default_customer`,`multi_customer`,`last_accessed`,`device_id`,`driver_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // user_id is an int widened to long for binding. String getters that return null fall back
        // to bindNull, so a missing name, email, token, customer, device or driver value is stored
        // as SQL NULL.
        stmt.bindLong(1, value.getUser_id());
        if (value.getUser_first_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_first_name());
        }
        if (value.getUser_last_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_last_name());
        }
        stmt.bindLong(4, value.getUser_distance_unit());
        if (value.getUser_email() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser_email());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
        if (value.getDefault_customer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDefault_customer());
        }
        // multi_customer is stored as 1 or 0 and read back as true for any nonzero value.
        final int _tmp = value.getMulti_customer() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // last_accessed is bound as a full long and read back with getLong, so it keeps its whole
        // range.
        stmt.bindLong(9, value.getLast_accessed());
        if (value.getDevice_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDevice_id());
        }
        if (value.getDriver_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDriver_id());
        }
      }
    };
    // Deletion matches on user_id alone, so all other fields of the passed User are ignored, and
    // an id with no row deletes nothing.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `User` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getUser_id());
      }
    };
    // user_id is bound both as the new value at 1 and in the WHERE clause at 12. A User with id 7
    // therefore overwrites row 7, and if row 7 does not exist nothing is written.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `User` SET `user_id` = ?,`user_first_name` = ?,`user_last_name` = ?,`user_distance_unit` = ?,`user_email` = ?,`token` = ?,`default_customer` = ?,`multi_customer` = ?,`last_accessed` = ?,`device_id` = ?,`driver_id` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getUser_id());
        if (value.getUser_first_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_first_name());
        }
        if (value.getUser_last_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_last_name());
        }
        stmt.bindLong(4, value.getUser_distance_unit());
        if (value.getUser_email() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser_email());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
        if (value.getDefault_customer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDefault_customer());
        }
        final int _tmp = value.getMulti_customer() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getLast_accessed());
        if (value.getDevice_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDevice_id());
        }
        if (value.getDriver_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDriver_id());
        }
        stmt.bindLong(12, value.getUser_id());
      }
    };
    // Shared statement for clearUsers. SQLite matches the lower-case user to the User table
    // because table names ignore case.
    this.__preparedStmtOfClearUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final User user) {
    // If the insert throws, setTransactionSuccessful never runs and endTransaction rolls the write
    // back, leaving the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final User user) {
    __db.beginTransaction();
    try {
      // Same transaction pattern as insertUser, so a failing delete leaves every row in place.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(final User user) {
    __db.beginTransaction();
    try {
      // The row count that handle reports is not passed on; updateUser returns nothing whether or
      // not a row matched.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearUsers() {
    // The statement is acquired outside the transaction and released after it ends, inside
    // finally, so it goes back to the shared holder even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUsers.acquire();
    __db.beginTransaction();
    try {
      // Removes every user row; on an empty table it succeeds with zero rows deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUsers.release(_stmt);
    }
  }

  @Override
  public List<User> getAllUsers() {
    // With no WHERE or ORDER BY, every user is returned, in the order SQLite yields rows.
    final String _sql = "select * from user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by column name once per query. A missing column makes
      // getColumnIndexOrThrow throw before any User is created.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserFirstName = _cursor.getColumnIndexOrThrow("user_first_name");
      final int _cursorIndexOfUserLastName = _cursor.getColumnIndexOrThrow("user_last_name");
      final int _cursorIndexOfUserDistanceUnit = _cursor.getColumnIndexOrThrow("user_distance_unit");
      final int _cursorIndexOfUserEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfDefaultCustomer = _cursor.getColumnIndexOrThrow("default_customer");
      final int _cursorIndexOfMultiCustomer = _cursor.getColumnIndexOrThrow("multi_customer");
      final int _cursorIndexOfLastAccessed = _cursor.getColumnIndexOrThrow("last_accessed");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      // The list is pre-sized to the row count; with no users the loop body never runs and an
      // empty list is returned.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        final int _tmpUser_id;
        // Each column is read with the getter for its Java type, in the same order the User
        // constructor takes them.
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpUser_first_name;
        _tmpUser_first_name = _cursor.getString(_cursorIndexOfUserFirstName);
        final String _tmpUser_last_name;
        _tmpUser_last_name = _cursor.getString(_cursorIndexOfUserLastName);
        final int _tmpUser_distance_unit;
        _tmpUser_distance_unit = _cursor.getInt(_cursorIndexOfUserDistanceUnit);
        final String _tmpUser_email;
        _tmpUser_email = _cursor.getString(_cursorIndexOfUserEmail);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        final String _tmpDefault_customer;
        _tmpDefault_customer = _cursor.getString(_cursorIndexOfDefaultCustomer);
        final boolean _tmpMulti_customer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMultiCustomer);
        // Any nonzero stored value becomes true: 1 gives true and 0 gives false.
        _tmpMulti_customer = _tmp != 0;
        final long _tmpLast_accessed;
        _tmpLast_accessed = _cursor.getLong(_cursorIndexOfLastAccessed);
        final String _tmpDevice_id;
        _tmpDevice_id = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpDriver_id;
        _tmpDriver_id = _cursor.getString(_cursorIndexOfDriverId);
        _item = new User(_tmpUser_id,_tmpUser_first_name,_tmpUser_last_name,_tmpUser_distance_unit,_tmpUser_email,_tmpToken,_tmpDefault_customer,_tmpMulti_customer,_tmpLast_accessed,_tmpDevice_id,_tmpDriver_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, even when building a User
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User findUserByID(final int user_id) {
    // Returns the User with the given id, or null when none exists.
    final String _sql = "select * from user where user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound with bindLong; unlike a string key, it has no null case.
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserFirstName = _cursor.getColumnIndexOrThrow("user_first_name");
      final int _cursorIndexOfUserLastName = _cursor.getColumnIndexOrThrow("user_last_name");
      final int _cursorIndexOfUserDistanceUnit = _cursor.getColumnIndexOrThrow("user_distance_unit");
      final int _cursorIndexOfUserEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfDefaultCustomer = _cursor.getColumnIndexOrThrow("default_customer");
      final int _cursorIndexOfMultiCustomer = _cursor.getColumnIndexOrThrow("multi_customer");
      final int _cursorIndexOfLastAccessed = _cursor.getColumnIndexOrThrow("last_accessed");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final User _result;
      // Only the first row is used. When moveToFirst returns false there is no match and the
      // method returns null.
      if (_cursor.moveToFirst()) {
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpUser_first_name;
        _tmpUser_first_name = _cursor.getString(_cursorIndexOfUserFirstName);
        final String _tmpUser_last_name;
        _tmpUser_last_name = _cursor.getString(_cursorIndexOfUserLastName);
        final int _tmpUser_distance_unit;
        _tmpUser_distance_unit = _cursor.getInt(_cursorIndexOfUserDistanceUnit);
        final String _tmpUser_email;
        _tmpUser_email = _cursor.getString(_cursorIndexOfUserEmail);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        final String _tmpDefault_customer;
        _tmpDefault_customer = _cursor.getString(_cursorIndexOfDefaultCustomer);
        final boolean _tmpMulti_customer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMultiCustomer);
        _tmpMulti_customer = _tmp != 0;
        final long _tmpLast_accessed;
        _tmpLast_accessed = _cursor.getLong(_cursorIndexOfLastAccessed);
        final String _tmpDevice_id;
        _tmpDevice_id = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpDriver_id;
        _tmpDriver_id = _cursor.getString(_cursorIndexOfDriverId);
        _result = new User(_tmpUser_id,_tmpUser_first_name,_tmpUser_last_name,_tmpUser_distance_unit,_tmpUser_email,_tmpToken,_tmpDefault_customer,_tmpMulti_customer,_tmpLast_accessed,_tmpDevice_id,_tmpDriver_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed on every path, including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
