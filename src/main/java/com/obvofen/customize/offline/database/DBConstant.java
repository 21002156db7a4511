/*
 * Holds the file name under which the Room database is stored.
 */
package com.obvofen.customize.offline.database;

public class DBConstant {
    public static final String DB_NAME = "simi_db";
}
