/*
 * Room DAO for the reminders table under the BaseDao<Reminder> contract; its two String filters
 * use different columns: query(String) selects by customUuid, while delete(String) removes by id.
 */
package com.quavotec.pfei.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.quavotec.pfei.database.room.entities.Reminder;

import java.util.List;

@Dao
public interface ReminderDao extends BaseDao<Reminder> {

    @Override
    @Query("SELECT * FROM reminders")
    List<Reminder> query();

    /**
     * Several reminders can share one customUuid, so this can return many rows, or an empty list
     * when none match.
     */
    @Override
    @Query("SELECT * FROM reminders WHERE customUuid = :filter")
    List<Reminder> query(String filter);

    @Override
    @Query("DELETE FROM reminders")
    void delete();

    @Override
    @Query("DELETE FROM reminders WHERE id = :filter")
    void delete(String filter);

    @Override
    @Delete
    void delete(Reminder item);

    @Override
    @Delete
    void delete(Reminder[] items);

    @Override
    @Insert
    long insert(Reminder item);

    @Override
    @Insert
    long[] insert(Reminder[] items);

    @Override
    @Update
    int update(Reminder item);

    @Override
    @Update
    void update(Reminder[] items);
}
