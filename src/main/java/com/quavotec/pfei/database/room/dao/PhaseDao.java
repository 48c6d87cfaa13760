/*
 * Room DAO for phase rows, grouped for bulk work by their parent column: query(String) lists and
 * delete(String) removes every phase of one parent, while the entity overloads act on single rows
 * by primary key.
 */
package com.quavotec.pfei.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.quavotec.pfei.database.room.entities.Phase;

import java.util.List;

/**
 * Room access to phase; every method must match a BaseDao signature.
 */
@Dao
public interface PhaseDao extends BaseDao<Phase> {

    @Override
    @Query("SELECT * FROM phase")
    List<Phase> query();

    @Override
    @Query("SELECT * FROM phase WHERE parent = :filter")
    List<Phase> query(String filter);

    @Override
    @Query("DELETE FROM phase")
    void delete();

    @Override
    @Query("DELETE FROM phase WHERE parent = :filter")
    void delete(String filter);

    @Override
    @Delete
    void delete(Phase item);

    @Override
    @Delete
    void delete(Phase[] items);

    @Override
    @Insert
    long insert(Phase item);

    /**
     * Inserts the whole array and returns one row id per element, in the same order.
     */
    @Override
    @Insert
    long[] insert(Phase[] items);

    @Override
    @Update
    int update(Phase item);

    @Override
    @Update
    void update(Phase[] items);
}
