package com.ixvitor.notizapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: starts screens as the app starts them, types into dialogs and
 * presses their buttons.
 */
final class Driver {

    private Driver() {
    }

    /** Starts MainActivity as the launcher does. */
    static ActivityController<MainActivity> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** Starts the activity that the given one started last, and checks its class. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Leaves a screen and returns to the one below it, which pauses and resumes as on a device. */
    static void leave(ActivityController<?> screen, ActivityController<?> below) {
        screen.pause().stop().destroy();
        below.pause().resume();
    }

    /** Types into the latest dialog's fields (by id, in pairs) and presses the given button. */
    static void answerDialog(int button, Object... idsAndTexts) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void positive(Object... idsAndTexts) {
        answerDialog(DialogInterface.BUTTON_POSITIVE, idsAndTexts);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Stores a note directly, with a given lastChange, as an earlier session would have left it. */
    static void storeNote(String title, int noteType, String entry, String lastChange) {
        ContentValues values = new ContentValues();
        values.put(NotizMemoDbHelper.COLUMN_TITLE, title);
        values.put(NotizMemoDbHelper.COLUMN_ENTRY, entry);
        values.put(NotizMemoDbHelper.COLUMN_LASTCHANGE, lastChange);
        values.put(NotizMemoDbHelper.COLUMN_NOTETYPE, noteType);
        values.put(NotizMemoDbHelper.COLUMN_BULLETMODE, 1);
        NotizMemoDbHelper helper = new NotizMemoDbHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().insert(NotizMemoDbHelper.TABLE_NOTE_LIST, null, values);
        helper.close();
    }

    /** Reads all stored notes through the app's data source. */
    static java.util.List<NotizMemo> storedNotes() {
        NotizMemoDataSource dataSource = new NotizMemoDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        java.util.List<NotizMemo> notes = dataSource.getAllNotizMemos();
        dataSource.close();
        return notes;
    }
}
