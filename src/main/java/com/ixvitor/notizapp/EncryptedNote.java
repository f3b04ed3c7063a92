package com.ixvitor.notizapp;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

public class EncryptedNote extends AppCompatActivity {

    private Impl impl;
    NotizMemoDataSource dataSource;
    public static final String LOG_TAG = Note.class.getSimpleName();
    private Blowfish blowfish;

    //Boolean Certainaties
    private boolean checked;
    private boolean doubleChecked;

    //NOTE-PART
    NotizMemo certainNotizMemo = MainActivity.certainNotizMemo;
    private byte[] certainPW;
    private int firstTime;
    private String info;
    private String auth = "1001001001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Checks if some language-changes should be made, depends on the stored value in database.
        initializeLanguage();

        //Creates new "Implementation" instance.
        impl = new Impl();

        //Checks if some theme-changes should be made, depends on the stored value in database.
        impl.changeTheme(getSupportActionBar(), this);
        setContentView(R.layout.activity_encrypted_note);

        //Creates new "Blowfish" instance.
        blowfish = new Blowfish();

        //Database to access data.
        dataSource = new NotizMemoDataSource(this);

        //At the beginning of the session, not verified.
        checked = false;
        doubleChecked = false;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Gets the selected notes title.
        String title = certainNotizMemo.getTitle();
        getSupportActionBar().setTitle(title);
        if(certainNotizMemo.getTitle().equals(getResources().getString(R.string.note))){
            getSupportActionBar().setSubtitle(getResources().getString(R.string.no_note));
        }

        //0 means an existing password has to be entered, 1 means a new one has to be created.
        firstTime = getIntent().getIntExtra("int_value", 0);

        //Puts the selected note's text on the user interface.
        EditText editText = (EditText) findViewById(R.id.edit_encryptedNote);
        editText.setText(certainNotizMemo.getEntry());
        int fontSize = impl.getSQLiteNoteSize();
        editText.setTextSize(fontSize);

        //Issues to enter and create a password.
        switch(firstTime){

            case 0:
                AlertDialog enterPw = createEnterPassWordDialog();
                enterPw.setCanceledOnTouchOutside(false);
                enterPw.show();
                break;

            case 1:
                AlertDialog generatePw = createCreatePassWordDialog();
                generatePw.setCanceledOnTouchOutside(false);
                generatePw.show();
                break;
        }
    }

    /**
     * Goes through the settings in the database to change the language if so.
     */
    public void initializeLanguage(){

        int chosenLanguage = MainActivity.certainSettings.getLanguage();

        String languageToLoad  = "";

        //Switch-case to change the language.
        switch(chosenLanguage){
            case 1:
                languageToLoad  = "";
                break;
            case 2:
                languageToLoad  = "en";
                break;
            case 3:
                languageToLoad  = "tr";
                break;
            default:
                languageToLoad = "";
        }
        Locale locale = new Locale(languageToLoad );
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Encrypts the note's text, prefixed with the auth marker, with Blowfish and the password.
     */
    public String encrypt(){

        EditText editText = (EditText) findViewById(R.id.edit_encryptedNote);
        String editTextText = editText.getText().toString();

        StringBuilder sb = new StringBuilder(auth);
        sb.append(editTextText);

        editTextText = sb.toString();

        return blowfish.encrypt(new String(certainPW), editTextText, null);
    }

    /**
     * Removes trailing spaces from the String.
     */
    public String deleteSpaces(String str){
        StringBuilder sb = new StringBuilder(str);

        for(int i = sb.length()-1;i>=0;i--){
            if(str.charAt(i) == ' ')
                sb.deleteCharAt(i);
            else
                return sb.toString();
        }

        return "";
    }

    /**
     * Saves the change made by the user to the database.
     */
    public void editTextToDatabase(){

        if(checked&&doubleChecked){
            NotizMemo notizMemo = new NotizMemo(certainNotizMemo.getTitle(), certainNotizMemo.getId(), encrypt(), null, 100L, 0L);
            dataSource.updateNotizMemo(notizMemo);

        }

    }

    /**
     * Closes the Activity
     */
    public void closeActivity(){
        finish();
    }

    /**
     * Creates the dialog-window that generates the dialog to create a new password.
     */
    private AlertDialog createCreatePassWordDialog(){

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 2. Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogsView = inflater.inflate(R.layout.dialog_create_password, null);

        final EditText pw1 = dialogsView.findViewById(R.id.editText_createPassword);
        final EditText pw2 = dialogsView.findViewById(R.id.editText_createPassword2);

        final NotizMemo notizMemo = new NotizMemo(certainNotizMemo.getTitle(), certainNotizMemo.getId(), certainNotizMemo.getEntry(), certainNotizMemo.getDate(), certainNotizMemo.getNoteType(), 0L);

        //Triggers the keyboard to pop up, without user interference.
        pw1.requestFocus();

        //Deletes the note and closes the activity on backpressure.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK:
                            dataSource.open();
                            dataSource.deleteNotizMemo(notizMemo);
                            dataSource.close();
                            arg0.cancel();
                            closeActivity();
                        break;
                }

                return true;
            }

        });

        // 3. Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogsView)

                .setTitle(R.string.dialog_title_create_password)

                // Add action buttons
                .setPositiveButton(R.string.dialog_button_new_note_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String password1 = pw1.getText().toString();
                        String password2 = pw2.getText().toString();

                        if (TextUtils.isEmpty(password1)) {
                            dialog.cancel();
                            dataSource.deleteNotizMemo(notizMemo);
                            closeActivity();
                            //Toast-notification if the user did something wrong.
                            Toast.makeText(getApplicationContext(), R.string.editText_errorMessage, Toast.LENGTH_SHORT).show();

                        } else {
                            if(!(password1.equals(password2))){

                                //Toast-notification if the user did something wrong.
                                Toast.makeText(getApplicationContext(), "Die Passwörter stimmen nicht überein", Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                                dataSource.deleteNotizMemo(notizMemo);
                                closeActivity();

                            } else{

                                certainPW = password1.getBytes();
                                doubleChecked = true;
                                checked = true;

                                getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                            }
                        }


                    }
                })

                .setNegativeButton(R.string.dialog_button_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        dataSource.deleteNotizMemo(notizMemo);
                        closeActivity();
                    }
                });

        return builder.create();
    }

    /**
     * Creates the dialog-window that generates the dialog to enter the old password.
     */
    private AlertDialog createEnterPassWordDialog(){

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 2. Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogsView = inflater.inflate(R.layout.dialog_enter_password, null);

        final EditText pw = dialogsView.findViewById(R.id.editText_enterPassword);

        //Triggers the keyboard to pop up, without user interference.
        pw.requestFocus();

        //Closes the activity on backpressure.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK:
                        closeActivity();
                            break;

                }

                return true;
            }

        });

        // 3. Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogsView)

                .setTitle(R.string.dialog_title_enter_password)

                // Add action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String pwBlowfish = pw.getText().toString();
                        if (TextUtils.isEmpty(pwBlowfish)) {
                            closeActivity();
                            //Toast-notification if the user did something wrong.
                            Toast.makeText(getApplicationContext(), R.string.editText_errorMessage, Toast.LENGTH_SHORT).show();

                        } else {

                            certainPW = pwBlowfish.getBytes();
                            checked = true;

                            EditText editText = (EditText) findViewById(R.id.edit_encryptedNote);
                            String message = new String(certainPW);
                            String originalText = blowfish.decrypt(message, certainNotizMemo.getEntry(), null);
                            String part = originalText.substring(0,10);

                            //The decrypted text only starts with the auth marker if the password was right.
                            if(part.equals(auth)){

                                doubleChecked = true;
                                originalText = originalText.substring(10, originalText.length());
                                editText.setText(deleteSpaces(originalText));

                            } else{
                                Toast.makeText(getApplicationContext(), R.string.password_errorMessage, Toast.LENGTH_SHORT).show();
                                closeActivity();

                            }
                            getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                        }

                    }
                })

                .setNegativeButton(R.string.dialog_button_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        hideKeyboard();
                        closeActivity();
                        dialog.cancel();
                    }
                });

        return builder.create();
    }

    //Just a helper method to the dialog
    public void hideKeyboard(){
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //The following methods saves the changes to the database.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    editTextToDatabase();
                    closeActivity();
                    result = true;
                }
                break;
        }
        return result ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dataSource.open();
    }

    @Override
    protected void onPause() {
        super.onPause();
        editTextToDatabase();
        closeActivity();
        dataSource.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //Overwrites the stored password.
        certainPW = "忘忘".getBytes();
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                hideKeyboard();
                editTextToDatabase();
                finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
