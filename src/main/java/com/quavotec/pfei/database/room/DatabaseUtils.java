/*
 * Room database file name and version, 9 matching the last migration, plus a fixed parent uuid.
 */
package com.quavotec.pfei.database.room;

public class DatabaseUtils
{
    public static final String CUSTOM_BASIC_PARENT_UUID = "com.quavotec.pfei.custom.basic.session";

    public static final int DATABASE_VERSION = 9;
    public static final String DATABASE_NAME = "kegel.trainer.database";
}
