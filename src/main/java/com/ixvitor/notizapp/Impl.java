package com.ixvitor.notizapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Impl {

    public static final String LOG_TAG = Impl.class.getSimpleName();

    /**
     * Returns the certain time.
     */
    public static String getCertainTime(){
        String fecha = new SimpleDateFormat("dd.MM.yyyy,HH:mm:ss").format(new Date());
        return fecha;
    }

    /**
     * Goes through the settings in the database to change the theme if so.
     */
    public void changeTheme(ActionBar actionbar, Context context){

        int chosenTheme = MainActivity.certainSettings.getTheme();

        //Variable for the color that should be chosen and displayed.
        ColorDrawable c;

        //Switch-case to change the theme.
        switch(chosenTheme){
            case 2:
                c = new ColorDrawable(Color.parseColor("#F5853D"));
                context.setTheme(R.style.OrangeTheme);
                break;
            case 1:
            default:
                c = new ColorDrawable(Color.parseColor("#31a6cd"));
                context.setTheme(R.style.AppTheme);

        }

        actionbar.setBackgroundDrawable(c);
    }

    /**
     * Loads in the specific size for Notes-Activity out of the certain Settings Object.
     */
    public int getSQLiteNoteSize(){

        //Loads in the specific size out of the certain Settings Object.
        int noteSize = 0;
        switch (MainActivity.certainSettings.getFontsize()) {
            case 1:
                noteSize = 15;
                break;
            case 2:
                noteSize = 21;
                break;
            case 3:
                noteSize = 26;
                break;
        }

        return noteSize;
    }

    /**
     * Loads in the specific size for MainsView-Activity out of the certain Settings Object.
     * @return the specific size for MainActivity's ListView's Title
     */
    public int getSQLiteListTitleSize(){

        //Loads in the specific size out of the certain Settings Object.
        int listTitleSize = 0;
        switch (MainActivity.certainSettings.getFontsize()) {
            case 1:
                listTitleSize = 15;
                break;
            case 2:
                listTitleSize = 21;
                break;
            case 3:
                listTitleSize = 26;
                break;
        }

        return listTitleSize;
    }

    /**
     * Loads in the specific size for MainsView-Activity out of the certain Settings Object.
     * @return the specific size for MainActivity's ListView's Date
     */
    public int getSQLiteListDateSize(){

        //Loads in the specific size out of the certain Settings Object.
        int listDateSize = 0;
        switch (MainActivity.certainSettings.getFontsize()) {
            case 1:
                listDateSize = 12;
                break;
            case 2:
                listDateSize = 18;
                break;
            case 3:
                listDateSize = 23;
                break;
        }

        return listDateSize;
    }

    /**
     * Loads in the specific size for Todo-Activity out of the certain Settings Object.
     */
    public int getSQLiteBulletSize(){

        //Loads in the specific size out of the certain Settings Object.
        int bulletSize = 0;
        switch (MainActivity.certainSettings.getFontsize()) {
            case 1:
                bulletSize = 12;
                break;
            case 2:
                bulletSize = 17;
                break;
            case 3:
                bulletSize = 23;
                break;
        }

        return bulletSize;
    }
}
