/*
 * Maps Setting objects to rows of the Setting table through Room. The constructor builds the
 * insert, delete and update adapters and one shared clear statement, all bound to the RoomDatabase
 * passed in. Each write method runs its statement inside its own transaction. Each read method
 * runs a query, turns the seven columns of each row back into a Setting, then closes the cursor
 * and releases the query. Writes and reads share nothing but that database, and in every statement
 * the bind indexes must match the column order written in its SQL.
 */
package com.ixlavio.kinesisdriver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlavio.kinesisdriver.database.entities.Setting;

import java.util.ArrayList;
import java.util.List;

public final class SettingDao_Impl implements SettingDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; it is set
   * once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Setting> __insertionAdapterOfSetting;

  private final EntityDeletionOrUpdateAdapter<Setting> __deletionAdapterOfSetting;

  private final EntityDeletionOrUpdateAdapter<Setting> __updateAdapterOfSetting;

  private final SharedSQLiteStatement __preparedStmtOfClearSettings;

  public SettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes on a unique constraint is removed and this one
    // written in its place, rather than the insert failing.
    this.__insertionAdapterOfSetting = new EntityInsertionAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Setting`(`setting_key`,`setting_type`,`setting_integer`,`setting_boolean`,`setting_long`,`setting_string`,`setting_float`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Setting value) {
        // Bind indexes follow the column list in the query: 1 key, 2 type, 3 integer, 4 boolean, 5
        // long, 6 string, 7 float. A null string goes through bindNull, so the column stores SQL
        // NULL.
        if (value.getSetting_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSetting_key());
        }
        if (value.getSetting_type() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSetting_type());
        }
        stmt.bindLong(3, value.getSetting_integer());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read methods turn
        // any nonzero value back into true.
        final int _tmp = value.getSetting_boolean() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getSetting_long());
        if (value.getSetting_string() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSetting_string());
        }
        // The float is widened to double for binding and narrowed again by getFloat on read, so
        // for example 0.1f is stored as 0.10000000149011612 and comes back as 0.1f.
        stmt.bindDouble(7, value.getSetting_float());
      }
    };
    // Deletes match on setting_key alone, so only the key of the passed Setting matters and its
    // other fields are ignored.
    this.__deletionAdapterOfSetting = new EntityDeletionOrUpdateAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Setting` WHERE `setting_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Setting value) {
        if (value.getSetting_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSetting_key());
        }
      }
    };
    // The key is bound twice, at 1 and 8, so the row whose key equals the object's key is
    // overwritten with its other fields. If no row has that key, the UPDATE changes nothing and no
    // row is added.
    this.__updateAdapterOfSetting = new EntityDeletionOrUpdateAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `Setting` SET `setting_key` = ?,`setting_type` = ?,`setting_integer` = ?,`setting_boolean` = ?,`setting_long` = ?,`setting_string` = ?,`setting_float` = ? WHERE `setting_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Setting value) {
        if (value.getSetting_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSetting_key());
        }
        if (value.getSetting_type() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSetting_type());
        }
        stmt.bindLong(3, value.getSetting_integer());
        final int _tmp = value.getSetting_boolean() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getSetting_long());
        if (value.getSetting_string() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSetting_string());
        }
        stmt.bindDouble(7, value.getSetting_float());
        if (value.getSetting_key() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSetting_key());
        }
      }
    };
    // Held as a shared statement so clearSettings can reuse one compiled DELETE; each acquire must
    // be paired with a release. The unquoted lower-case name still reaches the Setting table
    // because SQLite table names are case-insensitive.
    this.__preparedStmtOfClearSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM setting";
        return _query;
      }
    };
  }

  @Override
  public void insertSetting(final Setting setting) {
    // Each write runs in its own transaction. If the insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back; the finally block ends the transaction on
    // both paths.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSetting.insert(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSetting(final Setting setting) {
    __db.beginTransaction();
    try {
      // handle binds the key and runs the DELETE. A Setting whose key is not in the table deletes
      // nothing and raises no error; a null key binds NULL, which no row equals.
      __deletionAdapterOfSetting.handle(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSetting(final Setting setting) {
    __db.beginTransaction();
    try {
      // A Setting with a null key binds NULL in the WHERE clause, which matches no row, so nothing
      // is updated.
      __updateAdapterOfSetting.handle(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearSettings() {
    // The statement is acquired before the transaction and released only after endTransaction in
    // the finally block, so it returns to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSettings.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table it still succeeds, deleting zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSettings.release(_stmt);
    }
  }

  @Override
  public List<Setting> getAllSettings() {
    // Without an ORDER BY, rows come back in whatever order SQLite yields them.
    final String _sql = "select * from setting";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. If any of the seven columns
      // is missing, getColumnIndexOrThrow throws and no row is built.
      final int _cursorIndexOfSettingKey = _cursor.getColumnIndexOrThrow("setting_key");
      final int _cursorIndexOfSettingType = _cursor.getColumnIndexOrThrow("setting_type");
      final int _cursorIndexOfSettingInteger = _cursor.getColumnIndexOrThrow("setting_integer");
      final int _cursorIndexOfSettingBoolean = _cursor.getColumnIndexOrThrow("setting_boolean");
      final int _cursorIndexOfSettingLong = _cursor.getColumnIndexOrThrow("setting_long");
      final int _cursorIndexOfSettingString = _cursor.getColumnIndexOrThrow("setting_string");
      final int _cursorIndexOfSettingFloat = _cursor.getColumnIndexOrThrow("setting_float");
      // The list is sized from the row count; an empty table yields an empty list, never null.
      final List<Setting> _result = new ArrayList<Setting>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Setting _item;
        final String _tmpSetting_key;
        _tmpSetting_key = _cursor.getString(_cursorIndexOfSettingKey);
        final String _tmpSetting_type;
        _tmpSetting_type = _cursor.getString(_cursorIndexOfSettingType);
        final int _tmpSetting_integer;
        _tmpSetting_integer = _cursor.getInt(_cursorIndexOfSettingInteger);
        final boolean _tmpSetting_boolean;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSettingBoolean);
        // Inverse of the 1/0 written on insert: a stored 1 gives true, 0 gives false, and any
        // other nonzero value also gives true.
        _tmpSetting_boolean = _tmp != 0;
        final long _tmpSetting_long;
        _tmpSetting_long = _cursor.getLong(_cursorIndexOfSettingLong);
        final String _tmpSetting_string;
        _tmpSetting_string = _cursor.getString(_cursorIndexOfSettingString);
        final float _tmpSetting_float;
        _tmpSetting_float = _cursor.getFloat(_cursorIndexOfSettingFloat);
        _item = new Setting(_tmpSetting_key,_tmpSetting_type,_tmpSetting_integer,_tmpSetting_boolean,_tmpSetting_long,_tmpSetting_string,_tmpSetting_float);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so both are freed
      // even if building a Setting throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Setting findSettingByKey(final String setting_key) {
    // Looks up one Setting by key and returns null when no row matches.
    final String _sql = "select * from setting where setting_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL, and setting_key = NULL is never true in SQL, so a null argument
    // always yields a null result.
    if (setting_key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, setting_key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSettingKey = _cursor.getColumnIndexOrThrow("setting_key");
      final int _cursorIndexOfSettingType = _cursor.getColumnIndexOrThrow("setting_type");
      final int _cursorIndexOfSettingInteger = _cursor.getColumnIndexOrThrow("setting_integer");
      final int _cursorIndexOfSettingBoolean = _cursor.getColumnIndexOrThrow("setting_boolean");
      final int _cursorIndexOfSettingLong = _cursor.getColumnIndexOrThrow("setting_long");
      final int _cursorIndexOfSettingString = _cursor.getColumnIndexOrThrow("setting_string");
      final int _cursorIndexOfSettingFloat = _cursor.getColumnIndexOrThrow("setting_float");
      final Setting _result;
      // Only the first row is read; if several rows share the key, the rest are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpSetting_key;
        _tmpSetting_key = _cursor.getString(_cursorIndexOfSettingKey);
        final String _tmpSetting_type;
        _tmpSetting_type = _cursor.getString(_cursorIndexOfSettingType);
        final int _tmpSetting_integer;
        _tmpSetting_integer = _cursor.getInt(_cursorIndexOfSettingInteger);
        final boolean _tmpSetting_boolean;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSettingBoolean);
        _tmpSetting_boolean = _tmp != 0;
        final long _tmpSetting_long;
        _tmpSetting_long = _cursor.getLong(_cursorIndexOfSettingLong);
        final String _tmpSetting_string;
        _tmpSetting_string = _cursor.getString(_cursorIndexOfSettingString);
        final float _tmpSetting_float;
        _tmpSetting_float = _cursor.getFloat(_cursorIndexOfSettingFloat);
        _result = new Setting(_tmpSetting_key,_tmpSetting_type,_tmpSetting_integer,_tmpSetting_boolean,_tmpSetting_long,_tmpSetting_string,_tmpSetting_float);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Setting retrieveSettingByKey(final String setting_key) {
    // Runs the same query and row conversion as findSettingByKey, returning the first matching
    // Setting or null.
    final String _sql = "select * from setting where setting_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (setting_key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, setting_key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSettingKey = _cursor.getColumnIndexOrThrow("setting_key");
      final int _cursorIndexOfSettingType = _cursor.getColumnIndexOrThrow("setting_type");
      final int _cursorIndexOfSettingInteger = _cursor.getColumnIndexOrThrow("setting_integer");
      final int _cursorIndexOfSettingBoolean = _cursor.getColumnIndexOrThrow("setting_boolean");
      final int _cursorIndexOfSettingLong = _cursor.getColumnIndexOrThrow("setting_long");
      final int _cursorIndexOfSettingString = _cursor.getColumnIndexOrThrow("setting_string");
      final int _cursorIndexOfSettingFloat = _cursor.getColumnIndexOrThrow("setting_float");
      final Setting _result;
      if (_cursor.moveToFirst()) {
        final String _tmpSetting_key;
        _tmpSetting_key = _cursor.getString(_cursorIndexOfSettingKey);
        final String _tmpSetting_type;
        _tmpSetting_type = _cursor.getString(_cursorIndexOfSettingType);
        final int _tmpSetting_integer;
        _tmpSetting_integer = _cursor.getInt(_cursorIndexOfSettingInteger);
        final boolean _tmpSetting_boolean;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSettingBoolean);
        _tmpSetting_boolean = _tmp != 0;
        final long _tmpSetting_long;
        _tmpSetting_long = _cursor.getLong(_cursorIndexOfSettingLong);
        final String _tmpSetting_string;
        _tmpSetting_string = _cursor.getString(_cursorIndexOfSettingString);
        final float _tmpSetting_float;
        _tmpSetting_float = _cursor.getFloat(_cursorIndexOfSettingFloat);
        _result = new Setting(_tmpSetting_key,_tmpSetting_type,_tmpSetting_integer,_tmpSetting_boolean,_tmpSetting_long,_tmpSetting_string,_tmpSetting_float);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
