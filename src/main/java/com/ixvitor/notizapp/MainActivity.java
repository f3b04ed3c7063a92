package com.ixvitor.notizapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The start screen: lists all notes, creates, opens, renames and deletes them, and sorts the list.
 */
public class MainActivity extends AppCompatActivity {

    public static final String LOG_TAG = MainActivity.class.getSimpleName();

    // The note an editor opens, set before the editor starts.
    public static NotizMemo certainNotizMemo;
    // The stored settings, which every screen reads for language, theme and sizes.
    public static Settings certainSettings;

    private Impl impl;
    NotizMemoDataSource dataSource;
    private SettingsDataSource dataSourceSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The settings are loaded first, since language and theme depend on them. On the first
        // start there is no row yet, so the default row is created.
        dataSourceSettings = new SettingsDataSource(this);
        dataSourceSettings.open();
        List<Settings> settingsList = dataSourceSettings.getAllSettings();
        if (settingsList.isEmpty()) {
            certainSettings = dataSourceSettings.createSettingsEntry();
        } else {
            certainSettings = settingsList.get(0);
        }

        //Checks if some language-changes should be made, depends on the stored value in database.
        initializeLanguage();
        impl = new Impl();
        //Checks if some theme-changes should be made, depends on the stored value in database.
        impl.changeTheme(getSupportActionBar(), this);
        setContentView(R.layout.activity_main);

        // Created here but opened only in onResume.
        dataSource = new NotizMemoDataSource(this);

        initializeListView();
        initializeContextualActionBar();
    }

    /**
     * Goes through the settings in the database to change the language if so.
     */
    public void initializeLanguage(){

        String languageToLoad;

        //Switch-case to change the language.
        switch(certainSettings.getLanguage()){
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
     * Reads all notes from the database and shows them, sorted by the stored sort option.
     */
    public void showAllListEntries(){
        List<NotizMemo> notizMemoList = dataSource.getAllNotizMemos();

        //1: by date, 2: by title, 3: by type
        switch (certainSettings.getSortOption()){
            case 2:
                Collections.sort(notizMemoList, new TitleComparator());
                break;
            case 3:
                Collections.sort(notizMemoList, new TypeComparator());
                break;
            case 1:
            default:
                Collections.sort(notizMemoList, new DateComparator());
        }

        ListView notizMemosListView = (ListView) findViewById(R.id.listView_notizMemos);
        CustomArrayAdapter adapter = new CustomArrayAdapter(this, R.layout.list_item, notizMemoList);
        notizMemosListView.setAdapter(adapter);
    }

    /**
     * Opens the tapped note in the editor of its type.
     */
    public void initializeListView(){
        ListView notizMemosListView = (ListView) findViewById(R.id.listView_notizMemos);
        notizMemosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                certainNotizMemo = (NotizMemo) adapterView.getItemAtPosition(position);
                openNotizMemo(0);
            }
        });
    }

    /**
     * Starts the editor of certainNotizMemo's type: 0 Note, 1 BulletpointNote, 2 EncryptedNote.
     * @param firstTime for EncryptedNote: 0 to enter the existing password, 1 to create one
     */
    public void openNotizMemo(int firstTime){
        Intent intent;
        switch ((int) certainNotizMemo.getNoteType()){
            case 1:
                intent = new Intent(this, BulletpointNote.class);
                break;
            case 2:
                intent = new Intent(this, EncryptedNote.class);
                intent.putExtra("int_value", firstTime);
                break;
            case 0:
            default:
                intent = new Intent(this, Note.class);
        }
        startActivity(intent);
    }

    /**
     * Stores the chosen sort option and sorts the list again.
     */
    public void changeSortOption(int sortOption){
        certainSettings = dataSourceSettings.updateSettings(certainSettings.getId(), sortOption, 0, 0, 0, "");
        showAllListEntries();
    }

    /**
     * Setting up CAB to rename or delete notes. It appears after a long hold on one note.
     */
    private void initializeContextualActionBar(){
        final ListView notizMemosListView = (ListView) findViewById(R.id.listView_notizMemos);
        notizMemosListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        notizMemosListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            int selCount = 0;

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                if (checked) {
                    selCount++;
                } else {
                    selCount--;
                }

                String cabTitle = String.valueOf(selCount) + " " + getString(R.string.cab_checked_string);
                mode.setTitle(cabTitle);
                mode.invalidate();
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                getMenuInflater().inflate(R.menu.menu_contextual_action_bar, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Renaming is offered only with exactly one selected note.
                MenuItem item = menu.findItem(R.id.cab_change);
                item.setVisible(selCount == 1);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                boolean returnValue = true;
                SparseBooleanArray touchedNotizMemosPositions = notizMemosListView.getCheckedItemPositions();

                switch (item.getItemId()) {
                    case R.id.cab_change:
                        for (int i = 0; i < touchedNotizMemosPositions.size(); i++) {
                            if (touchedNotizMemosPositions.valueAt(i)) {
                                int postitionInListView = touchedNotizMemosPositions.keyAt(i);
                                NotizMemo notizMemo = (NotizMemo) notizMemosListView.getItemAtPosition(postitionInListView);

                                AlertDialog editNotizMemo = createEditNotizMemoDialog(notizMemo);
                                editNotizMemo.show();
                            }
                        }
                        mode.finish();
                        break;
                    case R.id.cab_delete:
                        for (int i = 0; i < touchedNotizMemosPositions.size(); i++) {
                            if (touchedNotizMemosPositions.valueAt(i)) {
                                int postitionInListView = touchedNotizMemosPositions.keyAt(i);
                                NotizMemo notizMemo = (NotizMemo) notizMemosListView.getItemAtPosition(postitionInListView);
                                dataSource.deleteNotizMemo(notizMemo);
                            }
                        }

                        Toast.makeText(getApplicationContext(), R.string.cab_deleteToast, Toast.LENGTH_SHORT).show();
                        showAllListEntries();
                        mode.finish();
                        break;
                    default:
                        returnValue = false;
                        break;
                }
                return returnValue;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                selCount = 0;
            }
        });
    }

    /**
     * Creates the dialog to create a new note: its title and its type.
     */
    private AlertDialog createNewNoteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogsView = getLayoutInflater().inflate(R.layout.dialog_new_note, null);
        final EditText editTitle = (EditText) dialogsView.findViewById(R.id.editText_newTitle);
        final RadioGroup radioNoteTypes = (RadioGroup) dialogsView.findViewById(R.id.radiogroup_noteType);

        builder.setView(dialogsView)
                .setTitle(R.string.dialog_title_new_note)
                .setPositiveButton(R.string.dialog_button_new_note_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String title = editTitle.getText().toString();
                        // A note without a title gets the default title.
                        if (TextUtils.isEmpty(title)) {
                            title = getString(R.string.note);
                        }
                        // The noteType is the position of the checked radio button: 0 text,
                        // 1 bullet list, 2 encrypted.
                        View radioButton = radioNoteTypes.findViewById(radioNoteTypes.getCheckedRadioButtonId());
                        int noteType = radioNoteTypes.indexOfChild(radioButton);

                        certainNotizMemo = dataSource.createNotizMemo(title, noteType);
                        openNotizMemo(1);
                    }
                })
                .setNegativeButton(R.string.dialog_button_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        return builder.create();
    }

    /**
     * Creates the dialog to rename a note.
     */
    private AlertDialog createEditNotizMemoDialog(final NotizMemo notizMemo){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogsView = getLayoutInflater().inflate(R.layout.dialog_edit_note_preferences, null);
        final EditText editTitle = (EditText) dialogsView.findViewById(R.id.editText_editTitle);
        editTitle.setText(notizMemo.getTitle());

        builder.setView(dialogsView)
                .setTitle(R.string.cab_change)
                .setPositiveButton(R.string.settings_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String title = editTitle.getText().toString();
                        if (TextUtils.isEmpty(title)) {
                            Toast.makeText(getApplicationContext(), R.string.editText_errorMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            // A null entry leaves the text as it is, and bulletMode 0 leaves that.
                            dataSource.updateNotizMemo(new NotizMemo(title, notizMemo.getId(), null, null, notizMemo.getNoteType(), 0));
                            showAllListEntries();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_button_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        return builder.create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened on every resume, so a note changed in an editor shows up with its new date.
        dataSourceSettings.open();
        dataSource.open();
        showAllListEntries();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dataSource.close();
        dataSourceSettings.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_newNote) {
            createNewNoteDialog().show();
        } else if (id == R.id.action_sortByDate) {
            changeSortOption(1);
        } else if (id == R.id.action_sortByTitle) {
            changeSortOption(2);
        } else if (id == R.id.action_sortByType) {
            changeSortOption(3);
        } else if (id == R.id.action_settings) {
            // SettingsActivity starts a new MainActivity when it leaves, which reads the settings
            // again.
            Intent settings = new Intent(this, SettingsActivity.class);
            startActivity(settings);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
