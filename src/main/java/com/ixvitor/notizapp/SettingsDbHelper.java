/*
 * Creates the separate settings database file noteAppSettings.db and its one settings_list table
 * the first time SQLiteOpenHelper opens the file. SettingsDataSource builds its queries and its
 * projection from the table and column name constants defined here. onUpgrade does nothing, so a
 * higher DB_VERSION leaves existing tables unchanged.
 */
package com.ixvitor.notizapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SettingsDbHelper extends SQLiteOpenHelper{
    private static final String LOG_TAG = SettingsDbHelper.class.getSimpleName();

    public static final String DB_NAME = "noteAppSettings.db";
    /**
     * SQLiteOpenHelper compares this value with the version stored in the file to choose between
     * onCreate and onUpgrade.
     */
    public static final int DB_VERSION = 1;

    //jeweilig für die Titel der Column
    public static final String TABLE_SETTINGS_LIST = "settings_list";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SORTOPTION = "sortOption";
    public static final String COLUMN_LANGUAGE = "language";
    public static final String COLUMN_THEME = "theme";
    public static final String COLUMN_FONTSIZE = "fontSize";
    public static final String COLUMN_EXCEPTIONS = "exceptions";


    /**
     * Every numeric setting is NOT NULL. Under SQLite's affinity rules the type name STRING gives
     * the exceptions column NUMERIC affinity, so a value that looks like a number is stored as a
     * number; getString still returns it as text. AUTOINCREMENT means ids of deleted rows are
     * never reused.
     */
    public static final String SQL_CREATE =
            "CREATE TABLE " + TABLE_SETTINGS_LIST + "(" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_SORTOPTION + " INTEGER NOT NULL, " +
                    COLUMN_LANGUAGE + " INTEGER NOT NULL, " +
                    COLUMN_THEME + " INTEGER NOT NULL, " +
                    COLUMN_FONTSIZE + " INTEGER NOT NULL, " +
                    COLUMN_EXCEPTIONS + " STRING NULL" +
                    ");";

    public SettingsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failure is logged and thrown on, so the database is not marked created and the next
        // open tries again.
        try{
            db.execSQL(SQL_CREATE);
        }
        catch (Exception ex){
            Log.e(LOG_TAG, "Fehler beim Anlegen der Tabelle: "+ex.getMessage());
            throw ex;
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
