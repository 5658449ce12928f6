/*
 * Maps JourneyChanges objects to rows of the JourneyChanges SQLite table through Room, and maps
 * rows back to objects. Each object is written as a startDate string plus four flags, with each
 * flag stored as the integer 1 or 0. All writes run inside a database transaction, and all
 * deletes, updates and single-row lookups match rows by startDate. The statements used by the bulk
 * deletes are built once in the constructor and borrowed on each call. The read methods differ
 * only in their WHERE clause and share the same cursor-to-object loop.
 */
package com.ixlavio.kinesisdriver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlavio.kinesisdriver.database.entities.JourneyChanges;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the JourneyChangesDao contract on top of one RoomDatabase. Every method calls that
 * database synchronously on the caller's thread and returns only when the SQL has finished.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JourneyChangesDao_Impl implements JourneyChangesDao {
  // Database that every adapter and statement below is bound to; it also provides the transaction
  // calls each write method makes.
  private final RoomDatabase __db;

  // Writes whole JourneyChanges objects, binding all five columns in the order listed in its
  // INSERT.
  private final EntityInsertionAdapter __insertionAdapterOfJourneyChanges;

  // Deletes rows whose startDate equals the given object's startDate; the object's other fields
  // are ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfJourneyChanges;

  // Rewrites all five columns of the row whose startDate matches the object's startDate.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfJourneyChanges;

  // Reusable statement that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfClearModel;

  // Reusable statement that deletes rows with one startDate, which is bound on each call.
  private final SharedSQLiteStatement __preparedStmtOfClearModelWith;

  // Reusable statement that deletes rows flagged both uploaded and sent.
  private final SharedSQLiteStatement __preparedStmtOfClearSentJourneys;

  // Only builds the adapters and statement wrappers and runs no SQL. Each createQuery text is
  // compiled only when a method first uses it, so SQL errors surface on that first call and not
  // here.
  public JourneyChangesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJourneyChanges = new EntityInsertionAdapter<JourneyChanges>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint of the table is deleted and
        // replaced by the new one instead of making the insert fail.
        return "INSERT OR REPLACE INTO `JourneyChanges`(`startDate`,`privateJourney`,`personalJourney`,`sentJourney`,`uploadedJourney`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JourneyChanges value) {
        // A null startDate is stored as SQL NULL rather than throwing.
        if (value.getStartDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStartDate());
        }
        final int _tmp;
        // Each boolean is stored as 1 for true and 0 for false. The read methods and the WHERE
        // clauses of this class test exactly these values.
        _tmp = value.getPrivateJourney() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPersonalJourney() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getSentJourney() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getUploadedJourney() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
      }
    };
    this.__deletionAdapterOfJourneyChanges = new EntityDeletionOrUpdateAdapter<JourneyChanges>(__db) {
      @Override
      public String createQuery() {
        // Under SQL rules NULL = NULL is not true, so an object with a null startDate deletes
        // nothing.
        return "DELETE FROM `JourneyChanges` WHERE `startDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JourneyChanges value) {
        if (value.getStartDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStartDate());
        }
      }
    };
    this.__updateAdapterOfJourneyChanges = new EntityDeletionOrUpdateAdapter<JourneyChanges>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 5 are the new values and parameter 6 selects the row. Both take the same
        // startDate, so the row keeps its key and only the four flags can change.
        return "UPDATE OR REPLACE `JourneyChanges` SET `startDate` = ?,`privateJourney` = ?,`personalJourney` = ?,`sentJourney` = ?,`uploadedJourney` = ? WHERE `startDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JourneyChanges value) {
        if (value.getStartDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStartDate());
        }
        final int _tmp;
        _tmp = value.getPrivateJourney() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPersonalJourney() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getSentJourney() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getUploadedJourney() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        // Sixth parameter fills the WHERE startDate = ? clause. A null here matches no row, so the
        // update changes nothing.
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
      }
    };
    this.__preparedStmtOfClearModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so journeychanges here names the same table as
        // `JourneyChanges` in the adapters.
        final String _query = "DELETE FROM journeychanges";
        return _query;
      }
    };
    this.__preparedStmtOfClearModelWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes exactly one bound value, supplied by clearModelWith.
        final String _query = "DELETE FROM journeychanges where startDate = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSentJourneys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both flags must be 1. For example, a row with sentJourney = 1 and uploadedJourney = 0 is
        // kept.
        final String _query = "DELETE FROM journeychanges where uploadedJourney = 1 AND sentJourney = 1";
        return _query;
      }
    };
  }

  @Override
  public void insertModel(JourneyChanges model) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJourneyChanges.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertModels(ArrayList<JourneyChanges> model) {
    // The whole list shares one transaction. If any element fails, none of the earlier elements in
    // the list stay inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJourneyChanges.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteModel(JourneyChanges model) {
    __db.beginTransaction();
    try {
      // handle binds startDate from the model and runs the DELETE; it affects zero rows if no row
      // matches.
      __deletionAdapterOfJourneyChanges.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateModel(JourneyChanges model) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE once for this model; it affects zero rows if no row has the model's
      // startDate.
      __updateAdapterOfJourneyChanges.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearModel() {
    // The statement is borrowed before the transaction starts. The finally block hands it back
    // even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearModel.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so the shared statement is not reused while
      // this call is still using it.
      __preparedStmtOfClearModel.release(_stmt);
    }
  }

  @Override
  public void clearModelWith(String arg) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearModelWith.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null arg binds SQL NULL, which matches no row because startDate = NULL is never true, so
      // nothing is deleted.
      if (arg == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, arg);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearModelWith.release(_stmt);
    }
  }

  @Override
  public void clearSentJourneys() {
    // Same borrow, run, commit, release order as clearModel, with a fixed WHERE clause and no
    // parameters.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSentJourneys.acquire();
    __db.beginTransaction();
    try {
      // Deletes only rows with both flags set. Rows with just one of them set stay in the table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSentJourneys.release(_stmt);
    }
  }

  @Override
  public List<JourneyChanges> getAllModels() {
    // No filter, so every row comes back, in whatever order SQLite produces.
    final String _sql = "select * from journeychanges";
    // The second argument is the number of bind parameters, 0 here. The query object is pooled and
    // is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfPrivateJourney = _cursor.getColumnIndexOrThrow("privateJourney");
      final int _cursorIndexOfPersonalJourney = _cursor.getColumnIndexOrThrow("personalJourney");
      final int _cursorIndexOfSentJourney = _cursor.getColumnIndexOrThrow("sentJourney");
      final int _cursorIndexOfUploadedJourney = _cursor.getColumnIndexOrThrow("uploadedJourney");
      // getCount sizes the list up front. An empty table yields an empty list, not null.
      final List<JourneyChanges> _result = new ArrayList<JourneyChanges>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JourneyChanges _item;
        final String _tmpStartDate;
        // A NULL startDate in the row is returned as a null string.
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final boolean _tmpPrivateJourney;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrivateJourney);
        // Any non-zero value reads as true. For example, 1 becomes true and 0 becomes false.
        _tmpPrivateJourney = _tmp != 0;
        final boolean _tmpPersonalJourney;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalJourney);
        _tmpPersonalJourney = _tmp_1 != 0;
        final boolean _tmpSentJourney;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSentJourney);
        _tmpSentJourney = _tmp_2 != 0;
        final boolean _tmpUploadedJourney;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploadedJourney);
        _tmpUploadedJourney = _tmp_3 != 0;
        // Constructor arguments follow column order: startDate, then the private, personal, sent
        // and uploaded flags.
        _item = new JourneyChanges(_tmpStartDate,_tmpPrivateJourney,_tmpPersonalJourney,_tmpSentJourney,_tmpUploadedJourney);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and this runs even if reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<JourneyChanges> getAllUnsentModels() {
    // Returns every row with sentJourney = 0, whatever its other three columns hold.
    final String _sql = "select * from journeychanges where sentJourney = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfPrivateJourney = _cursor.getColumnIndexOrThrow("privateJourney");
      final int _cursorIndexOfPersonalJourney = _cursor.getColumnIndexOrThrow("personalJourney");
      final int _cursorIndexOfSentJourney = _cursor.getColumnIndexOrThrow("sentJourney");
      final int _cursorIndexOfUploadedJourney = _cursor.getColumnIndexOrThrow("uploadedJourney");
      final List<JourneyChanges> _result = new ArrayList<JourneyChanges>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JourneyChanges _item;
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final boolean _tmpPrivateJourney;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrivateJourney);
        _tmpPrivateJourney = _tmp != 0;
        final boolean _tmpPersonalJourney;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalJourney);
        _tmpPersonalJourney = _tmp_1 != 0;
        final boolean _tmpSentJourney;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSentJourney);
        _tmpSentJourney = _tmp_2 != 0;
        final boolean _tmpUploadedJourney;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploadedJourney);
        _tmpUploadedJourney = _tmp_3 != 0;
        _item = new JourneyChanges(_tmpStartDate,_tmpPrivateJourney,_tmpPersonalJourney,_tmpSentJourney,_tmpUploadedJourney);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public JourneyChanges getModelFor(String uuid) {
    // The uuid argument is compared against the startDate column.
    final String _sql = "select * from journeychanges where startDate = ?";
    // One bind parameter is declared, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfPrivateJourney = _cursor.getColumnIndexOrThrow("privateJourney");
      final int _cursorIndexOfPersonalJourney = _cursor.getColumnIndexOrThrow("personalJourney");
      final int _cursorIndexOfSentJourney = _cursor.getColumnIndexOrThrow("sentJourney");
      final int _cursorIndexOfUploadedJourney = _cursor.getColumnIndexOrThrow("uploadedJourney");
      final JourneyChanges _result;
      // Only the first matching row is read. If several rows share the startDate, the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final boolean _tmpPrivateJourney;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrivateJourney);
        _tmpPrivateJourney = _tmp != 0;
        final boolean _tmpPersonalJourney;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalJourney);
        _tmpPersonalJourney = _tmp_1 != 0;
        final boolean _tmpSentJourney;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSentJourney);
        _tmpSentJourney = _tmp_2 != 0;
        final boolean _tmpUploadedJourney;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploadedJourney);
        _tmpUploadedJourney = _tmp_3 != 0;
        _result = new JourneyChanges(_tmpStartDate,_tmpPrivateJourney,_tmpPersonalJourney,_tmpSentJourney,_tmpUploadedJourney);
      } else {
        // No matching row, including the case of a null argument, gives null rather than an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<JourneyChanges> getPrivateJourneys() {
    // Unsent rows with private = 1 and personal = 0. Rows with both flags 1 are left to
    // getPrivatePersonalJourneys.
    final String _sql = "select * from journeychanges where sentJourney = 0 AND privateJourney = 1 AND personalJourney = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfPrivateJourney = _cursor.getColumnIndexOrThrow("privateJourney");
      final int _cursorIndexOfPersonalJourney = _cursor.getColumnIndexOrThrow("personalJourney");
      final int _cursorIndexOfSentJourney = _cursor.getColumnIndexOrThrow("sentJourney");
      final int _cursorIndexOfUploadedJourney = _cursor.getColumnIndexOrThrow("uploadedJourney");
      final List<JourneyChanges> _result = new ArrayList<JourneyChanges>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JourneyChanges _item;
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final boolean _tmpPrivateJourney;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrivateJourney);
        _tmpPrivateJourney = _tmp != 0;
        final boolean _tmpPersonalJourney;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalJourney);
        _tmpPersonalJourney = _tmp_1 != 0;
        final boolean _tmpSentJourney;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSentJourney);
        _tmpSentJourney = _tmp_2 != 0;
        final boolean _tmpUploadedJourney;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploadedJourney);
        _tmpUploadedJourney = _tmp_3 != 0;
        _item = new JourneyChanges(_tmpStartDate,_tmpPrivateJourney,_tmpPersonalJourney,_tmpSentJourney,_tmpUploadedJourney);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<JourneyChanges> getPersonalJourneys() {
    // Unsent rows with private = 0 and personal = 1. Together with the other two flag queries,
    // every unsent combination is covered except private = 0 with personal = 0.
    final String _sql = "select * from journeychanges where sentJourney = 0 AND privateJourney = 0 AND personalJourney = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfPrivateJourney = _cursor.getColumnIndexOrThrow("privateJourney");
      final int _cursorIndexOfPersonalJourney = _cursor.getColumnIndexOrThrow("personalJourney");
      final int _cursorIndexOfSentJourney = _cursor.getColumnIndexOrThrow("sentJourney");
      final int _cursorIndexOfUploadedJourney = _cursor.getColumnIndexOrThrow("uploadedJourney");
      final List<JourneyChanges> _result = new ArrayList<JourneyChanges>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JourneyChanges _item;
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final boolean _tmpPrivateJourney;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrivateJourney);
        _tmpPrivateJourney = _tmp != 0;
        final boolean _tmpPersonalJourney;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalJourney);
        _tmpPersonalJourney = _tmp_1 != 0;
        final boolean _tmpSentJourney;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSentJourney);
        _tmpSentJourney = _tmp_2 != 0;
        final boolean _tmpUploadedJourney;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploadedJourney);
        _tmpUploadedJourney = _tmp_3 != 0;
        _item = new JourneyChanges(_tmpStartDate,_tmpPrivateJourney,_tmpPersonalJourney,_tmpSentJourney,_tmpUploadedJourney);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<JourneyChanges> getPrivatePersonalJourneys() {
    // Unsent rows where both private and personal are 1. These never appear in getPrivateJourneys
    // or getPersonalJourneys.
    final String _sql = "select * from journeychanges where sentJourney = 0 AND privateJourney = 1 AND personalJourney = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfPrivateJourney = _cursor.getColumnIndexOrThrow("privateJourney");
      final int _cursorIndexOfPersonalJourney = _cursor.getColumnIndexOrThrow("personalJourney");
      final int _cursorIndexOfSentJourney = _cursor.getColumnIndexOrThrow("sentJourney");
      final int _cursorIndexOfUploadedJourney = _cursor.getColumnIndexOrThrow("uploadedJourney");
      final List<JourneyChanges> _result = new ArrayList<JourneyChanges>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JourneyChanges _item;
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final boolean _tmpPrivateJourney;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrivateJourney);
        _tmpPrivateJourney = _tmp != 0;
        final boolean _tmpPersonalJourney;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalJourney);
        _tmpPersonalJourney = _tmp_1 != 0;
        final boolean _tmpSentJourney;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSentJourney);
        _tmpSentJourney = _tmp_2 != 0;
        final boolean _tmpUploadedJourney;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploadedJourney);
        _tmpUploadedJourney = _tmp_3 != 0;
        _item = new JourneyChanges(_tmpStartDate,_tmpPrivateJourney,_tmpPersonalJourney,_tmpSentJourney,_tmpUploadedJourney);
        // Each matching row becomes its own new JourneyChanges object in the returned list.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
