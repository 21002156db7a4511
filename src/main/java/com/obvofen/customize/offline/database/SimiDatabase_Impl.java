/*
 * Supplies the concrete open helper, schema creation, schema checking, change tracking and DAO
 * objects behind SimiDatabase. Room calls createOpenHelper with the builder's configuration, and
 * the RoomOpenHelper delegate built there creates the seven tables and the bookkeeping table in a
 * new file. After migrations, the delegate checks every table against an expected TableInfo, and
 * on open it records the connection and starts invalidation tracking. The table names in
 * createAllTables, dropAllTables, validateMigration, createInvalidationTracker and
 * SimiDatabase.clearAllTables must stay in agreement. Each DAO is built lazily, once per database
 * object, with double-checked locking on a volatile field.
 */
package com.obvofen.customize.offline.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.obvofen.customize.offline.database.dao.AppconfigsDao;
import com.obvofen.customize.offline.database.dao.AppconfigsDao_Impl;
import com.obvofen.customize.offline.database.dao.CatalogDao;
import com.obvofen.customize.offline.database.dao.CatalogDao_Impl;
import com.obvofen.customize.offline.database.dao.CategoryDao;
import com.obvofen.customize.offline.database.dao.CategoryDao_Impl;
import com.obvofen.customize.offline.database.dao.ImageDao;
import com.obvofen.customize.offline.database.dao.ImageDao_Impl;
import com.obvofen.customize.offline.database.dao.JobDao;
import com.obvofen.customize.offline.database.dao.JobDao_Impl;
import com.obvofen.customize.offline.database.dao.ProductDao;
import com.obvofen.customize.offline.database.dao.ProductDao_Impl;
import com.obvofen.customize.offline.database.dao.StoreviewDao;
import com.obvofen.customize.offline.database.dao.StoreviewDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class SimiDatabase_Impl extends SimiDatabase {
  /**
   * Cached JobDao, null until jobDao first runs; volatile so that a thread taking the unlocked
   * fast path sees a fully constructed instance published by another thread.
   */
  private volatile JobDao _jobDao;

  /**
   * Cached ProductDao, filled on the first productDao call by the same locked pattern as _jobDao.
   */
  private volatile ProductDao _productDao;

  /**
   * Cached ImageDao, filled on the first imageDao call.
   */
  private volatile ImageDao _imageDao;

  /**
   * Cached CategoryDao, filled on the first categoryDao call.
   */
  private volatile CategoryDao _categoryDao;

  /**
   * Cached StoreviewDao, filled on the first storeviewDao call.
   */
  private volatile StoreviewDao _storeviewDao;

  /**
   * Cached AppconfigsDao, filled on the first appconfigsDao call.
   */
  private volatile AppconfigsDao _appconfigsDao;

  /**
   * Cached CatalogDao, filled on the first catalogDao call.
   */
  private volatile CatalogDao _catalogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version and must equal the version in the @Database
    // annotation; RoomOpenHelper compares it with the file's stored version to choose between
    // create, open and upgrade. The hash literal passed as the last argument must be the same
    // string that createAllTables stores in room_master_table, or the identity check on open fails
    // with an IllegalStateException.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Appconfigs keys on an integer id with no AUTOINCREMENT, so the id comes from the
        // inserted row; IF NOT EXISTS lets the statement run against a file that already has the
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Appconfigs` (`id` INTEGER NOT NULL, `layout` TEXT, `theme` TEXT, `is_active` TEXT, `product_layout` TEXT, `app_settings` TEXT, `status` TEXT, `site_plugins` TEXT, `language` TEXT, `home` TEXT, `product_detail` TEXT, PRIMARY KEY(`id`))");
        // Catalog ids are assigned by SQLite with AUTOINCREMENT, so an id is never reused even
        // after rows are deleted; product_id and category_id are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Catalog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `category_id` TEXT)");
        // Non-unique index that speeds lookups by category_id; its name and column must match the
        // TableInfo.Index that validateMigration expects for Catalog.
        _db.execSQL("CREATE  INDEX `index_Catalog_category_id` ON `Catalog` (`category_id`)");
        // Category keys on the text column category_id; apart from the key, children_count is the
        // only NOT NULL column, so every row must carry a number there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`category_id` TEXT NOT NULL, `entity_id` TEXT, `name` TEXT, `status` TEXT, `has_children` TEXT, `children_count` INTEGER NOT NULL, `updated_at` TEXT, `parent_id` TEXT, `sort_order` TEXT, `description` TEXT, `image` TEXT, PRIMARY KEY(`category_id`))");
        // Image rows get AUTOINCREMENT ids, and every other column, including parent_id and
        // position, is nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_image` TEXT, `parent_id` TEXT, `url` TEXT, `position` TEXT)");
        // Product keys on a text id; the other eighteen columns are all nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`id` TEXT NOT NULL, `type` TEXT, `sku` TEXT, `has_option` TEXT, `description` TEXT, `short_description` TEXT, `name` TEXT, `is_salable` TEXT, `required_options` TEXT, `app_prices` TEXT, `app_tier_prices` TEXT, `app_options` TEXT, `stock_item` TEXT, `is_in_stock` TEXT, `additional` TEXT, `app_reviews` TEXT, `updated_at` TEXT, `group_price` TEXT, `visibility` TEXT, PRIMARY KEY(`id`))");
        // Non-unique index on sku, which is mirrored by the index_Product_sku entry that
        // validateMigration expects.
        _db.execSQL("CREATE  INDEX `index_Product_sku` ON `Product` (`sku`)");
        // SimiJob pairs an AUTOINCREMENT id with a nullable key_job and a NOT NULL integer status.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SimiJob` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_job` TEXT, `status` INTEGER NOT NULL)");
        // Storeview keys on an integer id supplied by the caller, with three nullable text
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Storeview` (`id` INTEGER NOT NULL, `base` TEXT, `sales` TEXT, `catalog` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table holds one row with id 42; RoomOpenHelper reads its
        // identity_hash when the file is opened to confirm that the stored schema matches this
        // code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at id 42 even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"28de4b855eacc3736c57fc2a7a7ac21d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the seven entity tables, using IF EXISTS so a file missing some of them does not
        // make the call throw; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Appconfigs`");
        _db.execSQL("DROP TABLE IF EXISTS `Catalog`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `Image`");
        _db.execSQL("DROP TABLE IF EXISTS `Product`");
        _db.execSQL("DROP TABLE IF EXISTS `SimiJob`");
        _db.execSQL("DROP TABLE IF EXISTS `Storeview`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the builder; it is null-checked because a
        // builder can register none, as in SimiDatabase.getInstance. The index loop calls them in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the inherited mDatabase, then starts invalidation tracking
        // on it before the user callbacks run, so those callbacks already see change tracking in
        // place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what the file actually
        // holds. Each TableInfo.Column takes its name, SQL type, a NOT NULL flag and its position
        // in the primary key, with 0 for columns outside the key. For example, ("id", "INTEGER",
        // true, 1) means NOT NULL and first key column, while ("layout", "TEXT", false, 0) means
        // nullable and not part of the key. The map capacity of 11 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsAppconfigs = new HashMap<String, TableInfo.Column>(11);
        _columnsAppconfigs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAppconfigs.put("layout", new TableInfo.Column("layout", "TEXT", false, 0));
        _columnsAppconfigs.put("theme", new TableInfo.Column("theme", "TEXT", false, 0));
        _columnsAppconfigs.put("is_active", new TableInfo.Column("is_active", "TEXT", false, 0));
        _columnsAppconfigs.put("product_layout", new TableInfo.Column("product_layout", "TEXT", false, 0));
        _columnsAppconfigs.put("app_settings", new TableInfo.Column("app_settings", "TEXT", false, 0));
        _columnsAppconfigs.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsAppconfigs.put("site_plugins", new TableInfo.Column("site_plugins", "TEXT", false, 0));
        _columnsAppconfigs.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        _columnsAppconfigs.put("home", new TableInfo.Column("home", "TEXT", false, 0));
        _columnsAppconfigs.put("product_detail", new TableInfo.Column("product_detail", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppconfigs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppconfigs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppconfigs = new TableInfo("Appconfigs", _columnsAppconfigs, _foreignKeysAppconfigs, _indicesAppconfigs);
        final TableInfo _existingAppconfigs = TableInfo.read(_db, "Appconfigs");
        // A mismatch throws with both shapes in the message, which stops the database from opening
        // rather than letting DAOs run against the wrong columns.
        if (! _infoAppconfigs.equals(_existingAppconfigs)) {
          throw new IllegalStateException("Migration didn't properly handle Appconfigs(com.obvofen.customize.offline.database.entity.Appconfigs).\n"
                  + " Expected:\n" + _infoAppconfigs + "\n"
                  + " Found:\n" + _existingAppconfigs);
        }
        final HashMap<String, TableInfo.Column> _columnsCatalog = new HashMap<String, TableInfo.Column>(3);
        _columnsCatalog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCatalog.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0));
        _columnsCatalog.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalog = new HashSet<TableInfo.Index>(1);
        // Unique is false, and the name and column list must match the CREATE INDEX statement for
        // Catalog exactly, otherwise the comparison below fails.
        _indicesCatalog.add(new TableInfo.Index("index_Catalog_category_id", false, Arrays.asList("category_id")));
        final TableInfo _infoCatalog = new TableInfo("Catalog", _columnsCatalog, _foreignKeysCatalog, _indicesCatalog);
        final TableInfo _existingCatalog = TableInfo.read(_db, "Catalog");
        if (! _infoCatalog.equals(_existingCatalog)) {
          throw new IllegalStateException("Migration didn't properly handle Catalog(com.obvofen.customize.offline.database.entity.Catalog).\n"
                  + " Expected:\n" + _infoCatalog + "\n"
                  + " Found:\n" + _existingCatalog);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(11);
        // Category's key column is text rather than integer, so the type here is TEXT with key
        // position 1.
        _columnsCategory.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1));
        _columnsCategory.put("entity_id", new TableInfo.Column("entity_id", "TEXT", false, 0));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCategory.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsCategory.put("has_children", new TableInfo.Column("has_children", "TEXT", false, 0));
        // The true flag records the NOT NULL constraint on children_count; dropping it in the
        // CREATE statement without changing this entry would make validation throw.
        _columnsCategory.put("children_count", new TableInfo.Column("children_count", "INTEGER", true, 0));
        _columnsCategory.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsCategory.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0));
        _columnsCategory.put("sort_order", new TableInfo.Column("sort_order", "TEXT", false, 0));
        _columnsCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCategory.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle Category(com.obvofen.customize.offline.database.entity.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(5);
        _columnsImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsImage.put("key_image", new TableInfo.Column("key_image", "TEXT", false, 0));
        _columnsImage.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0));
        _columnsImage.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsImage.put("position", new TableInfo.Column("position", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImage = new TableInfo("Image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(_db, "Image");
        if (! _infoImage.equals(_existingImage)) {
          throw new IllegalStateException("Migration didn't properly handle Image(com.obvofen.customize.offline.database.entity.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(19);
        // Product's key is TEXT, unlike the integer keys of the other tables.
        _columnsProduct.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsProduct.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsProduct.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        _columnsProduct.put("has_option", new TableInfo.Column("has_option", "TEXT", false, 0));
        _columnsProduct.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsProduct.put("short_description", new TableInfo.Column("short_description", "TEXT", false, 0));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProduct.put("is_salable", new TableInfo.Column("is_salable", "TEXT", false, 0));
        _columnsProduct.put("required_options", new TableInfo.Column("required_options", "TEXT", false, 0));
        _columnsProduct.put("app_prices", new TableInfo.Column("app_prices", "TEXT", false, 0));
        _columnsProduct.put("app_tier_prices", new TableInfo.Column("app_tier_prices", "TEXT", false, 0));
        _columnsProduct.put("app_options", new TableInfo.Column("app_options", "TEXT", false, 0));
        _columnsProduct.put("stock_item", new TableInfo.Column("stock_item", "TEXT", false, 0));
        _columnsProduct.put("is_in_stock", new TableInfo.Column("is_in_stock", "TEXT", false, 0));
        _columnsProduct.put("additional", new TableInfo.Column("additional", "TEXT", false, 0));
        _columnsProduct.put("app_reviews", new TableInfo.Column("app_reviews", "TEXT", false, 0));
        _columnsProduct.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsProduct.put("group_price", new TableInfo.Column("group_price", "TEXT", false, 0));
        _columnsProduct.put("visibility", new TableInfo.Column("visibility", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(1);
        // Must match the index_Product_sku statement in createAllTables.
        _indicesProduct.add(new TableInfo.Index("index_Product_sku", false, Arrays.asList("sku")));
        final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "Product");
        if (! _infoProduct.equals(_existingProduct)) {
          throw new IllegalStateException("Migration didn't properly handle Product(com.obvofen.customize.offline.database.entity.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsSimiJob = new HashMap<String, TableInfo.Column>(3);
        _columnsSimiJob.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSimiJob.put("key_job", new TableInfo.Column("key_job", "TEXT", false, 0));
        // status is marked NOT NULL here just as in the SimiJob CREATE statement.
        _columnsSimiJob.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSimiJob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSimiJob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSimiJob = new TableInfo("SimiJob", _columnsSimiJob, _foreignKeysSimiJob, _indicesSimiJob);
        final TableInfo _existingSimiJob = TableInfo.read(_db, "SimiJob");
        if (! _infoSimiJob.equals(_existingSimiJob)) {
          throw new IllegalStateException("Migration didn't properly handle SimiJob(com.obvofen.customize.offline.database.entity.SimiJob).\n"
                  + " Expected:\n" + _infoSimiJob + "\n"
                  + " Found:\n" + _existingSimiJob);
        }
        final HashMap<String, TableInfo.Column> _columnsStoreview = new HashMap<String, TableInfo.Column>(4);
        // Storeview's integer id is the single key column, at position 1.
        _columnsStoreview.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStoreview.put("base", new TableInfo.Column("base", "TEXT", false, 0));
        _columnsStoreview.put("sales", new TableInfo.Column("sales", "TEXT", false, 0));
        _columnsStoreview.put("catalog", new TableInfo.Column("catalog", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreview = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreview = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreview = new TableInfo("Storeview", _columnsStoreview, _foreignKeysStoreview, _indicesStoreview);
        final TableInfo _existingStoreview = TableInfo.read(_db, "Storeview");
        if (! _infoStoreview.equals(_existingStoreview)) {
          throw new IllegalStateException("Migration didn't properly handle Storeview(com.obvofen.customize.offline.database.entity.Storeview).\n"
                  + " Expected:\n" + _infoStoreview + "\n"
                  + " Found:\n" + _existingStoreview);
        }
      }
    }, "28de4b855eacc3736c57fc2a7a7ac21d");
    // Wraps the RoomOpenHelper callback in a SQLite helper configuration that uses the file name
    // passed to Room.databaseBuilder, which is DBConstant.DB_NAME.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so a different SQLite backend can be
    // swapped in there without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes Room can report to observers; a table left out here never
    // triggers refreshes of queries that read it.
    return new InvalidationTracker(this, "Appconfigs","Catalog","Category","Image","Product","SimiJob","Storeview");
  }

  @Override
  public JobDao jobDao() {
    // The fast path skips locking once the DAO exists; inside the lock the null check repeats, so
    // two threads that both saw null still build only one JobDao_Impl.
    if (_jobDao != null) {
      return _jobDao;
    } else {
      synchronized(this) {
        if(_jobDao == null) {
          _jobDao = new JobDao_Impl(this);
        }
        return _jobDao;
      }
    }
  }

  @Override
  public ProductDao productDao() {
    // Same double-checked lazy construction as jobDao, locking on this database object.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public ImageDao imageDao() {
    // Same double-checked lazy construction; the ImageDao_Impl receives this database so its
    // queries use the shared connection.
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    // Same double-checked lazy construction for CategoryDao.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public StoreviewDao storeviewDao() {
    // Same double-checked lazy construction for StoreviewDao.
    if (_storeviewDao != null) {
      return _storeviewDao;
    } else {
      synchronized(this) {
        if(_storeviewDao == null) {
          _storeviewDao = new StoreviewDao_Impl(this);
        }
        return _storeviewDao;
      }
    }
  }

  @Override
  public AppconfigsDao appconfigsDao() {
    // Same double-checked lazy construction for AppconfigsDao.
    if (_appconfigsDao != null) {
      return _appconfigsDao;
    } else {
      synchronized(this) {
        if(_appconfigsDao == null) {
          _appconfigsDao = new AppconfigsDao_Impl(this);
        }
        return _appconfigsDao;
      }
    }
  }

  @Override
  public CatalogDao catalogDao() {
    // Same double-checked lazy construction for CatalogDao; every DAO getter shares the this lock,
    // so creating one DAO briefly blocks creation of the others.
    if (_catalogDao != null) {
      return _catalogDao;
    } else {
      synchronized(this) {
        if(_catalogDao == null) {
          _catalogDao = new CatalogDao_Impl(this);
        }
        return _catalogDao;
      }
    }
  }
}
