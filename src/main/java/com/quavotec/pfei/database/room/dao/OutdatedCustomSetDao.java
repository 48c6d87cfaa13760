/*
 * Room DAO for the legacy custom_set table, read and written through the OutdatedCustomSet model;
 * unlike the custom_set_2 DAO, its String filter matches the id column, so query and delete act on
 * the rows with that id.
 */
package com.quavotec.pfei.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.quavotec.pfei.database.migrate.model.OutdatedCustomSet;

import java.util.List;

/**
 * Room access to custom_set, whose entity lives in the migrate package; every method
 * must match a BaseDao signature.
 */
@Dao
public interface OutdatedCustomSetDao extends BaseDao<OutdatedCustomSet> {

    @Override
    @Query("SELECT * FROM custom_set")
    List<OutdatedCustomSet> query();

    @Override
    @Query("SELECT * FROM custom_set WHERE id = :filter")
    List<OutdatedCustomSet> query(String filter);

    /**
     * Empties the whole legacy table, so any rows still needed must be read through query() before
     * this runs.
     */
    @Override
    @Query("DELETE FROM custom_set")
    void delete();

    @Override
    @Query("DELETE FROM custom_set WHERE id = :filter")
    void delete(String filter);

    @Override
    @Delete
    void delete(OutdatedCustomSet item);

    @Override
    @Delete
    void delete(OutdatedCustomSet[] items);

    @Override
    @Insert
    long insert(OutdatedCustomSet item);

    @Override
    @Insert
    long[] insert(OutdatedCustomSet[] items);

    @Override
    @Update
    int update(OutdatedCustomSet item);

    @Override
    @Update
    void update(OutdatedCustomSet[] items);
}
