/*
 * Declares the Room data access for the category table: replacing insert, delete and update of a
 * Category, a read of every row, and a lookup by the category_id column using the given string.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.obvofen.customize.offline.database.entity.Category;

import java.util.List;

@Dao
public interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(Category item);

    @Delete
    void delete(Category item);

    @Update
    void update(Category item);

    @Query("SELECT * FROM category")
    List<Category> fetchAll();

    @Query("SELECT * FROM category WHERE category_id = :id")
    Category getCategoryWithId(String id);
}
