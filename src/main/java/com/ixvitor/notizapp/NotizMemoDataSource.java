/*
 * Gives CRUD access to the note_list table of the database that NotizMemoDbHelper creates, and
 * turns each row into a NotizMemo through cursorToNotizMemo. open() must run before any CRUD call,
 * because every query goes through the database field it sets; close() closes the helper's
 * connection. Create and update write through ContentValues and then read the affected row back by
 * id, so callers get the stored values, including the generated id. Each single-row query selects
 * its row by appending the numeric id to the where clause.
 */
package com.ixvitor.notizapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Enthält die CRUD-Methoden für den Zugriff auf die SQLite-Datenbank
 */
public class NotizMemoDataSource {

    private static final String LOG_TAG = NotizMemoDataSource.class.getSimpleName();

    //1. Verbindung zur SQLite-Datenbank aufbauen
    private SQLiteDatabase database;
    private NotizMemoDbHelper dbHelper;
    /**
     * This projection is shared by every query. cursorToNotizMemo looks columns up by name, so
     * their order here does not matter, but each column it reads must be listed.
     */
    private String[] columns = {
            NotizMemoDbHelper.COLUMN_ID,
            NotizMemoDbHelper.COLUMN_TITLE,
            NotizMemoDbHelper.COLUMN_ENTRY,
            NotizMemoDbHelper.COLUMN_LASTCHANGE,
            NotizMemoDbHelper.COLUMN_NOTETYPE,
            NotizMemoDbHelper.COLUMN_BULLETMODE
    };

    public NotizMemoDataSource(Context context){
        dbHelper = new NotizMemoDbHelper(context);
    }

    // 2. Datenbankverbindung öffenen und schließen
    public void open(){
        // Sets the database field that all CRUD methods use; before this call that field is null.
        database = dbHelper.getWritableDatabase();
    }

    public void close(){
        dbHelper.close();
    }

    // 3. CRUD

    //delete
    public void deleteNotizMemo(NotizMemo notizMemo) {
        long id = notizMemo.getId();
        // Only the id of the passed memo is used. An id that matches no row deletes nothing.
        database.delete(NotizMemoDbHelper.TABLE_NOTE_LIST, NotizMemoDbHelper.COLUMN_ID + "=" + id, null);
    }

    //create
    public NotizMemo createNotizMemo(String title, int noteType){
        ContentValues values = new ContentValues();
        values.put(NotizMemoDbHelper.COLUMN_TITLE, title);
        // A new note starts with an empty body text.
        values.put(NotizMemoDbHelper.COLUMN_ENTRY, "");
        //Datum beim Erzeugen einfuegen
        String certainTime = Impl.getCertainTime();
        // The string returned by Impl.getCertainTime() fills the NOT NULL lastChange column.
        values.put(NotizMemoDbHelper.COLUMN_LASTCHANGE, certainTime);
        values.put(NotizMemoDbHelper.COLUMN_NOTETYPE, noteType);
        // A new note always starts with bullet mode 1.
        values.put(NotizMemoDbHelper.COLUMN_BULLETMODE, 1);

        // insert returns the new row id, and the query below uses it to read the complete row
        // back.
        long insertId = database.insert(NotizMemoDbHelper.TABLE_NOTE_LIST, null, values);

        //Daten werden abgerufen
        Cursor cursor = database.query(NotizMemoDbHelper.TABLE_NOTE_LIST,
                columns, NotizMemoDbHelper.COLUMN_ID + "=" + insertId, null, null, null, null);
        // cursorToNotizMemo reads the row at the current position, so the cursor has to be moved
        // onto the first row first.
        cursor.moveToFirst();
        NotizMemo newNotizMemo = cursorToNotizMemo(cursor);
        cursor.close();

        return newNotizMemo;
    }

    //read
    public List<NotizMemo> getAllNotizMemos(){
        List<NotizMemo> notizMemoList = new ArrayList<NotizMemo>();
        // There is no selection and no ordering, so every row comes back in the order SQLite
        // returns it.
        Cursor cursor = database.query(NotizMemoDbHelper.TABLE_NOTE_LIST, columns, null, null, null, null, null);

        cursor.moveToFirst();
        // On an empty table isAfterLast is true at once, so the method returns an empty list.
        while(!cursor.isAfterLast()){
            NotizMemo notizMemo = cursorToNotizMemo(cursor);
            notizMemoList.add(notizMemo);

            //Test-Ausgabe im Logcat
            Log.d(LOG_TAG, "Neu_ID: " + notizMemo.getId() + ", Inhalt: " + notizMemo.toString());

            cursor.moveToNext();
        }
        //wichtig fuer memory mangament
        cursor.close();
        return notizMemoList;
    }

    /**
     * Loads every row the same way getAllNotizMemos does, then scans that list for the first memo
     * with the given id. It returns null when no memo matches.
     */
    public NotizMemo getNotizMemoByID(long id){
        List<NotizMemo> notizMemoList = new ArrayList<NotizMemo>();
        Cursor cursor = database.query(NotizMemoDbHelper.TABLE_NOTE_LIST, columns, null, null, null, null, null);

        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            NotizMemo notizMemo = cursorToNotizMemo(cursor);
            notizMemoList.add(notizMemo);

            //Test-Ausgabe im Logcat
            Log.d(LOG_TAG, "Neu_ID: " + notizMemo.getId() + ", Inhalt: " + notizMemo.toString());

            cursor.moveToNext();
        }
        //wichtig fuer memory mangament
        cursor.close();
        NotizMemo output = null;
        for (NotizMemo nZ: notizMemoList) {
            if(nZ.getId() == id){
                output = nZ;
                break;
            }
        }

        return output;
    }

    //update
    public NotizMemo updateNotizMemo(NotizMemo surveillanceNote){
        // Builds a partial update. Title and entry are written only when they are non-null, and
        // bullet mode only when it is non-zero. lastChange gets a new timestamp only when the
        // memo's date is null. The note type is never written here.
        ContentValues values = new ContentValues();
        if(surveillanceNote.getTitle() != null) {
            values.put(NotizMemoDbHelper.COLUMN_TITLE, surveillanceNote.getTitle());
        }

        if(surveillanceNote.getEntry() != null){
            values.put(NotizMemoDbHelper.COLUMN_ENTRY, surveillanceNote.getEntry());
        }

        // A null date is the signal to stamp a new last-change time; a non-null date is not
        // written back at all.
        if(surveillanceNote.getDate() == null){
            String lastChange = Impl.getCertainTime();
            values.put(NotizMemoDbHelper.COLUMN_LASTCHANGE, lastChange);
        }

        //Auf changes in der Note List eingehen
        if(surveillanceNote.getBulletMode() != 0){
            values.put(NotizMemoDbHelper.COLUMN_BULLETMODE, surveillanceNote.getBulletMode());
        }
        long modifyId = surveillanceNote.getId();
        database.update(NotizMemoDbHelper.TABLE_NOTE_LIST, values, NotizMemoDbHelper.COLUMN_ID + "=" + modifyId, null);

        //Daten werden abgerufen
        Cursor cursor = database.query(NotizMemoDbHelper.TABLE_NOTE_LIST,
                columns, NotizMemoDbHelper.COLUMN_ID + "=" + modifyId, null, null, null, null);
        cursor.moveToFirst();
        // Reads the row again, so the caller gets the stored state, including columns this update
        // did not touch.
        NotizMemo output = cursorToNotizMemo(cursor);
        cursor.close();

        return output;


    }


    //4. Cursor
    private NotizMemo cursorToNotizMemo(Cursor cursor){
        // Reads the row at the cursor's current position, so the caller must have moved the cursor
        // onto a row. Every column is looked up by name and therefore must be in the projection.
        int idIndex = cursor.getColumnIndex(NotizMemoDbHelper.COLUMN_ID);
        int idTitle = cursor.getColumnIndex(NotizMemoDbHelper.COLUMN_TITLE);
        int idEntry = cursor.getColumnIndex(NotizMemoDbHelper.COLUMN_ENTRY);
        int idDate = cursor.getColumnIndex(NotizMemoDbHelper.COLUMN_LASTCHANGE);
        int idNoteType = cursor.getColumnIndex(NotizMemoDbHelper.COLUMN_NOTETYPE);
        int idBulletMode = cursor.getColumnIndex(NotizMemoDbHelper.COLUMN_BULLETMODE);

        String title = cursor.getString(idTitle);
        String entry = cursor.getString(idEntry);
        String date = cursor.getString(idDate);

        //Die Id wird zugewiesen
        long id = cursor.getLong(idIndex);
        // noteType and bulletMode have TEXT affinity, so the integers stored there come back as
        // text; getLong converts them back, for example "2" to 2.
        long noteType = cursor.getLong(idNoteType);
        long bulletMode = cursor.getLong(idBulletMode);

        //Ein neues NotizMemo mit den augelesenen Daten erstellen
        NotizMemo notizMemo = new NotizMemo(title, id, entry, date, noteType, bulletMode);

        return notizMemo;

    }


}
