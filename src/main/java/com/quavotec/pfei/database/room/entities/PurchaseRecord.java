/*
 * Room row for one purchase reported by the billing client, in the purchase table. The unique
 * index on sku, time and type makes an insert of an existing triple conflict instead of adding a
 * second row.
 */
package com.quavotec.pfei.database.room.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A purchase the billing client reported on this device: product id (sku), product type and
 * purchase time. The same sku, time and type is stored once.
 */
@Entity(tableName = "purchase", indices = {@Index(value = {"sku", "time", "type"}, unique = true)})
public class PurchaseRecord {

    // Room assigns the id on insert while it is still 0, so new records are built without one.
    @PrimaryKey(autoGenerate = true)
    private long id;
    // The Java names differ from the column names, so queries must use type and sku.
    @ColumnInfo(name = "type")
    private String productType;
    @ColumnInfo(name = "sku")
    private String productId;
    private long time;
    private boolean active;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
