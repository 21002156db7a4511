/*
 * Declares, with Room annotations, insert-or-replace, delete and update for SimiJob rows, plus a
 * lookup of one SimiJob by key_job. JobDao_Impl carries these out, and its lookup returns null
 * when no row matches.
 */
package com.obvofen.customize.offline.database.dao;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.obvofen.customize.offline.database.entity.SimiJob;

@Dao
public interface JobDao {
    @Insert(onConflict = REPLACE)
    void add(SimiJob simiJob);

    @Delete
    void delete(SimiJob simiJob);

    @Update
    void update(SimiJob simiJob);

    @Query("SELECT * FROM simijob WHERE key_job = :key")
    SimiJob getJobWithKey(String key);
}
