/*
 * Declares three operations on storeview rows: reading them all, inserting one so that it replaces
 * an existing row with the same id, and updating one matched by its id.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.obvofen.customize.offline.database.entity.Storeview;

import java.util.List;

@Dao
public interface StoreviewDao {

    @Query("SELECT * FROM storeview")
    List<Storeview> fetchAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void add(Storeview storeview);

    @Update
    public void update(Storeview storeview);
}
