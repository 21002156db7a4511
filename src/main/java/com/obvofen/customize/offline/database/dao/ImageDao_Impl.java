/*
 * Carries out ImageDao against a Room database. The constructor prepares insert, delete and update
 * adapters keyed on the numeric id, and add, delete and update each run one of them in its own
 * transaction. The two lookups bind parent_id, and in the second also key_image, to a SELECT. They
 * copy each result row into a new Image and return a list that is empty when nothing matches.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.obvofen.customize.offline.database.entity.Image;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ImageDao_Impl implements ImageDao {
    /**
     * The database shared by all adapters and queries; its transactions wrap each write.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfImage;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfImage;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfImage;

    public ImageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfImage = new EntityInsertionAdapter<Image>(__db) {
            public String createQuery() {
                // nullif(?, 0) writes NULL for an id of 0, so an Image whose id was never set is
                // inserted without an explicit id. An id such as 7 is written as 7 and, under OR
                // REPLACE, displaces any row that clashes on it.
                return "INSERT OR REPLACE INTO `Image`(`id`,`key_image`,`parent_id`,`url`,`position`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Image value) {
                // id is bound with bindLong and no null check. The text fields below are bound as
                // NULL when they are null.
                stmt.bindLong(1, value.id);
                if (value.key_image == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key_image);
                }
                if (value.parent_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.parent_id);
                }
                if (value.url == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.url);
                }
                if (value.position == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.position);
                }
            }
        };
        this.__deletionAdapterOfImage = new EntityDeletionOrUpdateAdapter<Image>(__db) {
            public String createQuery() {
                // Deletes by id only; an id that matches no row deletes nothing.
                return "DELETE FROM `Image` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, Image value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfImage = new EntityDeletionOrUpdateAdapter<Image>(__db) {
            public String createQuery() {
                // id is bound twice, once into SET and once into WHERE, so the row with the
                // object's id is rewritten in place and keeps that id.
                return "UPDATE OR ABORT `Image` SET `id` = ?,`key_image` = ?,`parent_id` = ?,`url` = ?,`position` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, Image value) {
                stmt.bindLong(1, value.id);
                if (value.key_image == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key_image);
                }
                if (value.parent_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.parent_id);
                }
                if (value.url == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.url);
                }
                if (value.position == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.position);
                }
                stmt.bindLong(6, value.id);
            }
        };
    }

    /**
     * Inserts inside a transaction. An exception skips setTransactionSuccessful, and
     * endTransaction then rolls the insert back.
     */
    public void add(Image image) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfImage.insert(image);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void delete(Image image) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfImage.handle(image);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * OR ABORT turns a constraint failure into an exception, and the transaction rolls back.
     * Updating an id that has no row changes nothing.
     */
    public void update(Image image) {
        __db.beginTransaction();
        try {
            __updateAdapterOfImage.handle(image);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns all images whose parent_id equals the argument, in no set order. A null parent_id
     * matches nothing, because SQL NULL never equals NULL, and gives an empty list.
     */
    public List<Image> getImageWithParentId(String parent_id) {
        final String _sql = "SELECT * FROM image WHERE parent_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (parent_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parent_id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are found by name because the query selects *. A missing column throws
            // instead of being misread.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfKeyImage = _cursor.getColumnIndexOrThrow("key_image");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Image _item;
                _item = new Image();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.key_image = _cursor.getString(_cursorIndexOfKeyImage);
                _item.parent_id = _cursor.getString(_cursorIndexOfParentId);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.position = _cursor.getString(_cursorIndexOfPosition);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Both conditions must hold. For example, parent "p1" with key "main" returns only the p1
     * images tagged "main". A null in either argument gives an empty list, because NULL
     * comparisons are never true.
     */
    public List<Image> getImageWithParentIdAndKey(String parent_id, String key_image) {
        final String _sql = "SELECT * FROM image WHERE parent_id = ? AND key_image = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (parent_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parent_id);
        }
        // The second placeholder is key_image. The bind index must follow the order of the ? marks
        // in the SQL.
        _argIndex = 2;
        if (key_image == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key_image);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfKeyImage = _cursor.getColumnIndexOrThrow("key_image");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Image _item;
                _item = new Image();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.key_image = _cursor.getString(_cursorIndexOfKeyImage);
                _item.parent_id = _cursor.getString(_cursorIndexOfParentId);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.position = _cursor.getString(_cursorIndexOfPosition);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing and releasing in finally happen even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
