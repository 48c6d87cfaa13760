/*
 * Declares the Room queries on the purchase table. Purchases are written in batches, read all at
 * once, by row id or by type, and removed by type or by sku.
 */
package com.quavotec.pfei.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quavotec.pfei.database.room.entities.PurchaseRecord;

import java.util.List;

/**
 * Room access to purchase: the purchases the billing client reported on this device.
 */
@Dao
public interface PurchaseDao {

    /**
     * A purchase whose key already exists replaces the stored row instead of failing. The returned
     * row ids follow the order of the arguments.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(PurchaseRecord... purchases);

    @Query("SELECT * FROM purchase")
    List<PurchaseRecord> queryAll();

    /**
     * An empty ids array matches no row, so the result is an empty list.
     */
    @Query("SELECT * FROM purchase WHERE id IN (:ids)")
    List<PurchaseRecord> query(long[] ids);

    @Query("SELECT * FROM purchase WHERE type IN (:types)")
    List<PurchaseRecord> query(String[] types);

    @Query("SELECT COUNT(*) FROM purchase")
    int count();

    @Query("DELETE FROM purchase WHERE type = :type")
    void cleanType(String type);

    @Query("DELETE FROM purchase WHERE sku = :productId")
    void delete(String productId);
}
