/*
 * Room entity for one product, keyed by a non-null string id, with an index on sku that serves the
 * exact sku matches in ProductDao. Convert.parseProduct fills every other column with getString,
 * so any JSON value, nested ones included, is stored as its text.
 */
package com.obvofen.customize.offline.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

@Entity(indices = {@Index(value = "sku")})
public class Product implements Serializable {

    // Taken from the JSON key entity_id by Convert.parseProduct and written back under that same
    // key.
    @PrimaryKey
    @NonNull
    public String id;

    @ColumnInfo(name = "type")
    public String type;

    // visibility and updated_at are parsed from JSON, but Convert.convertProductToJSON does not
    // write them back.
    public String visibility;

    @ColumnInfo(name = "sku")
    public String sku;

    @ColumnInfo(name = "has_option")
    public String has_option;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "short_description")
    public String short_description;

    @ColumnInfo(name = "updated_at")
    public String updated_at;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "is_salable")
    public String is_salable;

    @ColumnInfo(name = "required_options")
    public String required_options;

    @ColumnInfo(name = "app_prices")
    public String app_prices;

    @ColumnInfo(name = "app_tier_prices")
    public String app_tier_prices;

    @ColumnInfo(name = "app_options")
    public String app_options;

    @ColumnInfo(name = "stock_item")
    public String stock_item;

    @ColumnInfo(name = "is_in_stock")
    public String is_in_stock;

    @ColumnInfo(name = "additional")
    public String additional;

    @ColumnInfo(name = "app_reviews")
    public String app_reviews;

    @ColumnInfo(name = "group_price")
    public String group_price;
}
