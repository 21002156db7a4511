/*
 * Implements AppconfigsDao on a RoomDatabase by pairing each write with a statement adapter and
 * mapping query cursors back into Appconfigs objects. The constructor builds one insertion adapter
 * and one update adapter that share the database handle. add and update wrap their adapter call in
 * a transaction, while fetchAll runs a pooled query and copies each column into a new object per
 * row. Both binders, the SQL strings and the cursor mapping list the same eleven columns in the
 * same order, so a change to the entity's fields must be mirrored in all of them.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.obvofen.customize.offline.database.entity.Appconfigs;

import java.util.ArrayList;
import java.util.List;

public class AppconfigsDao_Impl implements AppconfigsDao {
  /**
   * Every call in this class opens its transactions and runs its queries through this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAppconfigs;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAppconfigs;

  public AppconfigsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, adding an Appconfigs whose id already exists removes the old row and
    // writes the new one instead of failing. Unlike the Catalog insert, id is bound as given, so
    // an id of 0 is stored as 0.
    this.__insertionAdapterOfAppconfigs = new EntityInsertionAdapter<Appconfigs>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Appconfigs`(`id`,`layout`,`theme`,`is_active`,`product_layout`,`app_settings`,`status`,`site_plugins`,`language`,`home`,`product_detail`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Appconfigs value) {
        // Placeholders are 1-based and follow the column list in createQuery. Each string field
        // that is null is bound as SQL NULL, so a missing field becomes NULL in its column.
        stmt.bindLong(1, value.id);
        if (value.layout == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.layout);
        }
        if (value.theme == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.theme);
        }
        if (value.is_active == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.is_active);
        }
        if (value.product_layout == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.product_layout);
        }
        if (value.app_settings == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.app_settings);
        }
        if (value.status == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.status);
        }
        if (value.site_plugins == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.site_plugins);
        }
        if (value.language == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.language);
        }
        if (value.home == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.home);
        }
        if (value.product_detail == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.product_detail);
        }
      }
    };
    // UPDATE OR ABORT finds the row by id. An object whose id is not in the table changes nothing,
    // and a constraint failure aborts the statement.
    this.__updateAdapterOfAppconfigs = new EntityDeletionOrUpdateAdapter<Appconfigs>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Appconfigs` SET `id` = ?,`layout` = ?,`theme` = ?,`is_active` = ?,`product_layout` = ?,`app_settings` = ?,`status` = ?,`site_plugins` = ?,`language` = ?,`home` = ?,`product_detail` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Appconfigs value) {
        // Positions 1 to 11 take the same values, in the same order, as the insert binder.
        stmt.bindLong(1, value.id);
        if (value.layout == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.layout);
        }
        if (value.theme == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.theme);
        }
        if (value.is_active == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.is_active);
        }
        if (value.product_layout == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.product_layout);
        }
        if (value.app_settings == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.app_settings);
        }
        if (value.status == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.status);
        }
        if (value.site_plugins == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.site_plugins);
        }
        if (value.language == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.language);
        }
        if (value.home == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.home);
        }
        if (value.product_detail == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.product_detail);
        }
        // The twelfth placeholder is the WHERE id. Position 1 sets id to this same value, so this
        // method never changes a row's key.
        stmt.bindLong(12, value.id);
      }
    };
  }

  @Override
  public void add(final Appconfigs item) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the transaction back, so nothing partial is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppconfigs.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Appconfigs item) {
    // Uses the same begin, mark and end pattern as add, so a failed update leaves the table
    // unchanged.
    __db.beginTransaction();
    try {
      __updateAdapterOfAppconfigs.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Appconfigs> fetchAll() {
    final String _sql = "SELECT * FROM appconfigs ";
    // acquire borrows a pooled query object with zero bind arguments. The finally block closes the
    // cursor and releases the statement even when mapping throws, so the pooled object is always
    // returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result, for example when the
      // table and the entity no longer agree.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLayout = _cursor.getColumnIndexOrThrow("layout");
      final int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("theme");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfProductLayout = _cursor.getColumnIndexOrThrow("product_layout");
      final int _cursorIndexOfAppSettings = _cursor.getColumnIndexOrThrow("app_settings");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSitePlugins = _cursor.getColumnIndexOrThrow("site_plugins");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final int _cursorIndexOfHome = _cursor.getColumnIndexOrThrow("home");
      final int _cursorIndexOfProductDetail = _cursor.getColumnIndexOrThrow("product_detail");
      // The list is pre-sized to the row count. An empty table gives an empty list, not null.
      final List<Appconfigs> _result = new ArrayList<Appconfigs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Appconfigs _item;
        _item = new Appconfigs();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString returns null for a NULL column, so null fields come back as null after add and
        // fetchAll.
        _item.layout = _cursor.getString(_cursorIndexOfLayout);
        _item.theme = _cursor.getString(_cursorIndexOfTheme);
        _item.is_active = _cursor.getString(_cursorIndexOfIsActive);
        _item.product_layout = _cursor.getString(_cursorIndexOfProductLayout);
        _item.app_settings = _cursor.getString(_cursorIndexOfAppSettings);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.site_plugins = _cursor.getString(_cursorIndexOfSitePlugins);
        _item.language = _cursor.getString(_cursorIndexOfLanguage);
        _item.home = _cursor.getString(_cursorIndexOfHome);
        _item.product_detail = _cursor.getString(_cursorIndexOfProductDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
