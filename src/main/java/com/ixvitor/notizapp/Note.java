package com.ixvitor.notizapp;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;

import java.util.Locale;

/**
 * The editor of a plain text note (noteType 0).
 */
public class Note extends AppCompatActivity {

    public static final String LOG_TAG = Note.class.getSimpleName();

    private Impl impl;
    NotizMemoDataSource dataSource;

    NotizMemo certainNotizMemo = MainActivity.certainNotizMemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Checks if some language-changes should be made, depends on the stored value in database.
        initializeLanguage();
        impl = new Impl();
        //Checks if some theme-changes should be made, depends on the stored value in database.
        impl.changeTheme(getSupportActionBar(), this);
        setContentView(R.layout.activity_note);

        //Database to access data.
        dataSource = new NotizMemoDataSource(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Gets the selected notes title.
        getSupportActionBar().setTitle(certainNotizMemo.getTitle());
        if(certainNotizMemo.getTitle().equals(getResources().getString(R.string.note))){
            getSupportActionBar().setSubtitle(getResources().getString(R.string.no_note));
        }

        //Puts the selected note's text on the user interface.
        EditText editText = (EditText) findViewById(R.id.edit_note);
        editText.setText(certainNotizMemo.getEntry());
        editText.setTextSize(impl.getSQLiteNoteSize());
    }

    /**
     * Goes through the settings in the database to change the language if so.
     */
    public void initializeLanguage(){

        String languageToLoad;

        //Switch-case to change the language.
        switch(MainActivity.certainSettings.getLanguage()){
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

    /**
     * Saves the note's text to the database; the null date refreshes its lastChange.
     */
    public void editTextToDatabase(){
        EditText editText = (EditText) findViewById(R.id.edit_note);
        NotizMemo notizMemo = new NotizMemo(certainNotizMemo.getTitle(), certainNotizMemo.getId(), editText.getText().toString(), null, 100, 0);
        dataSource.updateNotizMemo(notizMemo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dataSource.open();
    }

    // Back and the up button both finish the activity, so every way out saves here.
    @Override
    protected void onPause() {
        super.onPause();
        editTextToDatabase();
        dataSource.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
