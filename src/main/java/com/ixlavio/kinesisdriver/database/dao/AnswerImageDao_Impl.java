/*
 * Stores, deletes and reads AnswerImage rows through Room; each row has an integer id, a unique_id
 * and an image string. Several rows can share one unique_id. Writes use the same pattern: each
 * adapter or shared statement runs inside its own transaction and commits only on success.
 * getModelFor returns every row for a unique_id, and clearModelWith removes them all together.
 */
package com.ixlavio.kinesisdriver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlavio.kinesisdriver.database.entities.AnswerImage;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnswerImageDao_Impl implements AnswerImageDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfAnswerImage;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAnswerImage;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAnswerImage;

  private final SharedSQLiteStatement __preparedStmtOfClearModel;

  private final SharedSQLiteStatement __preparedStmtOfClearModelWith;

  public AnswerImageDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfAnswerImage = new EntityInsertionAdapter<AnswerImage>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) hands SQLite NULL when the id is 0; any other id, for example 7, is
        // inserted as given, and OR REPLACE overwrites a conflicting row.
        return "INSERT OR REPLACE INTO `AnswerImage`(`id`,`unique_id`,`image`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerImage value) {
        // The id is bound as a number with no null check, so parameter 1 is always set.
        stmt.bindLong(1, value.getId());
        if (value.getUnique_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnique_id());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
      }
    };
    this.__deletionAdapterOfAnswerImage = new EntityDeletionOrUpdateAdapter<AnswerImage>(db) {
      @Override
      public String createQuery() {
        // Unlike the Answer table, deletion matches on id, so only the single row with that id is
        // removed, not every image of a unique_id.
        return "DELETE FROM `AnswerImage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerImage value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAnswerImage = new EntityDeletionOrUpdateAdapter<AnswerImage>(db) {
      @Override
      public String createQuery() {
        // Unlike the insert, the update binds id 0 as 0, so it only changes a row that already has
        // that id.
        return "UPDATE OR REPLACE `AnswerImage` SET `id` = ?,`unique_id` = ?,`image` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerImage value) {
        stmt.bindLong(1, value.getId());
        if (value.getUnique_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnique_id());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        // Parameter 4 repeats the id for the WHERE clause, so the row keeps its id while unique_id
        // and image are rewritten.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfClearModel = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answerimage";
        return _query;
      }
    };
    this.__preparedStmtOfClearModelWith = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answerimage where unique_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertModel(AnswerImage model) {
    // A throw inside the adapter skips setTransactionSuccessful, so endTransaction rolls the
    // insert back.
    db.beginTransaction();
    try {
      __insertionAdapterOfAnswerImage.insert(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertModels(ArrayList<AnswerImage> models) {
    db.beginTransaction();
    try {
      // All images in the list share one transaction; one failure rolls back all of them.
      __insertionAdapterOfAnswerImage.insert(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteModel(AnswerImage model) {
    db.beginTransaction();
    try {
      // Deletion runs inside the same kind of transaction, so a failed delete is rolled back.
      __deletionAdapterOfAnswerImage.handle(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateModel(AnswerImage model) {
    db.beginTransaction();
    try {
      __updateAdapterOfAnswerImage.handle(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearModel() {
    // Acquire comes before the transaction and release comes after endTransaction, so the
    // statement is returned even on failure.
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
      // A null uniqueID binds NULL and removes nothing; otherwise every image row with that
      // unique_id is deleted in one statement.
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
  public List<AnswerImage> getModelFor(String uniqueID) {
    final String _sql = "select * from answerimage where unique_id = ?";
    // One bind parameter, filled just below with the uniqueID or NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uniqueID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uniqueID);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      // Sized to the match count; a unique_id with no images returns an empty list.
      final List<AnswerImage> _result = new ArrayList<AnswerImage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnswerImage _item;
        final String _tmpUnique_id;
        _tmpUnique_id = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        // The constructor takes only unique_id and image, so the id is read and set afterward;
        // without it, deleteModel and updateModel on a returned item would not match its stored
        // row.
        _item = new AnswerImage(_tmpUnique_id,_tmpImage);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are freed in finally even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
