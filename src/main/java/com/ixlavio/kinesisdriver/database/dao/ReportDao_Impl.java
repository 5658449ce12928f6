/*
 * Persists VCHistoricalReport rows through a RoomDatabase. On write, the fields become positional
 * SQL parameters; on read, cursor rows become VCHistoricalReport objects. The constructor prepares
 * one insert, one delete and one update adapter, plus two shared DELETE statements: one empties
 * the table and one removes a single unique_id. Every write runs inside a begin, mark-successful,
 * end transaction, so an exception rolls it back, and each shared statement is acquired before
 * that transaction and released after it. The boolean uploaded is stored as 1 or 0, and on read
 * any non-zero value counts as true.
 */
package com.ixlavio.kinesisdriver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlavio.kinesisdriver.database.entities.VCHistoricalReport;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and set in the constructor, so the adapters and both shared statements are
 * tied to one database for the instance's life.
 */
public final class ReportDao_Impl implements ReportDao {
    /**
     * The adapters, shared statements and read queries all run on this database, and each write's
     * transaction is opened and closed on it.
     */
    private final RoomDatabase db;

    /**
     * Writes all seven columns. With INSERT OR REPLACE, a clash on a unique key replaces the
     * existing row instead of raising an error.
     */
    private final EntityInsertionAdapter<VCHistoricalReport> insertionAdapterOfVCHistoricalReport;

    /**
     * Matches by unique_id alone, so only that field of the report passed in decides which row
     * goes.
     */
    private final EntityDeletionOrUpdateAdapter<VCHistoricalReport> deletionAdapterOfVCHistoricalReport;

    /**
     * Overwrites every column of the row whose unique_id equals the report's unique_id.
     */
    private final EntityDeletionOrUpdateAdapter<VCHistoricalReport> updateAdapterOfVCHistoricalReport;

    private final SharedSQLiteStatement preparedStmtOfClearModel;

    /**
     * Removes the rows with one given unique_id. Its single parameter is bound anew on each call
     * before it runs.
     */
    private final SharedSQLiteStatement preparedStmtOfClearModelWith;

    public ReportDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfVCHistoricalReport = new EntityInsertionAdapter<VCHistoricalReport>(_db) {
            @Override
            public String createQuery() {
                // Each placeholder fills the column in the same position, so the column list, the
                // number of question marks and bind must change together.
                return "INSERT OR REPLACE INTO `VCHistoricalReport`(`unique_id`,`type`,`registration`,`date`,`status`,`json`,`uploaded`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VCHistoricalReport value) {
                // Each nullable String is checked so a missing value is stored as SQL NULL through
                // bindNull.
                if (value.getUnique_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUnique_id());
                }
                stmt.bindLong(2, value.getType());
                if (value.getRegistration() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRegistration());
                }
                // date is a long bound through bindLong and read back through getLong, so the full
                // 64-bit value survives a round trip.
                stmt.bindLong(4, value.getDate());
                stmt.bindLong(5, value.getStatus());
                if (value.getJson() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getJson());
                }

                // SQLite has no boolean storage here, so uploaded is stored as an integer. For
                // example, true binds 1 and false binds 0.
                final int __tmp;
                __tmp = value.getUploaded() ? 1 : 0;
                stmt.bindLong(7, (long) __tmp);
            }
        };
        this.deletionAdapterOfVCHistoricalReport = new EntityDeletionOrUpdateAdapter<VCHistoricalReport>(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `VCHistoricalReport` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VCHistoricalReport value) {
                if (value.getUnique_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUnique_id());
                }
            }
        };
        this.updateAdapterOfVCHistoricalReport = new EntityDeletionOrUpdateAdapter<VCHistoricalReport>(_db) {
            @Override
            public String createQuery() {
                // There are eight placeholders: seven for SET in column order and an eighth for
                // the WHERE key. OR REPLACE settles a unique-key clash by removing the conflicting
                // row.
                return "UPDATE OR REPLACE `VCHistoricalReport` SET `unique_id` = ?,`type` = ?,`registration` = ?,`date` = ?,`status` = ?,`json` = ?,`uploaded` = ? WHERE `unique_id` = ?";
            }

            @Override

            public void bind(SupportSQLiteStatement stmt, VCHistoricalReport value) {
                if (value.getUnique_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUnique_id());
                }
                stmt.bindLong(2, value.getType());
                if (value.getRegistration() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRegistration());
                }
                stmt.bindLong(4, value.getDate());
                stmt.bindLong(5, value.getStatus());
                if (value.getJson() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getJson());
                }
                final int __tmp;
                __tmp = value.getUploaded() ? 1 : 0;
                stmt.bindLong(7, (long) __tmp);
                // Slot 8 feeds the WHERE clause from the same getter as slot 1, so unique_id is
                // rewritten to its own value and the update can never change a row's key.
                if (value.getUnique_id() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUnique_id());
                }
            }
        };
        this.preparedStmtOfClearModel = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                // The lower-case name still reaches `VCHistoricalReport`, because SQLite compares
                // table names without regard to case.
                final String _query = "DELETE FROM vchistoricalreport";
                return _query;
            }
        };
        this.preparedStmtOfClearModelWith = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM vchistoricalreport where unique_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertModel(final VCHistoricalReport vcHistoricalReport) {
        db.beginTransaction();
        try {
            // setTransactionSuccessful comes only after the insert returns. If the insert throws,
            // endTransaction in finally rolls it back.
            insertionAdapterOfVCHistoricalReport.insert(vcHistoricalReport);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertModels(final ArrayList<VCHistoricalReport> vcHistoricalReports) {
        db.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so one failing element discards every
            // insert in the batch. An empty list writes nothing.
            insertionAdapterOfVCHistoricalReport.insert(vcHistoricalReports);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteModel(final VCHistoricalReport vcHistoricalReport) {
        db.beginTransaction();
        try {
            // The affected-row count from handle is dropped, so deleting a report that is not
            // stored ends without any signal.
            deletionAdapterOfVCHistoricalReport.handle(vcHistoricalReport);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateModel(final VCHistoricalReport vcHistoricalReport) {
        db.beginTransaction();
        try {
            // An update whose unique_id matches no stored row changes nothing and reports nothing.
            updateAdapterOfVCHistoricalReport.handle(vcHistoricalReport);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clearModel() {
        // The statement is acquired before beginTransaction and released in finally after
        // endTransaction, so the shared statement is always handed back, even when the delete
        // throws.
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
    public void clearModelWith(String id) {
        // The parameter is bound inside the try block on the acquired statement, so the release in
        // finally still runs if binding fails.
        final SupportSQLiteStatement _stmt = preparedStmtOfClearModelWith.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;

            // A null id binds NULL, and `unique_id = NULL` is never true in SQL, so nothing is
            // deleted.
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, id);
            }

            // The number of deleted rows is not returned, so an id that matches nothing is
            // indistinguishable from a successful delete.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfClearModelWith.release(_stmt);
        }
    }

    @Override
    public List<VCHistoricalReport> getAllModels() {
        final String _sql = "select * from vchistoricalreport";
        // The 0 is the number of bound arguments. The pooled query object is returned through
        // release in finally, together with closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are found by name once per query. getColumnIndexOrThrow fails
            // immediately if the result lacks any expected column.
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfRegistration = _cursor.getColumnIndexOrThrow("registration");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
            final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("uploaded");
            // The list is presized to the row count, so an empty table yields an empty list rather
            // than null.
            final List<VCHistoricalReport> _result = new ArrayList<VCHistoricalReport>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VCHistoricalReport _item;
                final String unique_id;
                unique_id = _cursor.getString(_cursorIndexOfUniqueId);
                final int type;
                type = _cursor.getInt(_cursorIndexOfType);
                final String registration;
                registration = _cursor.getString(_cursorIndexOfRegistration);
                final long date;
                date = _cursor.getLong(_cursorIndexOfDate);
                final int status;
                status = _cursor.getInt(_cursorIndexOfStatus);
                final String json;
                json = _cursor.getString(_cursorIndexOfJson);
                final boolean uploaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUploaded);
                // Any non-zero stored integer reads as true. For example, 1 or 2 gives true and 0
                // gives false, which mirrors the 1/0 written by bind.
                uploaded = _tmp != 0;
                // Arguments follow the table's column order. Reordering two of them would still
                // compile but put values in the wrong fields.
                _item = new VCHistoricalReport(unique_id,type,registration,date,status,json,uploaded);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<VCHistoricalReport> getLatestModels() {
        // With no direction given, SQLite sorts ascending, and LIMIT caps the result at ten rows.
        // For example, with 15 stored reports this returns the 10 with the smallest date values,
        // smallest first.
        final String _sql = "select * from vchistoricalreport order by date limit 10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfRegistration = _cursor.getColumnIndexOrThrow("registration");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
            final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("uploaded");
            final List<VCHistoricalReport> _result = new ArrayList<VCHistoricalReport>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VCHistoricalReport _item;
                final String unique_id;
                unique_id = _cursor.getString(_cursorIndexOfUniqueId);
                final int type;
                type = _cursor.getInt(_cursorIndexOfType);
                final String registration;
                registration = _cursor.getString(_cursorIndexOfRegistration);
                final long date;
                date = _cursor.getLong(_cursorIndexOfDate);
                final int status;
                status = _cursor.getInt(_cursorIndexOfStatus);
                final String json;
                json = _cursor.getString(_cursorIndexOfJson);
                final boolean uploaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUploaded);
                uploaded = _tmp != 0;
                _item = new VCHistoricalReport(unique_id,type,registration,date,status,json,uploaded);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public VCHistoricalReport getModelFor(String unique_id) {
        final String _sql = "select * from vchistoricalreport where unique_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null unique_id binds NULL, which matches no row, so the method returns null.
        if (unique_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unique_id);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfRegistration = _cursor.getColumnIndexOrThrow("registration");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
            final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("uploaded");
            final VCHistoricalReport _result;
            // Only the first row is read. No match gives null, and any extra rows with the same
            // unique_id are ignored.
            if(_cursor.moveToFirst()) {
                final String id;
                // The local is called id because the parameter already holds the name unique_id.
                id = _cursor.getString(_cursorIndexOfUniqueId);
                final int type;
                type = _cursor.getInt(_cursorIndexOfType);
                final String registration;
                registration = _cursor.getString(_cursorIndexOfRegistration);
                final long date;
                date = _cursor.getLong(_cursorIndexOfDate);
                final int status;
                status = _cursor.getInt(_cursorIndexOfStatus);
                final String json;
                json = _cursor.getString(_cursorIndexOfJson);
                final boolean uploaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUploaded);
                uploaded = _tmp != 0;
                _result = new VCHistoricalReport(id,type,registration,date,status,json,uploaded);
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
