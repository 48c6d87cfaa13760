/*
 * Room DAO for the results table, where the String filter matches uuid for both lookup and delete,
 * and count() reports the table size without loading rows.
 */
package com.quavotec.pfei.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.quavotec.pfei.database.room.entities.Result;

import java.util.List;

@Dao
public interface ResultDao extends BaseDao<Result> {

    @Override
    @Query("SELECT * FROM results")
    List<Result> query();

    @Override
    @Query("SELECT * FROM results WHERE uuid = :filter")
    List<Result> query(String filter);

    @Override
    @Query("DELETE FROM results")
    void delete();

    /**
     * Counts all rows, giving 0 for an empty table, so callers need not load the list just to
     * learn its size.
     */
    @Override
    @Query("SELECT COUNT(*) FROM results")
    int count();

    @Override
    @Query("DELETE FROM results WHERE uuid = :filter")
    void delete(String filter);

    @Override
    @Delete
    void delete(Result item);

    @Override
    @Delete
    void delete(Result[] items);

    @Override
    @Insert
    long insert(Result item);

    @Override
    @Insert
    long[] insert(Result[] items);

    @Override
    @Update
    int update(Result item);

    /**
     * Updates each item by primary key; Room skips items whose key has no row without raising an
     * error.
     */
    @Override
    @Update
    void update(Result[] items);
}
