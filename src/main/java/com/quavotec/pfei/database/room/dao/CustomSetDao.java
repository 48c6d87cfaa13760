package com.quavotec.pfei.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.quavotec.pfei.database.room.entities.CustomSet;

import java.util.List;

/**
 * Room access to custom_sets; every method must match a BaseDao signature.
 */
@Dao
public interface CustomSetDao extends BaseDao<CustomSet> {

    @Override
    @Query("SELECT * FROM custom_sets")
    List<CustomSet> query();

    @Override
    @Query("SELECT * FROM custom_sets WHERE id = :filter")
    List<CustomSet> query(String filter);

    /**
     * Sets belonging to one exercise, ordered by type; rows sharing a type come back in no fixed
     * order.
     */
    @Override
    @Query("SELECT * FROM custom_sets WHERE exercise_uuid = :filter ORDER BY type")
    List<CustomSet> queryByUUID(String filter);

    @Override
    @Query("DELETE FROM custom_sets")
    void delete();

    @Override
    @Query("DELETE FROM custom_sets WHERE id = :filter")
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

    @Override
    @Update
    int update(CustomSet item);

    @Override
    @Update
    void update(CustomSet[] items);
}
