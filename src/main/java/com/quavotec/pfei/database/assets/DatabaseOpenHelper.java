/*
 * Opens a prebuilt SQLite database through SQLiteAssetHelper under a file name that embeds the
 * version, so each version is kept in its own file.
 */
package com.quavotec.pfei.database.assets;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.Locale;

public class DatabaseOpenHelper extends SQLiteAssetHelper
{
    public static final int VERSION = 14;
    private static final String DATABASE_NAME_FORMAT = "exercise_%d.sqlite";

    public DatabaseOpenHelper(Context context, int version)
    {
        // Locale.ENGLISH keeps %d in ASCII digits whatever the device locale, so version 14 gives
        // exercise_14.sqlite.
        super(
                context,
                String.format(
                        Locale.ENGLISH,
                        DATABASE_NAME_FORMAT,
                        version),
                null,
                version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion)
    {
    }
}
