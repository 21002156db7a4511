/*
 * Room entity linking one category_id to one product_id under a generated key; the index on
 * category_id speeds queries that filter on that column.
 */
package com.obvofen.customize.offline.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(indices = {@Index(value = "category_id")})
public class Catalog implements Serializable {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "category_id")
    public String category_id;

    @ColumnInfo(name = "product_id")
    public String product_id;


}
