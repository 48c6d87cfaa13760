/*
 * Generic contract for the entity DAOs: plain and filtered reads, deletes by filter, item or
 * array, inserts that return row ids, and updates.
 */
package com.quavotec.pfei.database.room.dao;

import com.quavotec.pfei.database.room.entities.BaseEntity;

import java.util.LinkedList;
import java.util.List;

/**
 * Access shared by the entity DAOs; each DAO declares these methods again with its own SQL. The
 * queries return raw lists so that DatabaseApi can hand the rows out as any entity list. count and
 * queryByUUID fall back to reading every row when a DAO has no query of its own.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public interface BaseDao<T extends BaseEntity> {

    List query();

    List query(String filter);

    /**
     * Rows whose uuid equals the filter.
     */
    default List queryByUUID(String filter) {
        // Scans every row from query(), so the cost grows with the table. Rows with a null uuid
        // never match, so a null filter returns an empty list.
        List<T> result = new LinkedList<>();
        for (T item : (List<T>) query()) {
            if (item.getUuid() != null && item.getUuid().equals(filter)) {
                result.add(item);
            }
        }
        return result;
    }

    default int count() {
        // Loads all rows into a list and returns its size.
        return query().size();
    }

    void delete();

    void delete(String filter);

    void delete(T item);

    void delete(T[] items);

    long insert(T item);

    long[] insert(T[] items);

    int update(T item);

    void update(T[] items);
}
