/*
 * Room entity for an image row with a generated id and the text fields parent_id, key_image,
 * position and url; Convert.convertImageToJSON exports only position and url.
 */
package com.obvofen.customize.offline.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Image implements Serializable {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "parent_id")
    public String parent_id;

    @ColumnInfo(name = "key_image")
    public String key_image;

    @ColumnInfo(name = "position")
    public String position;

    @ColumnInfo(name = "url")
    public String url;
}
