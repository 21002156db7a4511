/*
 * Declares, with Room annotations, insert-or-replace, delete and update for Image rows. It also
 * declares two lookups: one returns every image under a parent_id, and the other narrows that set
 * to one key_image. ImageDao_Impl carries out each declared query.
 */
package com.obvofen.customize.offline.database.dao;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.obvofen.customize.offline.database.entity.Image;

import java.util.List;

@Dao
public interface ImageDao {
    @Insert(onConflict = REPLACE)
    void add(Image image);

    @Delete
    void delete(Image image);

    @Update
    void update(Image image);

    @Query("SELECT * FROM image WHERE parent_id = :parent_id")
    List<Image> getImageWithParentId(String parent_id);

    @Query("SELECT * FROM image WHERE parent_id = :parent_id AND key_image = :key_image")
    List<Image> getImageWithParentIdAndKey(String parent_id, String key_image);
}
