/*
 * Shows the settings screen, where the user picks language, theme and font size in three radio
 * groups. onCreate applies the current language and theme before it inflates the layout, attaches
 * the radio listeners, presets the radios from MainActivity.certainSettings, and then copies the
 * stored values into the fields that the listeners overwrite. Only the up button in the action bar
 * writes those fields to the settings table; the back key returns to MainActivity without saving.
 * The database connection is opened in onResume and closed in onPause, so a save works only while
 * the activity is resumed.
 */
package com.ixvitor.notizapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    //generelle Variablen
    private Impl impl;
    /**
     * Reads the static field when the activity object is constructed. saveSettings does not change
     * this object, so it keeps the values it had on entry.
     */
    private Settings certainSet = MainActivity.certainSettings;
    private SettingsDataSource dataSourceSettings;
    private int sortOption;
    /**
     * language, theme and fontSize hold the current radio choices in the codes that Settings uses.
     * The group listeners write them and saveSettings reads them.
     */
    private int language;
    private int theme;
    private int fontSize;

    public static final String LOG_TAG = SettingsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before setContentView, so that the layout's strings load in the chosen
        // language.
        initializeLanguage();
        impl = new Impl();
        //Alles was das Layout veraendern koennte - bevor das Layout erzeugt wird
        impl.changeTheme(getSupportActionBar(), this);

        setContentView(R.layout.activity_settings);

        //home button einfügen
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Title setzen
        getSupportActionBar().setTitle(R.string.action_settings);


        // Created here but opened only in onResume, which runs after onCreate.
        dataSourceSettings = new SettingsDataSource(this);

        //Radio Gruppen initialisieren
        initializeRadioGroups();
        checkRadios();

        //Variablen initialisieren
        sortOption = certainSet.getSortOption();
        language = certainSet.getLanguage();
        theme = certainSet.getTheme();
        fontSize = certainSet.getFontsize();

        initializeButtons();

    }

    /**
     * Maps the stored language code to a locale: 2 gives "en", 3 gives "tr", and 1 or any other
     * code leaves languageToLoad empty. It sets the JVM default locale and updates the base
     * context's resource configuration, so resources loaded afterwards use that locale.
     */
    public void initializeLanguage(){
        //Zum Ändern der Sprache
        String languageToLoad = "";
        switch (MainActivity.certainSettings.getLanguage()){
            case 1:
                languageToLoad = "";
                break;
            case 2:
                languageToLoad = "en";
                break;
            case 3:
                languageToLoad = "tr";
                break;
        }
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }



    /**
     * The default button only checks the German, modern and medium radios. The group listeners
     * then store the codes for those radios' positions, and nothing is saved until the up button
     * is used. A long press opens DeveloperView instead.
     */
    public void initializeButtons() {
        Button defaultSettings = (Button) findViewById(R.id.button_defaultSettings);
        defaultSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton german = (RadioButton) findViewById(R.id.radio_german);
                RadioButton modern = (RadioButton) findViewById(R.id.radio_modern);
                RadioButton medium = (RadioButton) findViewById(R.id.radio_medium);

                german.setChecked(true);
                modern.setChecked(true);
                medium.setChecked(true);
            }
        });
        defaultSettings.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent developer = new Intent(SettingsActivity.this, DeveloperView.class);
                startActivity(developer);

                // Returning true consumes the long press, so the click listener does not also fire
                // and reset the radios.
                return true;
            }
        });

    }
    /**
     * Passes the stored sort option unchanged and an empty exceptions string, which updateSettings
     * keeps as stored, so only language, theme and font size can change. A field that is still 0
     * is also kept.
     */
    public void saveSettings(){
        dataSourceSettings.updateSettings(certainSet.getId(), certainSet.getSortOption(), language, theme, fontSize, "");
    }


    /**
     * Checks the radio that matches each stored code. An unknown code checks the first option:
     * German, modern or small. Because the listeners are already attached, each setChecked also
     * updates the matching field.
     */
    public void checkRadios(){
        //Sprache ueberpruefen
        RadioButton german = (RadioButton) findViewById(R.id.radio_german);
        RadioButton english = (RadioButton) findViewById(R.id.radio_english);
        RadioButton turkish = (RadioButton) findViewById(R.id.radio_turkish);

        switch (certainSet.getLanguage()) {
            case 1:
                german.setChecked(true);
                break;
            case 2:
                english.setChecked(true);
                break;
            case 3:
                turkish.setChecked(true);
                break;
            default:
                german.setChecked(true);
        }


        //Theme ueberpruefen
        RadioButton modern = (RadioButton) findViewById(R.id.radio_modern);
        RadioButton dark = (RadioButton) findViewById(R.id.radio_dark);
        switch (certainSet.getTheme()) {
            case 1:
                modern.setChecked(true);
                break;
            case 2:
                dark.setChecked(true);
                break;
            default:
                modern.setChecked(true);
        }

        //Schriftgroesse ueberpruefen
        RadioButton small = (RadioButton) findViewById(R.id.radio_small);
        RadioButton medium = (RadioButton) findViewById(R.id.radio_medium);
        RadioButton large = (RadioButton) findViewById(R.id.radio_large);
        switch (certainSet.getFontsize()) {
            case 1:
                small.setChecked(true);
                break;
            case 2:
                medium.setChecked(true);
                break;
            case 3:
                large.setChecked(true);
                break;
            default:
                small.setChecked(true);
        }
    }

    /**
     * Each listener turns the position of the checked radio within its group into a code by adding
     * one; for example, the second language radio (index 1) gives language 2. This relies on the
     * radios being direct children of the group in that order. A position outside the cases leaves
     * the field unchanged.
     */
    public void initializeRadioGroups(){
        //1. setOnCheckedChangeListener
        //RadioGroup für die Sprache
        final RadioGroup radioLanguages;
        radioLanguages = (RadioGroup) findViewById(R.id.radiogroup_languages);
        radioLanguages.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the group is cleared, checkedId is -1; findViewById then returns null and
                // indexOfChild gives -1, which matches no case.
                View radioButton = radioLanguages.findViewById(checkedId);
                int index = radioLanguages.indexOfChild(radioButton);
                switch (index){
                    case 0:
                        language = 1;
                        break;
                    case 1:
                        language = 2;
                        break;
                    case 2:
                        language = 3;
                        break;
                }

            }
        });

        //RadioGroup für das Design
        final RadioGroup radioThemes;
        radioThemes = (RadioGroup) findViewById(R.id.radiogroup_design);
        radioThemes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = radioThemes.findViewById(checkedId);
                int index = radioThemes.indexOfChild(radioButton);
                switch (index){
                    case 0:
                        theme = 1;
                        break;
                    case 1:
                        theme = 2;
                        break;
                }

            }
        });

        //RadioGroup für die Schriftgröße
        final RadioGroup radioFontSizes;
        radioFontSizes = (RadioGroup) findViewById(R.id.radiogroup_fontSize);
        radioFontSizes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = radioFontSizes.findViewById(checkedId);
                int index = radioFontSizes.indexOfChild(radioButton);
                switch (index){
                    case 0:
                        fontSize = 1;
                        break;
                    case 1:
                        fontSize = 2;
                        break;
                    case 2:
                        fontSize = 3;
                        break;
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key is handled, so holding the key does not start
        // MainActivity repeatedly. This path does not call saveSettings, so unsaved choices are
        // dropped.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            //Zurueck ins Hauptmenü
            Intent main = new Intent(this, MainActivity.class);
            startActivity(main);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /*----------------------------------------
        Datenbankverbindung anspassen
        --> Daten persistent machen

        ----------------------------------------*/

    @Override
    protected void onResume() {
        super.onResume();
        // Opened here because onPause closes it, so every return to the screen reopens the
        // helper's database.
        dataSourceSettings.open();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //Beim pausieren wird die Datenbankverbindung beendet.
        dataSourceSettings.close();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow enabled in onCreate saves before leaving, while the connection opened in
        // onResume is still open.
        if(id == android.R.id.home){
            saveSettings();

            finish();
            //Zurueck ins Hauptmenü
            Intent main = new Intent(this, MainActivity.class);
            startActivity(main);
        }
        return super.onOptionsItemSelected(item);
    }


}
