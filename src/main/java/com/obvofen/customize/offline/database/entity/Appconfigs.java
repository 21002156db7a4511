/*
 * Room entity holding one app-config record as strings, keyed by an id that Room does not
 * generate. Fields without ColumnInfo get columns named after the field.
 */
package com.obvofen.customize.offline.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Appconfigs implements Serializable {

    @PrimaryKey
    public int id;

    @ColumnInfo(name = "layout")
    public String layout;

    @ColumnInfo(name = "product_layout")
    public String product_layout;

    @ColumnInfo(name = "is_active")
    public String is_active;

    @ColumnInfo(name = "theme")
    public String theme;

    @ColumnInfo(name = "app_settings")
    public String app_settings;

    @ColumnInfo(name = "status")
    public String status;

    public String home;

    public String product_detail;

    /**
     * Convert.parseAppconfigs stores here the path of the file that holds the language text, not
     * the text itself.
     */
    public String language;

    public String site_plugins;
}
