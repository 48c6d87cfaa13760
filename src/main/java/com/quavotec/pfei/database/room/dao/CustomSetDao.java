/*
 * Room DAO for custom_set_2 rows, where the String filter of query and delete selects every child
 * of one parent rather than a single row; one set is fetched by its uuid through queryByUUID
 * instead.
 */
package com.quavotec.pfei.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.quavotec.pfei.database.room.entities.CustomSet;

import java.util.List;

/**
 * Room access to custom_set_2; every method must match a BaseDao signature.
 */
@Dao
public interface CustomSetDao extends BaseDao<CustomSet> {

    @Override
    @Query("SELECT * FROM custom_set_2")
    List<CustomSet> query();

    @Override
    @Query("SELECT * FROM custom_set_2 WHERE parent = :filter")
    List<CustomSet> query(String filter);

    /**
     * The set with this uuid.
     */
    @Override
    @Query("SELECT * FROM custom_set_2 WHERE uuid = :filter")
    List<CustomSet> queryByUUID(String filter);

    @Override
    @Query("DELETE FROM custom_set_2")
    void delete();

    /**
     * Clears every set under the given parent in one statement; a parent with no children deletes
     * nothing.
     */
    @Override
    @Query("DELETE FROM custom_set_2 WHERE parent = :filter")
    void delete(String filter);

    @Override
    @Delete
    void delete(CustomSet item);

    @Override
    @Delete
    void delete(CustomSet[] items);

    @Override
    @Insert
    long insert(CustomSet item);

    @Override
    @Insert
    long[] insert(CustomSet[] items);

    /**
     * Returns how many rows Room changed, 0 when no row has the item's primary key.
     */
    @Override
    @Update
    int update(CustomSet item);

    @Override
    @Update
    void update(CustomSet[] items);
}
