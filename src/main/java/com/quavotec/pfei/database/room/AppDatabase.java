/*
 * Room database base class exposing one accessor per DAO; Room's generated subclass supplies the
 * bodies, and callers reach every table through these methods.
 */
package com.quavotec.pfei.database.room;

import androidx.room.RoomDatabase;

import com.quavotec.pfei.database.room.dao.CustomSessionDao;
import com.quavotec.pfei.database.room.dao.CustomSetDao;
import com.quavotec.pfei.database.room.dao.OutdatedCustomSetDao;
import com.quavotec.pfei.database.room.dao.PhaseDao;
import com.quavotec.pfei.database.room.dao.PurchaseDao;
import com.quavotec.pfei.database.room.dao.PurchaseSyncDao;
import com.quavotec.pfei.database.room.dao.ReminderDao;
import com.quavotec.pfei.database.room.dao.ResultDao;

/**
 * RoomDB database
 */
public abstract class AppDatabase extends RoomDatabase
{
    /**
     * Access to the custom sets in their older shape, kept alongside customSetDao for the newer
     * shape.
     */
    public abstract OutdatedCustomSetDao outdatedCustomSetDao();
    public abstract CustomSetDao customSetDao();
    public abstract PhaseDao phaseDao();
    public abstract ResultDao resultDao();
    public abstract ReminderDao reminderDao();
    public abstract PurchaseDao purchaseDao();
    public abstract PurchaseSyncDao purchaseSyncDao();
    public abstract CustomSessionDao customSessionDao();
}
