/*
 * Implements CatalogDao on a RoomDatabase. Three statement adapters, built once in the
 * constructor, run insert, delete and update inside explicit transactions. Three query methods
 * bind their string arguments, run a pooled query and map the cursor. The pair lookup yields one
 * Catalog or null, while the two list queries read only column 0 and return one string per
 * matching row.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.obvofen.customize.offline.database.entity.Catalog;

import java.util.ArrayList;
import java.util.List;

public class CatalogDao_Impl implements CatalogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCatalog;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCatalog;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCatalog;

  public CatalogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalog = new EntityInsertionAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, which lets the database assign the key when id
        // is an automatic integer key. Any other id is written as given and, under OR REPLACE,
        // replaces a conflicting row.
        return "INSERT OR REPLACE INTO `Catalog`(`id`,`product_id`,`category_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        stmt.bindLong(1, value.id);
        if (value.product_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.product_id);
        }
        if (value.category_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.category_id);
        }
      }
    };
    this.__deletionAdapterOfCatalog = new EntityDeletionOrUpdateAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so product_id and category_id of the passed object are
        // ignored. An id that is not in the table deletes nothing.
        return "DELETE FROM `Catalog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCatalog = new EntityDeletionOrUpdateAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Catalog` SET `id` = ?,`product_id` = ?,`category_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        stmt.bindLong(1, value.id);
        if (value.product_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.product_id);
        }
        if (value.category_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.category_id);
        }
        // The WHERE id equals the value bound at position 1, so the row's key is not changed.
        stmt.bindLong(4, value.id);
      }
    };
  }

  @Override
  public void add(final Catalog item) {
    __db.beginTransaction();
    try {
      // If insert throws before setTransactionSuccessful, endTransaction rolls the change back.
      // delete and update below follow the same pattern.
      __insertionAdapterOfCatalog.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Catalog item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCatalog.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Catalog item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCatalog.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Catalog getCatalog(String category_id, String product_id) {
    final String _sql = "SELECT * FROM catalog WHERE category_id = ? AND product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL. Because category_id = NULL is never true in SQL, a null id
    // never matches and the method returns null.
    if (category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_id);
    }
    _argIndex = 2;
    if (product_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final Catalog _result;
      // Only the first row is read, even when the pair appears in several rows. No row gives null.
      if(_cursor.moveToFirst()) {
        _result = new Catalog();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.product_id = _cursor.getString(_cursorIndexOfProductId);
        _result.category_id = _cursor.getString(_cursorIndexOfCategoryId);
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
  public List<String> getListProductForCategory(String category_id) {
    final String _sql = "SELECT product_id FROM catalog WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is product_id, the only column selected, so no lookup by name is needed. A NULL
        // product_id becomes a null element in the list.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getListCateForProduct(String product_id) {
    final String _sql = "SELECT category_id FROM catalog WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (product_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is category_id, the only column selected. A product with no rows gives an empty
        // list.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
