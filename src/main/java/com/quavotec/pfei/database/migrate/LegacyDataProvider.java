/*
 * Exposes the four tables of a local SQLite database (sessions, sets, results and custom_session)
 * through a ContentProvider, each addressed by its own content URI. A static UriMatcher turns the
 * URI path into a code, and each data method switches on that code to pick a table, throwing
 * IllegalArgumentException for any URI it does not handle. The nested helper creates or upgrades
 * the schema when onCreate opens the database. The single handle it opens is shared by every
 * query, insert, update and delete.
 */
package com.quavotec.pfei.database.migrate;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * ContentProvider for interaction with application database
 */
public class LegacyDataProvider extends ContentProvider {

    /**
     * Authorities of the ContentProvider
     */
    static final String PROVIDER_AUTHORITIES = "com.melraren.provider.ApplicationDataProvider";
    /**
     * Each URL is the authority plus a path that equals a table name, which is the same path
     * registered with the matcher, so these URIs route to their tables.
     */
    static final String SESSIONS_URL = "content://" + PROVIDER_AUTHORITIES
            + "/sessions";
    static final String SET_URL = "content://" + PROVIDER_AUTHORITIES
            + "/sets";
    static final String RESULT_URL = "content://" + PROVIDER_AUTHORITIES
            + "/results";
    static final String CUSTOM_SESSION_URL = "content://" + PROVIDER_AUTHORITIES
            + "/custom_session";
    public static final Uri SESSIONS_URI = Uri.parse(SESSIONS_URL);
    public static final Uri SET_URI = Uri.parse(SET_URL);
    public static final Uri RESULT_URI = Uri.parse(RESULT_URL);
    public static final Uri CUSTOM_URI = Uri.parse(CUSTOM_SESSION_URL);

    // Column ids for manage entities
    public static final String DATA_ID = "_id";
    /**
     * Despite the prefix, this is the column "name" in the sessions table, not a table name.
     */
    public static final String SESSIONS_TABLE_NAME = "name";
    public static final String SESSIONS_ENABLE = "enable";
    public static final String SET_TABLE_SESSION_ID = "session_id";
    public static final String SET_TABLE_SQUEEZE = "squeeze";
    public static final String SET_TABLE_REST = "rest";
    /**
     * The stored column is spelled "resp". Changing the string would no longer match columns in
     * databases already created with it.
     */
    public static final String SET_TABLE_REPS = "resp";
    public static final String RESULT_DURATION = "duration";
    public static final String RESULT_LEVEL = "result_level";
    public static final String RESULT_TIME = "date";
    public static final String RESULT_TOTAL_REPS = "reps_count";
    public static final String CUSTOM_SESSION_ID = "custom_id";
    public static final String CUSTOM_SESSION_SQUEEZE = "squeeze";
    public static final String CUSTOM_SESSION_REST = "rest";
    public static final String CUSTOM_SESSION_REPS = "resp";


    /**
     * Database variables
     */
    public static final String DATABASE_NAME = "ApplicationDataProvider";
    /**
     * Raising this makes the helper call onUpgrade with the old version on the next open. Only old
     * versions 1 and 2 are handled there.
     */
    static final int DATABASE_VERSION = 3;
    public static final String SESSIONS_TABLE = "sessions";
    static final String SET_TABLE = "sets";
    static final String RESULTS_TABLE = "results";
    public static final String CUSTOM_TABLE = "custom_session";


    // Property codes for UriMatcher
    static final int SESSION_CODE = 0;
    static final int SET_CODE = 1;
    static final int RESULTS_CODE = 2;
    static final int CUSTOM_CODE = 3;

    /**
     * Database commands
     */
    static final String CREATE_SESSIONS_TABLE = " CREATE TABLE " + SESSIONS_TABLE + " (" +
            DATA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SESSIONS_TABLE_NAME + "  TEXT NOT NULL, " +
            SESSIONS_ENABLE + " BOOLEAN);";
    static final String CREATE_SET_TABLE = " CREATE TABLE " + SET_TABLE + " (" +
            DATA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SET_TABLE_SESSION_ID + " INTEGER, " +
            SET_TABLE_SQUEEZE + " INTEGER, " +
            SET_TABLE_REST + " INTEGER, " +
            SET_TABLE_REPS + " INTEGER );";
    static final String CREATE_RESULTS_TABLE = " CREATE TABLE " + RESULTS_TABLE + " (" +
            DATA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            RESULT_TIME + " NUMERIC, " +
            RESULT_DURATION + " INTEGER, " +
            RESULT_TOTAL_REPS + " INTEGER, " +
            RESULT_LEVEL + " TEXT );";
    /**
     * IF NOT EXISTS lets the upgrade path run this even when the table already exists.
     */
    static final String CREATE_CUSTOM_TABLE = " CREATE TABLE IF NOT EXISTS " + CUSTOM_TABLE + " (" +
            DATA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CUSTOM_SESSION_ID + " INTEGER, " +
            CUSTOM_SESSION_SQUEEZE + " INTEGER, " +
            CUSTOM_SESSION_REST + " INTEGER, " +
            CUSTOM_SESSION_REPS + " INTEGER );";
    /**
     * Seeds one row with every column set to 1. The quoted values are stored as integer 1 because
     * of the INTEGER column affinity.
     */
    static final String INSERT_DEFAULT = "INSERT OR REPLACE INTO " + CUSTOM_TABLE + " (" +
            CUSTOM_SESSION_ID + ", " +
            CUSTOM_SESSION_SQUEEZE + ", " +
            CUSTOM_SESSION_REST + ", " +
            CUSTOM_SESSION_REPS + ") VALUES ('1', '1', '1', '1');";


    static final UriMatcher uriMatcher;

    static {
        // NO_MATCH is returned for any unregistered path, including a table path with an id
        // appended such as sessions/5. Such URIs therefore reach the default branches and throw.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_AUTHORITIES, SESSIONS_TABLE, SESSION_CODE);
        uriMatcher.addURI(PROVIDER_AUTHORITIES, SET_TABLE, SET_CODE);
        uriMatcher.addURI(PROVIDER_AUTHORITIES, RESULTS_TABLE, RESULTS_CODE);
        uriMatcher.addURI(PROVIDER_AUTHORITIES, CUSTOM_TABLE, CUSTOM_CODE);
    }

    /**
     * Private class for db managing
     */

    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * A null cursor factory makes the default cursors be used.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Fresh installs get the version-3 schema directly. The sessions table already includes
         * the enable column, so the ALTER step is not needed here.
         */
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_SESSIONS_TABLE);
            db.execSQL(CREATE_SET_TABLE);
            db.execSQL(CREATE_RESULTS_TABLE);
            initCustomSessions(db);
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // There is no break, so case 1 falls into case 2. From version 1 the custom table is
            // created and seeded and then enable is added. From version 2 only enable is added.
            // Any other old version changes nothing.
            switch (oldVersion) {
                case 1:
                    initCustomSessions(db);
                case 2:
                    addSessionsEnableColumn(db);
            }

        }

        private void addSessionsEnableColumn(SQLiteDatabase db) {
            db.execSQL(ADD_SESSIONS_ENABLE_COLUMN);
        }

        private void initCustomSessions(SQLiteDatabase db) {
            db.execSQL(CREATE_CUSTOM_TABLE);
            db.execSQL(INSERT_DEFAULT);
        }
    }
    /**
     * DEFAULT 0 gives existing session rows the value 0 for the new column. As a compile-time
     * constant, the string can be used by the helper above.
     */
    static final String ADD_SESSIONS_ENABLE_COLUMN = "ALTER TABLE " + SESSIONS_TABLE + " " +
            "ADD COLUMN " + SESSIONS_ENABLE + " BOOLEAN DEFAULT 0;";

    /**
     * Assigned once in onCreate and used by all CRUD methods without reopening.
     */
    private SQLiteDatabase db;

    public LegacyDataProvider() {
    }


    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        // The first open runs the helper's onCreate or onUpgrade as needed, so the schema is
        // current before any query.
        db = dbHelper.getWritableDatabase();
        return (db != null);
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        // Only the sessions, sets and results tables are handled. A custom_session URI falls to
        // the default branch and throws.
        switch (uriMatcher.match(uri)) {
            case SESSION_CODE:
                count = db.delete(SESSIONS_TABLE, selection, selectionArgs);
                break;
            case SET_CODE:
                count = db.delete(SET_TABLE, selection, selectionArgs);
                break;
            case RESULTS_CODE:
                count = db.delete(RESULTS_TABLE, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }


        // The count is the number of rows the selection removed, and zero when nothing matched.
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // This stays 0 only if no branch runs, and in that case the default branch has already
        // thrown.
        long rowID = 0;
        Uri uriResult;
        String errorMsg = "Failed to add a record into " + uri;
        // The message is built before the switch so the same text can be used by the SQLException
        // at the end.
        switch (uriMatcher.match(uri)) {
            case SESSION_CODE:
                rowID = db.insert(SESSIONS_TABLE, null, values);
                uriResult = SESSIONS_URI;
                break;
            case SET_CODE:
                rowID = db.insert(SET_TABLE, null, values);
                uriResult = SET_URI;
                break;
            case RESULTS_CODE:
                rowID = db.insert(RESULTS_TABLE, null, values);
                uriResult = RESULT_URI;
                break;
            case CUSTOM_CODE:
                rowID = db.insert(CUSTOM_TABLE, null, values);
                uriResult = CUSTOM_URI;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // SQLiteDatabase.insert returns -1 on failure, so only a real row id yields a result. For
        // example, id 7 on the sets URI gives that URI with "/7" appended. Otherwise the
        // SQLException is thrown.
        if (rowID > 0) {
            Uri _uri = ContentUris.withAppendedId(uriResult, rowID);
            return _uri;
        }

        throw new SQLException(errorMsg);
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // The builder only supplies the table name. Projection, selection and sort order are
        // passed through unchanged.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case SESSION_CODE:
                qb.setTables(SESSIONS_TABLE);
                break;
            case SET_CODE:
                qb.setTables(SET_TABLE);
                break;
            case RESULTS_CODE:
                qb.setTables(RESULTS_TABLE);
                break;
            case CUSTOM_CODE:
                qb.setTables(CUSTOM_TABLE);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Group-by and having are always null, so callers cannot aggregate through this provider.
        return qb.query(db, projection, selection, selectionArgs, null, null,
                sortOrder);
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count;
        // Unlike delete, update handles all four tables and returns the number of rows changed.
        switch (uriMatcher.match(uri)) {
            case SESSION_CODE:
                count = db.update(SESSIONS_TABLE, values, selection,
                        selectionArgs);
                break;
            case SET_CODE:
                count = db.update(SET_TABLE, values, selection, selectionArgs);
                break;
            case RESULTS_CODE:
                count = db.update(RESULTS_TABLE, values, selection,
                        selectionArgs);
                break;
            case CUSTOM_CODE:
                count = db.update(CUSTOM_TABLE, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return count;
    }

}
