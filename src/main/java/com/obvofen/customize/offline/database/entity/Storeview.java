/*
 * Room entity with an integer key and the three text columns base, sales and catalog.
 */
package com.obvofen.customize.offline.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Storeview implements Serializable {

    /**
     * Not generated: Convert.parseStoreview leaves id at 0, so adding two parsed storeviews
     * replaces the same row.
     */
    @PrimaryKey
    public int id;

    @ColumnInfo(name = "base")
    public String base;

    @ColumnInfo(name = "sales")
    public String sales;

    @ColumnInfo(name = "catalog")
    public String catalog;
}
