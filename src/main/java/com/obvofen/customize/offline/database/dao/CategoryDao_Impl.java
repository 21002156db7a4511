/*
 * Stores, removes, changes and reads Category rows in a Room database through SQLite statements.
 * The constructor builds three statement adapters, one each for insert-or-replace, delete and
 * update. The add, delete and update methods each run one adapter inside its own transaction.
 * getCategoryWithId and fetchAll run SELECT queries and copy every column of each cursor row into
 * a new Category, finding each column by name. All work goes through the one RoomDatabase passed
 * to the constructor.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.obvofen.customize.offline.database.entity.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CategoryDao. In every bind method the order of fields must match the column list of
 * that adapter's SQL string, position for position, or values land in the wrong columns.
 */
@SuppressWarnings("unchecked")
public class CategoryDao_Impl implements CategoryDao {
    /**
     * The database that every statement and query runs on; it also owns the transactions begun by
     * add, delete and update.
     */
    private final RoomDatabase __db;

    /**
     * Writes a Category with INSERT OR REPLACE. A row that clashes with it on a uniqueness
     * constraint is removed and the new one stored, so adding the same category twice leaves one
     * row instead of raising an error.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCategory;

    /**
     * Deletes rows matched on category_id alone; the other fields of the passed Category play no
     * part.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategory;

    /**
     * Overwrites every column of the row matched on category_id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCategory;

    public CategoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Category`(`category_id`,`entity_id`,`name`,`status`,`has_children`,`children_count`,`updated_at`,`parent_id`,`sort_order`,`description`,`image`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds each field to its placeholder in the column order of the INSERT. A null String
            // is bound as SQL NULL instead of being passed to bindString.
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.category_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.category_id);
                }
                if (value.entity_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.entity_id);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.status == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.status);
                }
                if (value.has_children == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.has_children);
                }
                // children_count is bound with no null check, as a number rather than text.
                stmt.bindLong(6, value.children_count);
                if (value.updated_at == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.updated_at);
                }
                if (value.parent_id == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.parent_id);
                }
                if (value.sort_order == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.sort_order);
                }
                if (value.description == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.description);
                }
                if (value.image == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.image);
                }
            }
        };
        this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            public String createQuery() {
                return "DELETE FROM `Category` WHERE `category_id` = ?";
            }

            // There is only placeholder 1. A null category_id binds NULL, and since NULL = NULL is
            // never true in SQL, no row is deleted.
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.category_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.category_id);
                }
            }
        };
        this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            public String createQuery() {
                return "UPDATE OR ABORT `Category` SET `category_id` = ?,`entity_id` = ?,`name` = ?,`status` = ?,`has_children` = ?,`children_count` = ?,`updated_at` = ?,`parent_id` = ?,`sort_order` = ?,`description` = ?,`image` = ? WHERE `category_id` = ?";
            }

            // Placeholders 1 to 11 fill the SET list and placeholder 12 fills the WHERE clause.
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.category_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.category_id);
                }
                if (value.entity_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.entity_id);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.status == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.status);
                }
                if (value.has_children == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.has_children);
                }
                stmt.bindLong(6, value.children_count);
                if (value.updated_at == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.updated_at);
                }
                if (value.parent_id == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.parent_id);
                }
                if (value.sort_order == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.sort_order);
                }
                if (value.description == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.description);
                }
                if (value.image == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.image);
                }
                // The WHERE value is the same category_id written in SET, so the match is on the
                // object's current id and that column is written back unchanged. A null id matches
                // no row.
                if (value.category_id == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.category_id);
                }
            }
        };
    }

    /**
     * Begins a transaction, inserts, marks success, and ends the transaction in finally. If insert
     * throws, setTransactionSuccessful is skipped, so endTransaction rolls the insert back before
     * the exception leaves the method.
     */
    public void add(Category category) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfCategory.insert(category);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Uses the same transaction pattern as add. Deleting a category whose id has no row changes
     * nothing and throws nothing.
     */
    public void delete(Category category) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfCategory.handle(category);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * With UPDATE OR ABORT, a constraint failure stops the statement with an exception, so success
     * is never marked and the transaction rolls back. If no row has the category_id, nothing
     * changes.
     */
    public void update(Category category) {
        __db.beginTransaction();
        try {
            __updateAdapterOfCategory.handle(category);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the row whose category_id equals id, or null when no row does.
     */
    public Category getCategoryWithId(String id) {
        final String _sql = "SELECT * FROM category WHERE category_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL. The comparison category_id = NULL is never true, so the
        // method then returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are found by name because the query selects *.
            // getColumnIndexOrThrow throws if the table lacks one of these columns, instead of
            // reading the wrong one.
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entity_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfHasChildren = _cursor.getColumnIndexOrThrow("has_children");
            final int _cursorIndexOfChildrenCount = _cursor.getColumnIndexOrThrow("children_count");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final Category _result;
            // Only the first row is read. If several rows share the id, which one comes first is
            // not fixed, because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new Category();
                _result.category_id = _cursor.getString(_cursorIndexOfCategoryId);
                _result.entity_id = _cursor.getString(_cursorIndexOfEntityId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.status = _cursor.getString(_cursorIndexOfStatus);
                _result.has_children = _cursor.getString(_cursorIndexOfHasChildren);
                _result.children_count = _cursor.getInt(_cursorIndexOfChildrenCount);
                _result.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                _result.parent_id = _cursor.getString(_cursorIndexOfParentId);
                _result.sort_order = _cursor.getString(_cursorIndexOfSortOrder);
                _result.description = _cursor.getString(_cursorIndexOfDescription);
                _result.image = _cursor.getString(_cursorIndexOfImage);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally frees both whether the mapping
            // succeeds or throws. The statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads every Category row into a new list. An empty table gives an empty list, never null.
     */
    public List<Category> fetchAll() {
        final String _sql = "SELECT * FROM category";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entity_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfHasChildren = _cursor.getColumnIndexOrThrow("has_children");
            final int _cursorIndexOfChildrenCount = _cursor.getColumnIndexOrThrow("children_count");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            // The capacity is the row count, so the list does not regrow. For example, 40 rows
            // fill one backing array of 40.
            final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 1 and
            // the loop ends after the last row. Rows come in whatever order the table scan yields.
            while(_cursor.moveToNext()) {
                final Category _item;
                _item = new Category();
                _item.category_id = _cursor.getString(_cursorIndexOfCategoryId);
                _item.entity_id = _cursor.getString(_cursorIndexOfEntityId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.status = _cursor.getString(_cursorIndexOfStatus);
                _item.has_children = _cursor.getString(_cursorIndexOfHasChildren);
                _item.children_count = _cursor.getInt(_cursorIndexOfChildrenCount);
                _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                _item.parent_id = _cursor.getString(_cursorIndexOfParentId);
                _item.sort_order = _cursor.getString(_cursorIndexOfSortOrder);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.image = _cursor.getString(_cursorIndexOfImage);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
