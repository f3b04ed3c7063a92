/*
 * Shows a fixed developer screen with an up button that finishes it. onCreate applies the stored
 * language, then the theme through Impl, and only then inflates the layout, so the strings are
 * loaded in the chosen locale. It reads MainActivity.certainSettings, which MainActivity must
 * already have set.
 */
package com.ixvitor.notizapp;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Locale;

/**
 * The developer view, opened by a long press on the default-settings button.
 */
public class DeveloperView extends AppCompatActivity {

    public static final String LOG_TAG = DeveloperView.class.getSimpleName();

    private Impl impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeLanguage();
        impl = new Impl();
        impl.changeTheme(getSupportActionBar(), this);
        setContentView(R.layout.activity_developer_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.developer_title);
    }

    /**
     * Goes through the settings in the database to change the language if so.
     */
    public void initializeLanguage(){

        String languageToLoad;

        //Switch-case to change the language.
        switch(MainActivity.certainSettings.getLanguage()){
            // Value 2 picks English and 3 Turkish; 1 and every other value give an empty language,
            // which makes the resources fall back to their unqualified defaults.
            case 2:
                languageToLoad = "en";
                break;
            case 3:
                languageToLoad = "tr";
                break;
            case 1:
            default:
                languageToLoad = "";
        }
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            // The up arrow finishes this screen and returns to whichever activity lies below it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
