/*
 * Declares the Room queries on purchaseSync, where each row carries the flags active, permanent,
 * iOS, verified, offline and billingLocal. The selects combine these flags to pick subsets, and
 * the deletes use them to clear groups of rows, for example every non-local row at logout. Room
 * stores booleans as 0 or 1, which is why the SQL compares the flags with integers.
 */
package com.quavotec.pfei.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.quavotec.pfei.database.room.entities.PurchaseSync;

import java.util.List;

/**
 * Room access to purchaseSync: the verification state of each purchase token.
 */
@Dao
public interface PurchaseSyncDao {

    /**
     * A row whose key already exists is replaced rather than aborting, so inserting an item again
     * overwrites its stored state.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(PurchaseSync... purchaseSyncItems);

    /**
     * Delete and update match rows by primary key alone, so a passed item with no stored row
     * changes nothing.
     */
    @Delete
    void delete(PurchaseSync... purchaseSyncItems);

    @Update
    void update(PurchaseSync... purchaseSyncItems);

    @Query("SELECT * FROM purchaseSync")
    List<PurchaseSync> queryAll();

    @Query("SELECT * FROM purchaseSync WHERE active == :active AND permanent == :permanent AND iOS == :iOS")
    List<PurchaseSync> query(boolean active, boolean permanent, boolean iOS);

    @Query("SELECT * FROM purchaseSync WHERE permanent == :permanent")
    List<PurchaseSync> query(boolean permanent);

    @Query("SELECT * FROM purchaseSync WHERE verified == 1")
    List<PurchaseSync> queryValid();

    @Query("SELECT * FROM purchaseSync WHERE verified == 1 OR offline == 1")
    List<PurchaseSync> queryValidAndOffline();

    @Query("SELECT * FROM purchaseSync WHERE active == 0 AND billingLocal == 1 AND permanent == 0 AND iOS == 0 AND offline == 0")
    List<PurchaseSync> queryBillingLocal();

    @Query("SELECT * FROM purchaseSync WHERE offline == 1 AND iOS == 0")
    List<PurchaseSync> queryOffline();

    @Query("SELECT * FROM purchaseSync WHERE billingLocal == 0 AND iOS == 0")
    List<PurchaseSync> queryBillingNonLocal();

    @Query("SELECT COUNT(*) FROM purchaseSync")
    int count();

    /**
     * Returns how many rows changed. Rows that are already active or are marked iOS are left
     * alone; for example, three tokens of which one is already active give 2. An empty list
     * matches nothing.
     */
    @Query("UPDATE purchaseSync SET active = 1 WHERE token IN (:tokens) AND active = 0 AND iOS = 0")
    int activate(List<String> tokens);

    @Query("DELETE FROM purchaseSync WHERE sku = :productId")
    void delete(String productId);

    @Query("DELETE FROM purchaseSync WHERE iOS == 1 AND permanent == 0")
    void deleteIOS();

    @Query("DELETE FROM purchaseSync WHERE iOS == 1")
    void deleteAllIOS();

    @Query("DELETE FROM purchaseSync WHERE iOS == 1")
    void deleteAll();

    /**
     * Keeps only the rows with billingLocal set.
     */
    @Query("DELETE FROM purchaseSync WHERE billingLocal == 0")
    void deleteOnLogout();
}
