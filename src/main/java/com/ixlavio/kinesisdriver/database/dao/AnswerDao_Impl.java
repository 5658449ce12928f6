/*
 * Stores, deletes and reads Answer rows, each holding a unique_id and a text column, through Room.
 * The constructor builds one insertion adapter, one deletion adapter, one update adapter and two
 * reusable shared statements, all bound to the same database. Each write runs inside its own
 * transaction, which commits only when setTransactionSuccessful is reached before endTransaction.
 * The reads turn cursor rows into Answer objects and always close the cursor and release the
 * query.
 */
package com.ixlavio.kinesisdriver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlavio.kinesisdriver.database.entities.Answer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnswerDao_Impl implements AnswerDao {
  // Shared by every adapter, statement and query in this class; all transactions begin and end on
  // it.
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfAnswer;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAnswer;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAnswer;

  private final SharedSQLiteStatement __preparedStmtOfClearModel;

  private final SharedSQLiteStatement __preparedStmtOfClearModelWith;

  public AnswerDao_Impl(RoomDatabase db) {
    this.db = db;
    // INSERT OR REPLACE means inserting an Answer whose unique_id already exists swaps in the new
    // row instead of raising a conflict.
    this.__insertionAdapterOfAnswer = new EntityInsertionAdapter<Answer>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Answer`(`unique_id`,`text`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        // Null getters are bound as SQL NULL; non-null values are bound as strings in column
        // order.
        if (value.getUnique_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUnique_id());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
      }
    };
    // Rows are matched by unique_id alone, so the text of the passed Answer plays no part; a null
    // unique_id binds NULL, and `= NULL` matches no row.
    this.__deletionAdapterOfAnswer = new EntityDeletionOrUpdateAdapter<Answer>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Answer` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        if (value.getUnique_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUnique_id());
        }
      }
    };
    // Parameter 3 repeats unique_id for the WHERE clause, so the update rewrites text for an
    // existing key but cannot move a row to a new key.
    this.__updateAdapterOfAnswer = new EntityDeletionOrUpdateAdapter<Answer>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `Answer` SET `unique_id` = ?,`text` = ? WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        if (value.getUnique_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUnique_id());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getUnique_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnique_id());
        }
      }
    };
    // Each shared statement is compiled once and reused; every use must pair acquire with release.
    this.__preparedStmtOfClearModel = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answer";
        return _query;
      }
    };
    this.__preparedStmtOfClearModelWith = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answer where unique_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertModel(Answer model) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    db.beginTransaction();
    try {
      __insertionAdapterOfAnswer.insert(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertModels(ArrayList<Answer> models) {
    db.beginTransaction();
    try {
      // The whole list goes through one transaction, so a failure on any element rolls back the
      // rows inserted before it.
      __insertionAdapterOfAnswer.insert(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteModel(Answer model) {
    db.beginTransaction();
    try {
      __deletionAdapterOfAnswer.handle(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateModel(Answer model) {
    db.beginTransaction();
    try {
      __updateAdapterOfAnswer.handle(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearModel() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearModel.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClearModel.release(_stmt);
    }
  }

  @Override
  public void clearModelWith(String uniqueID) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearModelWith.acquire();
    db.beginTransaction();
    try {
      // A null id binds NULL, which matches nothing and leaves the table unchanged.
      if (uniqueID == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, uniqueID);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClearModelWith.release(_stmt);
    }
  }

  @Override
  public List<Answer> getAllModels() {
    final String _sql = "select * from answer";
    // The second argument is the number of bind parameters, here none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the column is absent, so a schema without these names
      // fails before any row is read.
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      // Capacity is sized to the row count; an empty table yields an empty list, never null.
      final List<Answer> _result = new ArrayList<Answer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Answer _item;
        final String _tmpUnique_id;
        _tmpUnique_id = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item = new Answer(_tmpUnique_id,_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when building an
      // Answer throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Answer getModelFor(String uniqueID) {
    final String _sql = "select * from answer where unique_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uniqueID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uniqueID);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final Answer _result;
      // Only the first matching row is read; further rows are ignored, and no match returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpUnique_id;
        _tmpUnique_id = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result = new Answer(_tmpUnique_id,_tmpText);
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
