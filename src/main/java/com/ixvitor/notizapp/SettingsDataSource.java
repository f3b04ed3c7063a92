/*
 * Reads and writes rows of the settings_list table in the database that SettingsDbHelper creates,
 * and turns each row into a Settings object in cursorToSettings. open() must be called before the
 * other methods, because they all use the database field it assigns. createSettingsEntry inserts a
 * row of default values, getAllSettings returns every row, and updateSettings writes selected
 * columns of one row. Both writing methods read the row back by id and return it. No method here
 * deletes rows.
 */
package com.ixvitor.notizapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SettingsDataSource {
    private static final String LOG_TAG = SettingsDataSource.class.getSimpleName();

    //Verbindung zur SQLite-Datenbank aufbauen
    private SQLiteDatabase database;
    private SettingsDbHelper dbHelper;
    /**
     * This projection is shared by every query. cursorToSettings finds columns by name, so each
     * one it reads must be listed here.
     */
    private String[] columns = {
            SettingsDbHelper.COLUMN_ID,
            SettingsDbHelper.COLUMN_SORTOPTION,
            SettingsDbHelper.COLUMN_LANGUAGE,
            SettingsDbHelper.COLUMN_THEME,
            SettingsDbHelper.COLUMN_FONTSIZE,
            SettingsDbHelper.COLUMN_EXCEPTIONS
    };

    public SettingsDataSource(Context context){
        dbHelper = new SettingsDbHelper(context);
    }

    // Datenbankverbindung öffenen und schließen
    public void open(){
        database = dbHelper.getWritableDatabase();
    }

    public void close(){
        dbHelper.close();
    }

    // CRUD implementieren (ohne Delete)

    //create
    public Settings createSettingsEntry(){
        // The defaults are sort option 1, language 1, theme 1, font size 2 and an empty exceptions
        // string.
        ContentValues values = new ContentValues();
        values.put(SettingsDbHelper.COLUMN_SORTOPTION, 1);
        values.put(SettingsDbHelper.COLUMN_LANGUAGE, 1);
        values.put(SettingsDbHelper.COLUMN_THEME, 1);
        values.put(SettingsDbHelper.COLUMN_FONTSIZE, 2);
        values.put(SettingsDbHelper.COLUMN_EXCEPTIONS, "");

        // The row id returned by insert selects the row that is read back below.
        long insertId = database.insert(SettingsDbHelper.TABLE_SETTINGS_LIST, null, values);

        Cursor cursor = database.query(SettingsDbHelper.TABLE_SETTINGS_LIST, columns, SettingsDbHelper.COLUMN_ID + "=" + insertId, null, null, null, null);
        cursor.moveToFirst();
        Settings newEntry = cursorToSettings(cursor);
        cursor.close();

        return newEntry;
    }

    //read
    public List<Settings> getAllSettings(){
        List<Settings> settingsList = new ArrayList<Settings>();
        // There is no selection or ordering, so every row is returned. On an empty table
        // isAfterLast is true at once, and the list comes back empty.
        Cursor cursor = database.query(SettingsDbHelper.TABLE_SETTINGS_LIST, columns, null, null, null, null, null);

        cursor.moveToFirst();

        while(!cursor.isAfterLast()){
            Settings settings = cursorToSettings(cursor);
            settingsList.add(settings);

            cursor.moveToNext();
        }
        cursor.close();
        return settingsList;
    }

    //update: Werte 0 bzw. ein leerer String bleiben unverändert
    public Settings updateSettings(long id, int sortOption, int language, int theme, int fontsize, String exceptions){
        // For example, updateSettings(1, 0, 2, 0, 3, "") writes only language 2 and fontSize 3 to
        // row 1. Sort option, theme and exceptions keep their stored values.
        ContentValues values = new ContentValues();
        if(sortOption != 0) {
            values.put(SettingsDbHelper.COLUMN_SORTOPTION, sortOption);
        }
        if(language != 0){
            values.put(SettingsDbHelper.COLUMN_LANGUAGE, language);
        }
        if(theme != 0){
            values.put(SettingsDbHelper.COLUMN_THEME, theme);
        }
        if(fontsize != 0){
            values.put(SettingsDbHelper.COLUMN_FONTSIZE, fontsize);
        }
        // exceptions must not be null, because equals is called on it.
        if(!exceptions.equals("")){
            values.put(SettingsDbHelper.COLUMN_EXCEPTIONS, exceptions);
        }

        long modifyId = id;
        database.update(SettingsDbHelper.TABLE_SETTINGS_LIST, values, SettingsDbHelper.COLUMN_ID + "=" + modifyId, null);

        //Daten werden abgerufen
        Cursor cursor = database.query(SettingsDbHelper.TABLE_SETTINGS_LIST,
                columns, SettingsDbHelper.COLUMN_ID + "=" + modifyId, null, null, null, null);
        // The cursor has to be on the updated row before cursorToSettings reads from it.
        cursor.moveToFirst();
        Settings changedSettings = cursorToSettings(cursor);
        cursor.close();
        return changedSettings;
    }

    //Cursor
    private Settings cursorToSettings(Cursor cursor){
        // Reads the row at the cursor's current position, so the caller must have moved the cursor
        // onto a row first.
        int idIndex = cursor.getColumnIndex(SettingsDbHelper.COLUMN_ID);
        int idSortOption = cursor.getColumnIndex(SettingsDbHelper.COLUMN_SORTOPTION);
        int idLanguage = cursor.getColumnIndex(SettingsDbHelper.COLUMN_LANGUAGE);
        int idTheme = cursor.getColumnIndex(SettingsDbHelper.COLUMN_THEME);
        int idFontSize = cursor.getColumnIndex(SettingsDbHelper.COLUMN_FONTSIZE);
        int idExceptions = cursor.getColumnIndex(SettingsDbHelper.COLUMN_EXCEPTIONS);

        long id = cursor.getLong(idIndex);
        int sortOption = cursor.getInt(idSortOption);
        int language = cursor.getInt(idLanguage);
        int theme = cursor.getInt(idTheme);
        int fontsize = cursor.getInt(idFontSize);
        String exceptions = cursor.getString(idExceptions);
        //Ein neues Settings mit den augelesenen Daten erstellen
        Settings settings = new Settings(id, sortOption, language, theme, fontsize, exceptions);

        return settings;

    }

}
