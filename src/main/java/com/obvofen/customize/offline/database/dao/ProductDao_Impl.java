/*
 * Implements the ProductDao interface on a Room database, mapping Product objects to rows of the
 * Product table and back. The constructor builds three statement adapters on the shared
 * RoomDatabase: insert-or-replace, delete by id, and update by id. The add, delete and update
 * methods each run one adapter inside its own transaction. Each read method binds its one argument
 * into a pooled RoomSQLiteQuery, copies all nineteen string columns of every result row into a new
 * Product, and closes the cursor and releases the query in a finally block.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.obvofen.customize.offline.database.entity.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types, so calls that pass a Product to them would
 * otherwise raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class ProductDao_Impl implements ProductDao {
  /**
   * Database shared by the three adapters and the five queries; each write method begins and ends
   * its transaction here, and each read runs its cursor query through it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by add; its statement is built from createQuery and filled through bind for each
   * Product passed in.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProduct;

  /**
   * Used only by delete; it binds just the id of the Product it is given.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProduct;

  /**
   * Used only by update; it binds every column and then the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProduct;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that when the new row clashes with an existing row on a unique or
    // primary-key constraint, SQLite removes the old row and writes the new one, so add also
    // overwrites a stored product instead of throwing.
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Product`(`id`,`type`,`sku`,`has_option`,`description`,`short_description`,`name`,`is_salable`,`required_options`,`app_prices`,`app_tier_prices`,`app_options`,`stock_item`,`is_in_stock`,`additional`,`app_reviews`,`updated_at`,`group_price`,`visibility`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.sku == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sku);
        }
        if (value.has_option == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.has_option);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.short_description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.short_description);
        }
        if (value.name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.name);
        }
        if (value.is_salable == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.is_salable);
        }
        if (value.required_options == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.required_options);
        }
        if (value.app_prices == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.app_prices);
        }
        if (value.app_tier_prices == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.app_tier_prices);
        }
        if (value.app_options == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.app_options);
        }
        if (value.stock_item == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.stock_item);
        }
        if (value.is_in_stock == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.is_in_stock);
        }
        if (value.additional == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.additional);
        }
        if (value.app_reviews == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.app_reviews);
        }
        if (value.updated_at == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.updated_at);
        }
        if (value.group_price == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.group_price);
        }
        if (value.visibility == null) {
          stmt.bindNull(19);
        } else {
          // The last placeholder is 19, matching the nineteen question marks in the VALUES list.
          stmt.bindString(19, value.visibility);
        }
      }
    };
    // Deletes match on id alone, so the other fields of the Product passed in play no part in
    // which row goes.
    this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Product` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // A null id becomes the clause id = NULL, which SQL never treats as true, so nothing is
        // deleted.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    // UPDATE OR ABORT rewrites every column of the row whose id matches. A constraint violation
    // aborts the statement and throws, and update then rolls its transaction back. A Product whose
    // id is not in the table changes zero rows and is not inserted.
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Product` SET `id` = ?,`type` = ?,`sku` = ?,`has_option` = ?,`description` = ?,`short_description` = ?,`name` = ?,`is_salable` = ?,`required_options` = ?,`app_prices` = ?,`app_tier_prices` = ?,`app_options` = ?,`stock_item` = ?,`is_in_stock` = ?,`additional` = ?,`app_reviews` = ?,`updated_at` = ?,`group_price` = ?,`visibility` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.sku == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sku);
        }
        if (value.has_option == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.has_option);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.short_description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.short_description);
        }
        if (value.name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.name);
        }
        if (value.is_salable == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.is_salable);
        }
        if (value.required_options == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.required_options);
        }
        if (value.app_prices == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.app_prices);
        }
        if (value.app_tier_prices == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.app_tier_prices);
        }
        if (value.app_options == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.app_options);
        }
        if (value.stock_item == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.stock_item);
        }
        if (value.is_in_stock == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.is_in_stock);
        }
        if (value.additional == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.additional);
        }
        if (value.app_reviews == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.app_reviews);
        }
        if (value.updated_at == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.updated_at);
        }
        if (value.group_price == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.group_price);
        }
        if (value.visibility == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.visibility);
        }
        // Position 20 feeds WHERE `id` = ?; with a null id no row matches and the update changes
        // nothing.
        if (value.id == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.id);
        }
      }
    };
  }

  @Override
  public void add(Product product) {
    // setTransactionSuccessful is reached only if the insert returns without throwing. The finally
    // block then commits through endTransaction; if the insert threw, it rolls back instead.
    // endTransaction must run on every path so the database is not left with an open transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Product product) {
    __db.beginTransaction();
    try {
      // Runs the DELETE for this product's id. A product with no matching row deletes nothing and
      // raises no error.
      __deletionAdapterOfProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Product product) {
    __db.beginTransaction();
    try {
      // Runs the full-row UPDATE for this product's id. A missing row leaves the table unchanged
      // without an error, so callers that need an insert must use add.
      __updateAdapterOfProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Product getProductWithId(String product_id) {
    // The lower-case table name still reaches the Product table, because SQLite compares table
    // names without regard to ASCII case.
    final String _sql = "SELECT * FROM product WHERE id = ?";
    // The query comes from Room's pool with room for one argument. It must go back through
    // release, which the finally block does even when reading the cursor throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, the comparison id = NULL is never true, and the method then returns
    // null as for an unknown id.
    if (product_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_id);
    }
    // The query runs here, before the try block, so a failure at this point still leaves the
    // statement unreleased by this method.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before any row is read. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks one of these names, so a schema missing a
      // column fails here instead of reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfHasOption = _cursor.getColumnIndexOrThrow("has_option");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("short_description");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsSalable = _cursor.getColumnIndexOrThrow("is_salable");
      final int _cursorIndexOfRequiredOptions = _cursor.getColumnIndexOrThrow("required_options");
      final int _cursorIndexOfAppPrices = _cursor.getColumnIndexOrThrow("app_prices");
      final int _cursorIndexOfAppTierPrices = _cursor.getColumnIndexOrThrow("app_tier_prices");
      final int _cursorIndexOfAppOptions = _cursor.getColumnIndexOrThrow("app_options");
      final int _cursorIndexOfStockItem = _cursor.getColumnIndexOrThrow("stock_item");
      final int _cursorIndexOfIsInStock = _cursor.getColumnIndexOrThrow("is_in_stock");
      final int _cursorIndexOfAdditional = _cursor.getColumnIndexOrThrow("additional");
      final int _cursorIndexOfAppReviews = _cursor.getColumnIndexOrThrow("app_reviews");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfGroupPrice = _cursor.getColumnIndexOrThrow("group_price");
      final int _cursorIndexOfVisibility = _cursor.getColumnIndexOrThrow("visibility");
      final Product _result;
      // moveToFirst returns false on an empty result, which yields null. When it succeeds, only
      // the first row is mapped and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Product();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.type = _cursor.getString(_cursorIndexOfType);
        _result.sku = _cursor.getString(_cursorIndexOfSku);
        _result.has_option = _cursor.getString(_cursorIndexOfHasOption);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.short_description = _cursor.getString(_cursorIndexOfShortDescription);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.is_salable = _cursor.getString(_cursorIndexOfIsSalable);
        _result.required_options = _cursor.getString(_cursorIndexOfRequiredOptions);
        _result.app_prices = _cursor.getString(_cursorIndexOfAppPrices);
        _result.app_tier_prices = _cursor.getString(_cursorIndexOfAppTierPrices);
        _result.app_options = _cursor.getString(_cursorIndexOfAppOptions);
        _result.stock_item = _cursor.getString(_cursorIndexOfStockItem);
        _result.is_in_stock = _cursor.getString(_cursorIndexOfIsInStock);
        _result.additional = _cursor.getString(_cursorIndexOfAdditional);
        _result.app_reviews = _cursor.getString(_cursorIndexOfAppReviews);
        _result.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _result.group_price = _cursor.getString(_cursorIndexOfGroupPrice);
        _result.visibility = _cursor.getString(_cursorIndexOfVisibility);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit, including when a
      // getString call throws, so neither leaks across calls.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Product> searchBySku(String sku) {
    // Equality means the whole sku must match; no wildcard or substring matching is applied here,
    // unlike searchByName.
    final String _sql = "SELECT * FROM product WHERE sku = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sku binds NULL, and sku = NULL matches no row, so the result is an empty list.
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    // The cursor holds every row whose sku equals the argument; the column lookups that follow
    // work as in getProductWithId.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfHasOption = _cursor.getColumnIndexOrThrow("has_option");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("short_description");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsSalable = _cursor.getColumnIndexOrThrow("is_salable");
      final int _cursorIndexOfRequiredOptions = _cursor.getColumnIndexOrThrow("required_options");
      final int _cursorIndexOfAppPrices = _cursor.getColumnIndexOrThrow("app_prices");
      final int _cursorIndexOfAppTierPrices = _cursor.getColumnIndexOrThrow("app_tier_prices");
      final int _cursorIndexOfAppOptions = _cursor.getColumnIndexOrThrow("app_options");
      final int _cursorIndexOfStockItem = _cursor.getColumnIndexOrThrow("stock_item");
      final int _cursorIndexOfIsInStock = _cursor.getColumnIndexOrThrow("is_in_stock");
      final int _cursorIndexOfAdditional = _cursor.getColumnIndexOrThrow("additional");
      final int _cursorIndexOfAppReviews = _cursor.getColumnIndexOrThrow("app_reviews");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfGroupPrice = _cursor.getColumnIndexOrThrow("group_price");
      final int _cursorIndexOfVisibility = _cursor.getColumnIndexOrThrow("visibility");
      // The list is sized from the row count so it does not grow while filling. With no matching
      // rows it stays empty, and the method never returns null.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // ends after the last.
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.sku = _cursor.getString(_cursorIndexOfSku);
        _item.has_option = _cursor.getString(_cursorIndexOfHasOption);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.short_description = _cursor.getString(_cursorIndexOfShortDescription);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.is_salable = _cursor.getString(_cursorIndexOfIsSalable);
        _item.required_options = _cursor.getString(_cursorIndexOfRequiredOptions);
        _item.app_prices = _cursor.getString(_cursorIndexOfAppPrices);
        _item.app_tier_prices = _cursor.getString(_cursorIndexOfAppTierPrices);
        _item.app_options = _cursor.getString(_cursorIndexOfAppOptions);
        _item.stock_item = _cursor.getString(_cursorIndexOfStockItem);
        _item.is_in_stock = _cursor.getString(_cursorIndexOfIsInStock);
        _item.additional = _cursor.getString(_cursorIndexOfAdditional);
        _item.app_reviews = _cursor.getString(_cursorIndexOfAppReviews);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.group_price = _cursor.getString(_cursorIndexOfGroupPrice);
        _item.visibility = _cursor.getString(_cursorIndexOfVisibility);
        _result.add(_item);
      }
      // The returned list is a fresh ArrayList of new Product objects, so callers may change it
      // without touching the cursor.
      return _result;
    } finally {
      _cursor.close();
      // Releasing after closing hands the query back to Room's pool on every path, whether the
      // loop finished or threw.
      _statement.release();
    }
  }

  @Override
  public List<Product> searchByName(String name) {
    // The argument is wrapped as '%'||?||'%', so it matches anywhere in the name. For example,
    // "ab" becomes the pattern %ab%, which matches "Tabby" and, because SQLite's LIKE ignores
    // ASCII case by default, also "ABC". A % or _ in the argument keeps its wildcard meaning. An
    // empty string gives %%, which matches every non-null name.
    final String _sql = "SELECT * FROM product WHERE name LIKE '%'||?||'%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null name the concatenation is NULL, LIKE NULL is never true, and the list comes back
    // empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfHasOption = _cursor.getColumnIndexOrThrow("has_option");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("short_description");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsSalable = _cursor.getColumnIndexOrThrow("is_salable");
      final int _cursorIndexOfRequiredOptions = _cursor.getColumnIndexOrThrow("required_options");
      final int _cursorIndexOfAppPrices = _cursor.getColumnIndexOrThrow("app_prices");
      final int _cursorIndexOfAppTierPrices = _cursor.getColumnIndexOrThrow("app_tier_prices");
      final int _cursorIndexOfAppOptions = _cursor.getColumnIndexOrThrow("app_options");
      final int _cursorIndexOfStockItem = _cursor.getColumnIndexOrThrow("stock_item");
      final int _cursorIndexOfIsInStock = _cursor.getColumnIndexOrThrow("is_in_stock");
      final int _cursorIndexOfAdditional = _cursor.getColumnIndexOrThrow("additional");
      final int _cursorIndexOfAppReviews = _cursor.getColumnIndexOrThrow("app_reviews");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfGroupPrice = _cursor.getColumnIndexOrThrow("group_price");
      final int _cursorIndexOfVisibility = _cursor.getColumnIndexOrThrow("visibility");
      // Capacity comes from the number of matched rows. Rows whose name is NULL never match LIKE,
      // so they never appear here.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.sku = _cursor.getString(_cursorIndexOfSku);
        _item.has_option = _cursor.getString(_cursorIndexOfHasOption);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.short_description = _cursor.getString(_cursorIndexOfShortDescription);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.is_salable = _cursor.getString(_cursorIndexOfIsSalable);
        _item.required_options = _cursor.getString(_cursorIndexOfRequiredOptions);
        _item.app_prices = _cursor.getString(_cursorIndexOfAppPrices);
        _item.app_tier_prices = _cursor.getString(_cursorIndexOfAppTierPrices);
        _item.app_options = _cursor.getString(_cursorIndexOfAppOptions);
        _item.stock_item = _cursor.getString(_cursorIndexOfStockItem);
        _item.is_in_stock = _cursor.getString(_cursorIndexOfIsInStock);
        _item.additional = _cursor.getString(_cursorIndexOfAdditional);
        _item.app_reviews = _cursor.getString(_cursorIndexOfAppReviews);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.group_price = _cursor.getString(_cursorIndexOfGroupPrice);
        _item.visibility = _cursor.getString(_cursorIndexOfVisibility);
        _result.add(_item);
      }
      // Row order is whatever SQLite returns, because the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Product> searchByDescription(String description) {
    // Same substring rule as searchByName, applied to the description column. For example, "red"
    // matches "Bright Red Cap" because LIKE ignores ASCII case. An empty string matches every
    // non-null description.
    final String _sql = "SELECT * FROM product WHERE description LIKE '%'||?||'%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null description makes the pattern NULL, so no row matches and the result is empty.
    if (description == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, description);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfHasOption = _cursor.getColumnIndexOrThrow("has_option");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("short_description");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsSalable = _cursor.getColumnIndexOrThrow("is_salable");
      final int _cursorIndexOfRequiredOptions = _cursor.getColumnIndexOrThrow("required_options");
      final int _cursorIndexOfAppPrices = _cursor.getColumnIndexOrThrow("app_prices");
      final int _cursorIndexOfAppTierPrices = _cursor.getColumnIndexOrThrow("app_tier_prices");
      final int _cursorIndexOfAppOptions = _cursor.getColumnIndexOrThrow("app_options");
      final int _cursorIndexOfStockItem = _cursor.getColumnIndexOrThrow("stock_item");
      final int _cursorIndexOfIsInStock = _cursor.getColumnIndexOrThrow("is_in_stock");
      final int _cursorIndexOfAdditional = _cursor.getColumnIndexOrThrow("additional");
      final int _cursorIndexOfAppReviews = _cursor.getColumnIndexOrThrow("app_reviews");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfGroupPrice = _cursor.getColumnIndexOrThrow("group_price");
      final int _cursorIndexOfVisibility = _cursor.getColumnIndexOrThrow("visibility");
      // Products with a NULL description can never be returned by this query.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.sku = _cursor.getString(_cursorIndexOfSku);
        _item.has_option = _cursor.getString(_cursorIndexOfHasOption);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.short_description = _cursor.getString(_cursorIndexOfShortDescription);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.is_salable = _cursor.getString(_cursorIndexOfIsSalable);
        _item.required_options = _cursor.getString(_cursorIndexOfRequiredOptions);
        _item.app_prices = _cursor.getString(_cursorIndexOfAppPrices);
        _item.app_tier_prices = _cursor.getString(_cursorIndexOfAppTierPrices);
        _item.app_options = _cursor.getString(_cursorIndexOfAppOptions);
        _item.stock_item = _cursor.getString(_cursorIndexOfStockItem);
        _item.is_in_stock = _cursor.getString(_cursorIndexOfIsInStock);
        _item.additional = _cursor.getString(_cursorIndexOfAdditional);
        _item.app_reviews = _cursor.getString(_cursorIndexOfAppReviews);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.group_price = _cursor.getString(_cursorIndexOfGroupPrice);
        _item.visibility = _cursor.getString(_cursorIndexOfVisibility);
        _result.add(_item);
      }
      // An empty list, never null, is returned when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Product> search(String query) {
    // One string is tested two ways in a single pass over the table. For example, "AB-1" returns
    // the row whose sku is exactly "AB-1" plus every row whose name contains "ab-1" in any ASCII
    // case. A row meeting both tests still appears once, because each row is judged by one WHERE
    // clause.
    final String _sql = "SELECT * FROM product WHERE sku = ? OR name LIKE '%' || ? || '%' ";
    // The pooled query is acquired with two argument slots because the SQL holds two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Position 1 is the sku equality in the SQL text.
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Position 2 is the name pattern; the same query string is bound again, so both tests use
    // identical input.
    _argIndex = 2;
    // With a null query both placeholders become NULL, neither test can be true, and the result is
    // empty.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfHasOption = _cursor.getColumnIndexOrThrow("has_option");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("short_description");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsSalable = _cursor.getColumnIndexOrThrow("is_salable");
      final int _cursorIndexOfRequiredOptions = _cursor.getColumnIndexOrThrow("required_options");
      final int _cursorIndexOfAppPrices = _cursor.getColumnIndexOrThrow("app_prices");
      final int _cursorIndexOfAppTierPrices = _cursor.getColumnIndexOrThrow("app_tier_prices");
      final int _cursorIndexOfAppOptions = _cursor.getColumnIndexOrThrow("app_options");
      final int _cursorIndexOfStockItem = _cursor.getColumnIndexOrThrow("stock_item");
      final int _cursorIndexOfIsInStock = _cursor.getColumnIndexOrThrow("is_in_stock");
      final int _cursorIndexOfAdditional = _cursor.getColumnIndexOrThrow("additional");
      final int _cursorIndexOfAppReviews = _cursor.getColumnIndexOrThrow("app_reviews");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfGroupPrice = _cursor.getColumnIndexOrThrow("group_price");
      final int _cursorIndexOfVisibility = _cursor.getColumnIndexOrThrow("visibility");
      // The list is sized from the count of rows matched by either test.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      // Each row is mapped exactly as in the single-column searches, so changes to Product's
      // columns must be copied into all five read methods.
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.sku = _cursor.getString(_cursorIndexOfSku);
        _item.has_option = _cursor.getString(_cursorIndexOfHasOption);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.short_description = _cursor.getString(_cursorIndexOfShortDescription);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.is_salable = _cursor.getString(_cursorIndexOfIsSalable);
        _item.required_options = _cursor.getString(_cursorIndexOfRequiredOptions);
        _item.app_prices = _cursor.getString(_cursorIndexOfAppPrices);
        _item.app_tier_prices = _cursor.getString(_cursorIndexOfAppTierPrices);
        _item.app_options = _cursor.getString(_cursorIndexOfAppOptions);
        _item.stock_item = _cursor.getString(_cursorIndexOfStockItem);
        _item.is_in_stock = _cursor.getString(_cursorIndexOfIsInStock);
        _item.additional = _cursor.getString(_cursorIndexOfAdditional);
        _item.app_reviews = _cursor.getString(_cursorIndexOfAppReviews);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.group_price = _cursor.getString(_cursorIndexOfGroupPrice);
        _item.visibility = _cursor.getString(_cursorIndexOfVisibility);
        _result.add(_item);
      }
      // An empty list, never null, is returned when neither test matches any row.
      return _result;
    } finally {
      // As in the other reads, the cursor is closed and the two-slot query is returned to the pool
      // on every exit path.
      _cursor.close();
      _statement.release();
    }
  }
}
