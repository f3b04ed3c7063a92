/*
 * Defines the schema of the notes database file noteApp.db and creates its single note_list table
 * when SQLiteOpenHelper first opens the file. NotizMemoDataSource builds its queries and its
 * projection from the table and column name constants. onUpgrade is empty, so raising DB_VERSION
 * changes the stored version but leaves the table as it is.
 */
package com.ixvitor.notizapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Anlegen und aktualisieren der SQLite-Datenbank
 */
public class NotizMemoDbHelper extends SQLiteOpenHelper{

    private static final String LOG_TAG = NotizMemoDbHelper.class.getSimpleName();

    public static final String DB_NAME = "noteApp.db";
    /**
     * SQLiteOpenHelper compares this value with the version stored in the file to choose between
     * onCreate and onUpgrade.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_NOTE_LIST = "note_list";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_ENTRY = "entry";
    public static final String COLUMN_LASTCHANGE = "lastChange";
    public static final String COLUMN_NOTETYPE = "noteType";
    public static final String COLUMN_BULLETMODE = "bulletMode";

    /**
     * AUTOINCREMENT means ids of deleted rows are never handed out again. noteType and bulletMode
     * are declared TEXT even though callers store and read numbers. title, lastChange, noteType
     * and bulletMode reject null.
     */
    public static final String SQL_CREATE =
            "CREATE TABLE " + TABLE_NOTE_LIST + "(" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_TITLE + " TEXT NOT NULL, " +
                    COLUMN_ENTRY + " TEXT NULL, " +
                    COLUMN_LASTCHANGE + " TEXT NOT NULL, " +
                    COLUMN_NOTETYPE + " TEXT NOT NULL, " +
                    COLUMN_BULLETMODE + " TEXT NOT NULL" +
            ");";


    public NotizMemoDbHelper (Context context){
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
