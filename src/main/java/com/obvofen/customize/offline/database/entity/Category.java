/*
 * Room entity for one category, keyed by the string category_id; every field but children_count
 * holds text as read from JSON.
 */
package com.obvofen.customize.offline.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

@Entity
public class Category implements Serializable {

    /**
     * Room needs a String primary key to be non-null. Convert.parseCategory fills it from
     * entity_id and lets a category_id key override that value.
     */
    @PrimaryKey
    @NonNull
    public String category_id;

    @ColumnInfo(name = "entity_id")
    public String entity_id;

    @ColumnInfo(name = "parent_id")
    public String parent_id;

    @ColumnInfo(name = "name")
    public String name;

    public String description;

    @ColumnInfo(name = "status")
    public String status;

    public String sort_order;

    public String image;

    @ColumnInfo(name = "has_children")
    public String has_children;

    @ColumnInfo(name = "children_count")
    public int children_count;

    @ColumnInfo(name = "updated_at")
    public String updated_at;
}
