/*
 * Lightweight session descriptor: names, table name, maintenance level and maintain flag.
 */
package com.quavotec.pfei.model.session;

public record SessionsLightMetadata(String masterName, String variantName, String tableName, int maintenanceLevel, boolean hasMaintain) { }
