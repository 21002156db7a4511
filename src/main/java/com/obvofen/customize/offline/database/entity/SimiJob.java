/*
 * Room entity for a job record: a generated integer id, a key_job string and an integer status.
 */
package com.obvofen.customize.offline.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class SimiJob implements Serializable {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "key_job")
    public String key_job;

    @ColumnInfo(name = "status")
    public int status;
}
