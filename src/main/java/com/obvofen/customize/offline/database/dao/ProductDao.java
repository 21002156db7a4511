/*
 * Declares the Room queries and writes for product rows; Room supplies the implementation. Lookups
 * match sku or id exactly, or name or description as a substring, and add replaces any row that
 * has the same id.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.obvofen.customize.offline.database.entity.Product;

import java.util.List;

@Dao
public interface ProductDao {

    @Query("SELECT * FROM product WHERE sku = :sku")
    List<Product> searchBySku(String sku);

    /**
     * The pattern puts % on both sides of the argument, so "shoe" matches "Snowshoe"; an empty
     * argument matches every row whose name is not NULL.
     */
    @Query("SELECT * FROM product WHERE name LIKE '%'||:name||'%' ")
    List<Product> searchByName(String name);

    @Query("SELECT * FROM product WHERE description LIKE '%'||:description||'%' ")
    List<Product> searchByDescription(String description);

    /**
     * Room returns null here when no row has the given id.
     */
    @Query("SELECT * FROM product WHERE id = :product_id")
    Product getProductWithId(String product_id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void add(Product product);

    @Update
    public void update(Product product);

    @Query("SELECT * FROM product WHERE sku = :query OR name LIKE '%' || :query || '%' ")
    List<Product> search(String query);

    @Delete
    public void delete(Product product);
}
