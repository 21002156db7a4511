/*
 * Declares the Room database over seven entity tables and hands out one shared instance per
 * process. getInstance builds the database on its first call, using the file name from DBConstant,
 * and every later call returns that same object. The DAOs come from SimiDatabase_Impl through that
 * object. clearAllTables removes all rows but keeps the tables and indexes.
 */
package com.obvofen.customize.offline.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.obvofen.customize.offline.database.dao.AppconfigsDao;
import com.obvofen.customize.offline.database.dao.CatalogDao;
import com.obvofen.customize.offline.database.dao.CategoryDao;
import com.obvofen.customize.offline.database.dao.ImageDao;
import com.obvofen.customize.offline.database.dao.JobDao;
import com.obvofen.customize.offline.database.dao.ProductDao;
import com.obvofen.customize.offline.database.dao.StoreviewDao;
import com.obvofen.customize.offline.database.entity.Appconfigs;
import com.obvofen.customize.offline.database.entity.Catalog;
import com.obvofen.customize.offline.database.entity.Category;
import com.obvofen.customize.offline.database.entity.Image;
import com.obvofen.customize.offline.database.entity.Product;
import com.obvofen.customize.offline.database.entity.SimiJob;
import com.obvofen.customize.offline.database.entity.Storeview;

/**
 * The database is at version 1 with no schema export, so no schema JSON is written for migration
 * checks; the entity list must match the table names used in SimiDatabase_Impl and in
 * clearAllTables below.
 */
@Database(entities = {Appconfigs.class, Catalog.class, Category.class, Image.class, Product.class, SimiJob.class,
Storeview.class}, version = 1, exportSchema = false)
public abstract class SimiDatabase extends RoomDatabase {
    public abstract JobDao jobDao();
    public abstract ProductDao productDao();
    public abstract ImageDao imageDao();
    public abstract CategoryDao categoryDao();
    public abstract StoreviewDao storeviewDao();
    public abstract AppconfigsDao appconfigsDao();
    public abstract CatalogDao catalogDao();

    // Shared singleton; stays null until the first getInstance call and is never reset afterwards.
    private static SimiDatabase instance;
    // Synchronized on the class, so two threads that race on the first call cannot build two
    // databases over the same file; only the Context from the first call is used, and later
    // arguments are ignored.
    public static synchronized SimiDatabase getInstance(Context con) {
        if (instance == null) {
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room's
            // main-thread check throwing.
            instance = Room.databaseBuilder(con, SimiDatabase.class, DBConstant.DB_NAME).allowMainThreadQueries().build();
        }
        return instance;
    }

    /**
     * Empties every table. Room 1.1 asks each database for this; SimiDatabase_Impl was generated
     * before it did.
     */
    @Override
    public void clearAllTables() {
        // The writable connection opens the file, creating or validating the schema first if this
        // is the first access.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // These names must match the tables created in SimiDatabase_Impl.createAllTables; a table
        // added to the entities but not listed here keeps its rows.
        for (String table : new String[]{"Appconfigs", "Catalog", "Category", "Image", "Product",
                "SimiJob", "Storeview"}) {
            // DELETE removes rows but leaves the SQLite AUTOINCREMENT counters, so new Catalog,
            // Image or SimiJob rows continue numbering after the highest id already handed out.
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

}
