/*
 * Holds one note as a mutable record of title, database id, body text, last-change string, note
 * type and bullet mode. NotizMemoDataSource builds instances from table rows and reads their
 * getters when writing updates, and the comparators order lists of notes by title or by note type.
 */
package com.ixvitor.notizapp;

public class NotizMemo {
    private String title;
    private long id;
    private String entry;
    private String date;
    private long noteType;
    private long bulletMode;

    public NotizMemo(String title, long id, String entry, String date, long noteType, long bulletMode){
        this.title = title;
        this.id = id;
        this.entry = entry;
        this.date = date;
        this.noteType = noteType;
        this.bulletMode = bulletMode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getNoteType() {
        return noteType;
    }

    public void setNoteType(long noteType) {
        this.noteType = noteType;
    }

    public long getBulletMode() {
        return bulletMode;
    }

    public void setBulletMode(long bulletMode) {
        this.bulletMode = bulletMode;
    }

    @Override
    public String toString() {
        // Used in the log output of NotizMemoDataSource; for title "Einkauf", date X and type 2
        // the result is "Einkauf am X UND? : 2".
        String output = getTitle() + " am " + getDate() + " UND? : " + getNoteType();
        return output;

    }

}
