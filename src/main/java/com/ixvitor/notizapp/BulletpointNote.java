package com.ixvitor.notizapp;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This class represents a Bulletpoint Note from which the user can add BulletsPoints in a form
 * of BulletsItems to List, can check, edit, sort and remove BulletsItems.
 */
public class BulletpointNote extends AppCompatActivity {
    // Log tag for this class
    public static final String LOG_TAG = BulletpointNote.class.getSimpleName();
    // splitter / delimiter for easier database storage
    private String splitter = "忘";
    /**
     * Each item is stored as its text, splitter, a flag "0" or "1", then splitter2. Example:
     * unchecked "Milk" and checked "Eggs" give
     * "Milk"+splitter+"0"+splitter2+"Eggs"+splitter+"1"+splitter2.
     */
    private String splitter2 = "记";

    private String certain_entry;
    private List<BulletItem> certainBulletItems;
    /**
     * Starts at 0, becomes 2 once sortBullets runs, and is written with every save. It is not read
     * from the loaded note, so each opening starts again at 0.
     */
    private long sort;

    private Impl impl;

    // NotizMemoDatasource to open/close the connection to database
    NotizMemoDataSource dataSource;

    NotizMemo certainNotizMemo;

    /**
     * @see AppCompatActivity
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // adapt language from settings
        initializeLanguage();
        impl = new Impl();
        // adapt theme from settings to view
        impl.changeTheme(getSupportActionBar(), this);
        // The locale and theme are applied before this inflation, so the inflated views pick them
        // up.
        setContentView(R.layout.activity_bulletpoint_note);

        dataSource = new NotizMemoDataSource(this);
        // onPause saves and then closes the source, and onResume opens it again.
        dataSource.open();

        // The note is reloaded by the id of MainActivity.certainNotizMemo, which must be set
        // before this activity starts.
        certainNotizMemo = dataSource.getNotizMemoByID(MainActivity.certainNotizMemo.getId());
        // restoreListView replaces this list only when the stored entry is non-empty.
        // initalizeBulletView must run after it so its adapter wraps the restored list and not
        // this empty one.
        certainBulletItems = new ArrayList<>();

        // restore the BulletsItems
        restoreListView();
        // initialize CAB
        initializeContextualActionBar();
        // initialize the listView in this class with all BulletsItems
        initalizeBulletView();

        impl = new Impl();
        // keep the keyboard hidden when the Editor opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // set title of the View
        getSupportActionBar().setTitle(certainNotizMemo.getTitle());

        // The "no note" subtitle appears only when the title equals the default note string of the
        // current language.
        if (certainNotizMemo.getTitle().equals(getResources().getString(R.string.note))) {
            getSupportActionBar().setSubtitle(getResources().getString(R.string.no_note));
        }

        // add new BulletPoint Item when ENTER key pressed
        EditText editText = (EditText) findViewById(R.id.bulletpoint_editText);
        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter adds an item and is consumed, so one press adds one
                // item; key-ups and other keys return false and reach the EditText.
                boolean isEnterHit;
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    addBulletPointNote();

                    isEnterHit = true;
                }
                // If any other key was pressed..
                else
                    isEnterHit = false;

                return isEnterHit;
            }
        });
    }

    /**
     *  Initialize language of the View
     */
    public void initializeLanguage() {
        String languageToLoad;
        // Only 2 and 3 pick a named language; 1 and every other value load the same locale.
        switch (MainActivity.certainSettings.getLanguage()) {
            case 1:
                languageToLoad = "";
                break;
            case 2:
                languageToLoad = "en";
                break;
            case 3:
                languageToLoad = "tr";
                break;
            default:
                languageToLoad = "";
                break;
        }

        Locale locale = new Locale(languageToLoad);
        // This sets the default locale for the whole process, not just this screen, and it runs
        // again on every onCreate.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().
                getResources().getDisplayMetrics());
    }

    /**
     * Adding BulletItem to the list of BulletsItems
     */
    public void addBulletPointNote() {
        EditText editText = (EditText) findViewById(R.id.bulletpoint_editText);

        // Empty input is ignored; whitespace-only text is still accepted as an item.
        if (!editText.getText().toString().isEmpty()) {
            BulletItem bulletItem = new BulletItem();
            bulletItem.setText(editText.getText().toString());
            bulletItem.setChecked(false);

            // New items are always appended unchecked at the end, even after a sort.
            certainBulletItems.add(bulletItem);
            // update View
            showAllBullets();
            // Set editText empty
            editText.setText("");
        }
    }

    /**
     * Showing all BulletsItems in a Formation out of bullet_list_item.xml
     * @see R.layout#bullet_list_item
     */
    public void showAllBullets() {
        ListView bulletPointListView = (ListView) findViewById(R.id.bulletpoint_listView);
        // A new adapter is built on every call so it wraps the list certainBulletItems refers to
        // now; restoreListView and the edit dialog replace that list object.
        BulletItemAdapter bulletItemAdapter = new BulletItemAdapter(BulletpointNote.this,
                R.layout.bullet_list_item, certainBulletItems);

        bulletPointListView.setAdapter(bulletItemAdapter);
        bulletItemAdapter.notifyDataSetChanged();
    }

    /**
     * Initializing BulletView to show all BulletsItems in bulletpoint_listView out of bullet_list_item.xml and
     * also choosing the action that takes place at choosing a specific BulletsItem. Uncheck or checking this.
     * @see R.layout#bullet_list_item
     */
    public void initalizeBulletView() {
        final BulletItemAdapter bulletItemAdapter = new BulletItemAdapter(BulletpointNote.this,
                R.layout.bullet_list_item, certainBulletItems);

        final ListView bulletPointListView = (ListView) findViewById(R.id.bulletpoint_listView);
        bulletPointListView.setAdapter(bulletItemAdapter);
        bulletPointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row's checkbox is toggled in place and its new state copied to the item at
                // the clicked position, so the list needs no redraw.
                CheckedTextView cb = (CheckedTextView) view.findViewById(R.id.bulletItem_checkBox);
                cb.setChecked(!cb.isChecked());

                for(int i = 0; i < certainBulletItems.size(); i++){
                    if (i == position) {
                        certainBulletItems.get(i).setChecked(cb.isChecked());
                    }
                }
            }
        });
    }

    /**
     * Sorting the BulletsItems after clicking on the sort icon in the action bar above, all checked BulletsItems
     * get in the end of the List, all not checked BulletItems get in the beginning of the List
     * @see #sort
     * @see BulletPointComparator
     */
    public void sortBullets() {
        sort = 2;

        // Collections.sort is stable, so items keep their previous order within the unchecked
        // group and within the checked group.
        Collections.sort(certainBulletItems, new BulletPointComparator());
        showAllBullets();
    }

    /**
     * Editing BulletsItems to Database and save them permanently there
     */
    public void editBulletsToDataBase() {
        // An empty list saves as an empty entry, which restoreListView reads back as no items.
        String toSave = "";
        for (int i = 0; i < certainBulletItems.size(); i++) {

            BulletItem bulletItem = certainBulletItems.get(i);

            String bool = "0";

            if (bulletItem.getChecked())
                bool = "1";

            toSave += bulletItem.getText() + splitter + bool + splitter2;
        }

        // The whole entry is rewritten on each save; title and id come from the note loaded in
        // onCreate.
        NotizMemo notizMemo = new NotizMemo(certainNotizMemo.getTitle(), certainNotizMemo.getId(), toSave,
                null, 100, sort);
        dataSource.updateNotizMemo(notizMemo);
    }

    /**
     * Restoring the BulletsItems from Database connection. Proper decipher takes place with help of the splitter
     */
    public void restoreListView() {
        // This code block only runs when the stored entry is not empty
        if (!certainNotizMemo.getEntry().isEmpty()) {
            // String.split drops trailing empty strings, so the final splitter2 adds no empty
            // element. "Milk"+splitter+"0"+splitter2+"Eggs"+splitter+"1"+splitter2 becomes
            // "Milk"+splitter+"0" and "Eggs"+splitter+"1". Each element must hold at least two
            // characters for the steps below.
            List<String> afterSplitter2 = Arrays.asList(certainNotizMemo.getEntry().split(splitter2));
            List<BulletItem> finalList = new ArrayList<>();

            // loop which reads the last char of each entry: 1 = checked, 0 = not checked
            for (int i = 0; i < afterSplitter2.size(); i++) {
                // convert certain entry of all entries to a StringBuilder to handle right chars
                StringBuilder sb = new StringBuilder(afterSplitter2.get(i));
                // new bulletItem
                BulletItem bulletItem = new BulletItem();
                // check if last char = 0 or 1
                if (sb.charAt(sb.length()-1) == '0') {
                    bulletItem.setChecked(false);
                // char = 1
                } else {
                    // Any last character other than '0' counts as checked.
                    bulletItem.setChecked(true);
                }
                // delete last 2 chars (which means last char and splitter char)
                sb.deleteCharAt(sb.length()-1);
                sb.deleteCharAt(sb.length()-1);
                // What remains is the item's text; "Eggs"+splitter+"1" becomes "Eggs".
                bulletItem.setText(sb.toString());
                // add new item to list
                finalList.add(bulletItem);
            }

            // update the view
            certainBulletItems = finalList;
            showAllBullets();
        }
    }

    /**
     * Setting up CAB to run multiple task on usage of several BulletsItems at a time.
     * This CAB appear after a long hold on one BulletsItem.
     */
    private void initializeContextualActionBar() {
        final ListView bulletPointListView = (ListView) findViewById(R.id.bulletpoint_listView);
        // This selection is the ListView's own checked state for the action bar, separate from
        // each BulletItem's checked flag.
        bulletPointListView.setChoiceMode(bulletPointListView.CHOICE_MODE_MULTIPLE_MODAL);
        bulletPointListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Counts selected rows for the title and for showing the change action; reset when the
            // action mode ends.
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
                // invalidate makes onPrepareActionMode run again, so the change action's
                // visibility follows the new count.
                mode.invalidate();
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                getMenuInflater().inflate(R.menu.menu_contextual_action_bar, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                MenuItem item = menu.findItem(R.id.cab_change);
                // Editing is offered only with exactly one selected row, since the dialog edits a
                // single position.
                if (selCount == 1) {
                    item.setVisible(true);
                } else {
                    item.setVisible(false);
                }

                return true;
            }

            // setting up certain Action in actions at a multiple choice of BulletsItems.
            // cases are: cab_change or cab_delete
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                boolean returnValue = true;
                // The array can keep entries with value false for rows that were deselected, hence
                // the valueAt check before a key is used.
                SparseBooleanArray touchedBulletPointPositions = bulletPointListView.getCheckedItemPositions();
                List<BulletItem> listBuilder = new ArrayList<>();

                switch (item.getItemId()) {
                    case R.id.cab_change:
                        for (int i = 0; i < touchedBulletPointPositions.size(); i++) {
                            boolean isChecked = touchedBulletPointPositions.valueAt(i);
                            if (isChecked) {
                                int postitionInListView = touchedBulletPointPositions.keyAt(i);

                                AlertDialog editBulletPoint = createEditBulletPointDialog(postitionInListView);
                                editBulletPoint.show();
                            }
                        }

                        // Finishing clears the selection, but the dialog already holds its
                        // position.
                        mode.finish();
                        break;
                    case R.id.cab_delete:
                        // Selected items are gathered first and removed after the loop, so
                        // positions do not shift during the scan.
                        for(int i = 0; i < bulletPointListView.getCount(); i++) {
                            if (bulletPointListView.isItemChecked(i)) {
                                BulletItem bulletItem = (BulletItem) bulletPointListView.getItemAtPosition(i);
                                listBuilder.add(bulletItem);
                            }
                        }

                        certainBulletItems.removeAll(listBuilder);

                        // show toast to inform user that the items were deleted
                        Toast.makeText(getApplicationContext(), R.string.cab_deleteToast, Toast.LENGTH_SHORT).show();
                        // update listView
                        showAllBullets();
                        // close CAB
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
                // The next action mode starts counting from zero.
                selCount = 0;
            }
        });
    }

    /**
     * Going back to the main menu when hit back button on the device and editing all BulletsItems to database
     * @see #editBulletsToDataBase()
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backButton;

        // A repeat count of 0 makes a held back key save and finish only once; saving runs before
        // finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // edit BulletsItems to Database
            editBulletsToDataBase();
            finish();

            backButton = true;
        } else {
            backButton = super.onKeyDown(keyCode, event);
        }

        return backButton;
    }

    // all database connections open when this activity launch
    @Override
    protected void onResume() {
        super.onResume();

        // Reopens the connection closed in onPause.
        dataSource.open();
        showAllBullets();
    }

    // all database connection closed when this activity is paused
    @Override
    protected void onPause() {
        super.onPause();

        // Saving comes before close because the update needs the open connection; since every
        // pause saves, leaving by any route keeps the changes.
        editBulletsToDataBase();
        dataSource.close();
    }

    /**
     * Inflating actionbar icons from menu_bulletpoint.xml to the app launch of the View in this class
     * @see R.menu#menu_bulletpoint
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bulletpoint, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Setting up certain tasks you execute on touching at actionbar in the View of this class
     * @see R.id#actionIcon_addBulletPoint
     * @see #addBulletPointNote()
     * @see R.id#actionIcon_sortBulletPoints
     * @see #sortBullets()
     * @see android.R.id#home
     * @see #editBulletsToDataBase()
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        int id = item.getItemId();

        if (id == R.id.actionIcon_addBulletPoint) {
            addBulletPointNote();
        } else if (id == R.id.actionIcon_sortBulletPoints) {
            sortBullets();
        } else {
            // Home saves and finishes, and the item is still passed to super, whose result is
            // returned.
            if (id == android.R.id.home) {
                // close keyboard immediately
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // edit to Database
                editBulletsToDataBase();
                // finish this activity
                finish();
            }
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    // Init Dialog Field to call when demanding user to change title of a BulletsItem
    private AlertDialog createEditBulletPointDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogsView = getLayoutInflater().inflate(R.layout.dialog_edit_note_preferences, null);
        final EditText editTitle = (EditText) dialogsView.findViewById(R.id.editText_editTitle);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogsView)
                // Add settings/actions
                .setTitle(R.string.cab_change)
                .setPositiveButton(R.string.settings_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // set new title
                        String title = editTitle.getText().toString();
                        // check if it is an empty field
                        if (TextUtils.isEmpty(title)) {
                            // Show a Error Message.
                            Toast.makeText(getApplicationContext(),
                                    R.string.editText_errorMessage, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // set title
                            List<BulletItem> newList = new ArrayList<>();
                            // Every item is copied into a new list and only the one at position is
                            // renamed; as the list object changes, showAllBullets must build a new
                            // adapter for it.
                            for (int j = 0; j < certainBulletItems.size(); j++) {
                                BulletItem bulletItem = certainBulletItems.get(j);
                                if (j == position) {
                                    bulletItem.setText(title);
                                }
                                newList.add(bulletItem);
                                }
                            certainBulletItems = newList;
                            // update view
                            showAllBullets();
                            }
                    }
                })
                .setNegativeButton(R.string.dialog_button_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create Dialog and execute it
        return builder.create();
    }
}
