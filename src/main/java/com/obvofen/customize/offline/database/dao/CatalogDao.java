/*
 * Declares the Room data access for the catalog table, where each row links one product_id to one
 * category_id. It covers replacing insert, delete and update by key, a lookup of one pair, and the
 * products of a category or the categories of a product.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.obvofen.customize.offline.database.entity.Catalog;

import java.util.List;

@Dao
public interface CatalogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(Catalog item);

    @Delete
    void delete(Catalog item);

    @Update
    void update(Catalog item);

    /**
     * Returns null when no row matches the pair.
     */
    @Query("SELECT * FROM catalog WHERE category_id = :category_id AND product_id = :product_id")
    Catalog getCatalog(String category_id, String product_id);

    @Query("SELECT product_id FROM catalog WHERE category_id = :category_id")
    List<String> getListProductForCategory(String category_id);

    @Query("SELECT category_id FROM catalog WHERE product_id = :product_id")
    List<String> getListCateForProduct(String product_id);
}
