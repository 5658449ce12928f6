/*
 * Stores and reads Question rows through a RoomDatabase. On the way in, each Question becomes
 * positional SQL parameters; on the way out, each cursor row is rebuilt as a Question. The
 * constructor builds one insert adapter, one delete adapter, one update adapter and one shared
 * clear statement, all on the same database. Every write method wraps its work in a begin,
 * mark-successful, end transaction, so an exception rolls the write back. The three read methods
 * run queries through pooled RoomSQLiteQuery objects and close the cursor and release the query in
 * finally, and the column order in each SQL string must match its bind indexes.
 */
package com.ixlavio.kinesisdriver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlavio.kinesisdriver.database.entities.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and set once in the constructor, so one instance keeps the same adapters
 * and shared statement for its whole life.
 */
public final class QuestionDao_Impl implements QuestionDao {
    /**
     * Every adapter, statement and query in this class runs against this database, and each
     * write's transaction begins and ends on it.
     */
    private final RoomDatabase db;

    /**
     * Writes all nine Question columns. With INSERT OR REPLACE, a row that clashes on a unique key
     * is replaced instead of causing a constraint error.
     */
    private final EntityInsertionAdapter<Question> insertionAdapterOfQuestion;

    /**
     * Matches rows by unique_id alone, so the other fields of the Question passed in play no part
     * in what gets deleted.
     */
    private final EntityDeletionOrUpdateAdapter<Question> deletionAdapterOfQuestion;

    /**
     * Rewrites every column of the row whose unique_id equals the Question's unique_id.
     */
    private final EntityDeletionOrUpdateAdapter<Question> updateAdapterOfQuestion;

    /**
     * A compiled DELETE with no parameters that empties the table. It is shared, so callers must
     * acquire it and later release it.
     */
    private final SharedSQLiteStatement preparedStmtOfClearModel;

    public QuestionDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfQuestion = new EntityInsertionAdapter<Question>(_db) {
            @Override
            public String createQuery() {
                // Placeholder i fills the i-th listed column. Adding a column means changing the
                // column list, the number of question marks and bind together.
                return "INSERT OR REPLACE INTO `Question`(`unique_id`,`id`,`category`,`subcategory`,`order_number`,`text`,`status`,`question_number`,`date`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Question value) {
                // Each nullable String (unique_id, text, date) is checked first, so a missing
                // value is stored as SQL NULL through bindNull instead of passing null to
                // bindString.
                if (value.getUnique_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUnique_id());
                }
                // The int fields widen to long for bindLong, so a zero field is stored as 0, never
                // as NULL.
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, value.getCategory());
                stmt.bindLong(4, value.getSubcategory());
                stmt.bindLong(5, value.getOrder_number());
                if (value.getText() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getText());
                }
                stmt.bindLong(7, value.getStatus());
                stmt.bindLong(8, value.getQuestion_number());
                if (value.getDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDate());
                    }
            }
        };
        this.deletionAdapterOfQuestion = new EntityDeletionOrUpdateAdapter<Question>(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Question` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Question value) {
                // A null unique_id binds NULL, and in SQL `unique_id = NULL` is never true, so
                // such a Question deletes no row.
                if (value.getUnique_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUnique_id());
                }
            }
        };
        this.updateAdapterOfQuestion = new EntityDeletionOrUpdateAdapter<Question>(_db) {
            @Override
            public String createQuery() {
                // There are ten placeholders: nine for SET in column order, then a tenth for the
                // WHERE key. OR REPLACE settles a unique-key clash by removing the conflicting
                // row.
                return "UPDATE OR REPLACE `Question` SET `unique_id` = ?,`id` = ?,`category` = ?,`subcategory` = ?,`order_number` = ?,`text` = ?,`status` = ?,`question_number` = ?,`date` = ? WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Question value) {
                if (value.getUnique_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUnique_id());
                }
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, value.getCategory());
                stmt.bindLong(4, value.getSubcategory());
                stmt.bindLong(5, value.getOrder_number());
                if (value.getText() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getText());
                }
                stmt.bindLong(7, value.getStatus());
                stmt.bindLong(8, value.getQuestion_number());
                if (value.getDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDate());
                }
                // Slot 10 feeds the WHERE clause from the same getter as slot 1, so the key is set
                // to its own value. This method can therefore not move a row to a new unique_id.
                if (value.getUnique_id() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUnique_id());
                }
            }
        };
        this.preparedStmtOfClearModel = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                // The lower-case table name still reaches the `Question` table, because SQLite
                // matches table names without regard to case.
                final String _query = "DELETE FROM question";
                return _query;
            }
        };
    }

    @Override
    public void insertModel(final Question question) {
        // setTransactionSuccessful runs only after the insert returns. If the insert throws,
        // endTransaction in finally rolls the transaction back.
        db.beginTransaction();
        try {
            insertionAdapterOfQuestion.insert(question);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertModels(final ArrayList<Question> questions) {
        db.beginTransaction();
        try {
            // All elements are inserted inside one transaction, so a failure on any element
            // discards the whole batch. An empty list commits without writing anything.
            insertionAdapterOfQuestion.insert(questions);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteModel(final Question question) {
        db.beginTransaction();
        try {
            // The affected-row count from handle is not passed back, so deleting a Question with
            // no matching row ends quietly.
            deletionAdapterOfQuestion.handle(question);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateModel(final Question question) {
        db.beginTransaction();
        try {
            // As with delete, an update whose unique_id matches no row changes nothing and gives
            // no sign of it.
            updateAdapterOfQuestion.handle(question);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clearModel() {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so the shared statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfClearModel.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfClearModel.release(_stmt);
        }
    }

    @Override
    public List<Question> getAllModels() {
        final String _sql = "select * from question";
        // The 0 is the number of bound arguments. The pooled query object is returned through
        // release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // fails at once if any expected column is missing from the result.
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfSubcategory = _cursor.getColumnIndexOrThrow("subcategory");
            final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("order_number");
            final int _cursorIndexOfText= _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfStatus= _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfQuestionNumber= _cursor.getColumnIndexOrThrow("question_number");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            // The list is sized to the row count, so an empty table gives an empty list, never
            // null.
            final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Question _item;
                final String unique_id;
                unique_id = _cursor.getString(_cursorIndexOfUniqueId);
                final int id;
                id = _cursor.getInt(_cursorIndexOfId);
                final int category;
                category = _cursor.getInt(_cursorIndexOfCategory);
                final int subcategory;
                subcategory = _cursor.getInt(_cursorIndexOfSubcategory);
                final int order_number;
                order_number = _cursor.getInt(_cursorIndexOfOrderNumber);
                final String text;
                text = _cursor.getString(_cursorIndexOfText);
                final int status;
                status = _cursor.getInt(_cursorIndexOfStatus);
                final int question_number;
                question_number = _cursor.getInt(_cursorIndexOfQuestionNumber);
                final String date;
                date = _cursor.getString(_cursorIndexOfDate);
                // Arguments go in table column order. Swapping two int arguments here would still
                // compile but put values in the wrong fields.
                _item = new Question(unique_id,id,category,subcategory,order_number,text,status,question_number,date);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Question> getQuestionsFor(String date) {
        final String _sql = "select * from question where date = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null date binds NULL, and `date = NULL` matches no row, so a null argument returns an
        // empty list rather than the questions that have no date.
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfSubcategory = _cursor.getColumnIndexOrThrow("subcategory");
            final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("order_number");
            final int _cursorIndexOfText= _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfStatus= _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfQuestionNumber= _cursor.getColumnIndexOrThrow("question_number");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Question _item;
                final String unique_id;
                unique_id = _cursor.getString(_cursorIndexOfUniqueId);
                final int id;
                id = _cursor.getInt(_cursorIndexOfId);
                final int category;
                category = _cursor.getInt(_cursorIndexOfCategory);
                final int subcategory;
                subcategory = _cursor.getInt(_cursorIndexOfSubcategory);
                final int order_number;
                order_number = _cursor.getInt(_cursorIndexOfOrderNumber);
                final String text;
                text = _cursor.getString(_cursorIndexOfText);
                final int status;
                status = _cursor.getInt(_cursorIndexOfStatus);
                final int question_number;
                question_number = _cursor.getInt(_cursorIndexOfQuestionNumber);
                final String date_;
                // The local is named date_ because the parameter already uses the name date.
                date_ = _cursor.getString(_cursorIndexOfDate);
                _item = new Question(unique_id,id,category,subcategory,order_number,text,status,question_number,date_);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Question findModelByID(String id) {
        final String _sql = "select * from question where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfSubcategory = _cursor.getColumnIndexOrThrow("subcategory");
            final int _cursorIndexOfOrderNumber = _cursor.getColumnIndexOrThrow("order_number");
            final int _cursorIndexOfText= _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfStatus= _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfQuestionNumber= _cursor.getColumnIndexOrThrow("question_number");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final Question _result;
            // Only the first matching row is read. Further matches are ignored, and no match
            // returns null.
            if(_cursor.moveToFirst()) {
                final String unique_id;
                unique_id = _cursor.getString(_cursorIndexOfUniqueId);
                final int id_;
                id_ = _cursor.getInt(_cursorIndexOfId);
                final int category;
                category = _cursor.getInt(_cursorIndexOfCategory);
                final int subcategory;
                subcategory = _cursor.getInt(_cursorIndexOfSubcategory);
                final int order_number;
                order_number = _cursor.getInt(_cursorIndexOfOrderNumber);
                final String text;
                text = _cursor.getString(_cursorIndexOfText);
                final int status;
                status = _cursor.getInt(_cursorIndexOfStatus);
                final int question_number;
                question_number = _cursor.getInt(_cursorIndexOfQuestionNumber);
                final String date;
                date = _cursor.getString(_cursorIndexOfDate);
                _result = new Question(unique_id,id_,category,subcategory,order_number,text,status,question_number,date);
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
