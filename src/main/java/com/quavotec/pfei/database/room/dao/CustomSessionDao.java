/*
 * Room DAO for the custom_sessions table under the BaseDao<CustomSession> contract: the
 * String-filter query and delete both match the id column, while the entity and array overloads
 * let Room find rows by primary key.
 */
package com.quavotec.pfei.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.quavotec.pfei.database.room.entities.CustomSession;

import java.util.List;

@Dao
public interface CustomSessionDao extends BaseDao<CustomSession> {

    @Override
    @Query("SELECT * FROM custom_sessions")
    List<CustomSession> query();

    /**
     * Returns a list rather than one row, so an id with no match gives an empty list.
     */
    @Override
    @Query("SELECT * FROM custom_sessions WHERE id = :filter")
    List<CustomSession> query(String filter);

    @Override
    @Query("DELETE FROM custom_sessions")
    void delete();

    @Override
    @Query("DELETE FROM custom_sessions WHERE id = :filter")
    void delete(String filter);

    @Override
    @Delete
    void delete(CustomSession item);

    @Override
    @Delete
    void delete(CustomSession[] items);

    @Override
    @Insert
    long insert(CustomSession item);

    @Override
    @Insert
    long[] insert(CustomSession[] items);

    /**
     * Returns how many rows Room changed, which is 0 when the item's primary key is not in the
     * table.
     */
    @Override
    @Update
    int update(CustomSession item);

    @Override
    @Update
    void update(CustomSession[] items);
}
