/*
 * Declares the Room data access for the appconfigs table: a replacing insert, an update matched by
 * primary key, and a read of every row.
 */
package com.obvofen.customize.offline.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.obvofen.customize.offline.database.entity.Appconfigs;

import java.util.List;

@Dao
public interface AppconfigsDao {
    /**
     * An Appconfigs whose key already exists replaces the stored row instead of causing a conflict
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(Appconfigs item);

    @Update
    void update(Appconfigs item);

    @Query("SELECT * FROM appconfigs ")
    List<Appconfigs> fetchAll();
}
