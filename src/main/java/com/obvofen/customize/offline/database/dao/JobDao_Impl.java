/*
 * Carries out JobDao on a Room database. The constructor prepares insert, delete and update
 * adapters for SimiJob rows keyed on id. The add, delete and update methods each run one adapter
 * inside its own transaction, and getJobWithKey reads at most one row by key_job.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.obvofen.customize.offline.database.entity.SimiJob;

@SuppressWarnings("unchecked")
public class JobDao_Impl implements JobDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfSimiJob;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSimiJob;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSimiJob;

    public JobDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSimiJob = new EntityInsertionAdapter<SimiJob>(__db) {
            public String createQuery() {
                // nullif(?, 0) stores NULL for an id of 0, so a SimiJob with an unset id is
                // inserted without an explicit id. A nonzero id replaces any row that clashes on
                // it.
                return "INSERT OR REPLACE INTO `SimiJob`(`id`,`key_job`,`status`) VALUES (nullif(?, 0),?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, SimiJob value) {
                stmt.bindLong(1, value.id);
                if (value.key_job == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key_job);
                }
                // status is bound as a number with no null check, as id is.
                stmt.bindLong(3, value.status);
            }
        };
        this.__deletionAdapterOfSimiJob = new EntityDeletionOrUpdateAdapter<SimiJob>(__db) {
            public String createQuery() {
                return "DELETE FROM `SimiJob` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, SimiJob value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfSimiJob = new EntityDeletionOrUpdateAdapter<SimiJob>(__db) {
            public String createQuery() {
                // Both SET and WHERE take the object's id, so the matched row keeps its id and
                // only key_job and status change.
                return "UPDATE OR ABORT `SimiJob` SET `id` = ?,`key_job` = ?,`status` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, SimiJob value) {
                stmt.bindLong(1, value.id);
                if (value.key_job == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key_job);
                }
                stmt.bindLong(3, value.status);
                stmt.bindLong(4, value.id);
            }
        };
    }

    /**
     * If insert throws, success is never marked and endTransaction rolls the insert back.
     */
    public void add(SimiJob simiJob) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfSimiJob.insert(simiJob);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void delete(SimiJob simiJob) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfSimiJob.handle(simiJob);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * OR ABORT makes a constraint failure throw and the transaction roll back. An id with no row
     * changes nothing.
     */
    public void update(SimiJob simiJob) {
        __db.beginTransaction();
        try {
            __updateAdapterOfSimiJob.handle(simiJob);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the first row whose key_job equals key. It returns null when no row matches, which
     * includes the case where key is null.
     */
    public SimiJob getJobWithKey(String key) {
        final String _sql = "SELECT * FROM simijob WHERE key_job = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfKeyJob = _cursor.getColumnIndexOrThrow("key_job");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final SimiJob _result;
            // This query does not stop several rows from sharing a key_job. Only the first is
            // read, and with no ORDER BY which one comes first is not fixed.
            if (_cursor.moveToFirst()) {
                _result = new SimiJob();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.key_job = _cursor.getString(_cursorIndexOfKeyJob);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
