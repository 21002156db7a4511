/*
 * Implements StoreviewDao against a RoomDatabase. The constructor prepares an insert adapter and
 * an update adapter, whose bind methods copy the four Storeview fields into positional statement
 * parameters. add and update each run one adapter call inside their own transaction, and fetchAll
 * maps every cursor row into a new Storeview.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.obvofen.customize.offline.database.entity.Storeview;

import java.util.ArrayList;
import java.util.List;

public class StoreviewDao_Impl implements StoreviewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfStoreview;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStoreview;

  public StoreviewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoreview = new EntityInsertionAdapter<Storeview>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Storeview`(`id`,`base`,`sales`,`catalog`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Storeview value) {
        // Parameters are 1-based and follow the column list id, base, sales, catalog; a null
        // string goes through bindNull so that the column receives SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.base == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.base);
        }
        if (value.sales == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sales);
        }
        if (value.catalog == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.catalog);
        }
      }
    };
    // The update sets all four columns, id included, on the row whose id matches; OR ABORT stops
    // this statement on a constraint conflict.
    this.__updateAdapterOfStoreview = new EntityDeletionOrUpdateAdapter<Storeview>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Storeview` SET `id` = ?,`base` = ?,`sales` = ?,`catalog` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Storeview value) {
        stmt.bindLong(1, value.id);
        if (value.base == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.base);
        }
        if (value.sales == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sales);
        }
        if (value.catalog == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.catalog);
        }
        // Parameter 5 feeds the WHERE clause with the same id as parameter 1, so the key is
        // rewritten to itself; when no row matches, nothing changes.
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public void add(Storeview storeview) {
    // setTransactionSuccessful is reached only if the write returned normally; endTransaction in
    // finally then commits, or rolls back when the write threw.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoreview.insert(storeview);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Storeview storeview) {
    __db.beginTransaction();
    try {
      __updateAdapterOfStoreview.handle(storeview);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Storeview> fetchAll() {
    final String _sql = "SELECT * FROM storeview";
    // The query has no bound arguments, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBase = _cursor.getColumnIndexOrThrow("base");
      final int _cursorIndexOfSales = _cursor.getColumnIndexOrThrow("sales");
      final int _cursorIndexOfCatalog = _cursor.getColumnIndexOrThrow("catalog");
      final List<Storeview> _result = new ArrayList<Storeview>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Storeview _item;
        _item = new Storeview();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.base = _cursor.getString(_cursorIndexOfBase);
        _item.sales = _cursor.getString(_cursorIndexOfSales);
        _item.catalog = _cursor.getString(_cursorIndexOfCatalog);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls run even if mapping throws, so the cursor is closed and the acquired query
      // object is released on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
