/*
 * Drives the encrypted-note flow under Robolectric. A note is created through the main menu's
 * new-note dialog with the encrypted type checked, and a password is set in a first dialog. Text
 * is then typed and saved by pressing back, and the stored entry is checked before it is reopened
 * with several passwords. The two helpers follow the order the app needs: an editor opened for a
 * new note expects the create-password dialog, while one opened from the list expects the
 * enter-password dialog. The second test checks that each failed password setup leaves no note
 * stored.
 */
package com.ixvitor.notizapp;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EncryptedNoteTest {

    /**
     * The encrypted radio button is ticked before the dialog is confirmed, so the editor that
     * opens is the encrypted one; every call uses the same title.
     */
    private static ActivityController<EncryptedNote> createEncryptedNote(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_newNote);
        ((RadioButton) Driver.latestDialog().findViewById(R.id.radio_typeEncrypted)).setChecked(true);
        Driver.positive(R.id.editText_newTitle, "Tresor");
        return Driver.next(main, EncryptedNote.class);
    }

    /**
     * Clicks position 0 with a null view, so it only reaches the first listed note; the password
     * goes into the entry dialog that the reopened editor shows.
     */
    private static EncryptedNote reopen(MainActivity main, String password) {
        ((ListView) main.findViewById(R.id.listView_notizMemos)).performItemClick(null, 0, 0);
        EncryptedNote note = Driver.next(main, EncryptedNote.class).get();
        Driver.positive(R.id.editText_enterPassword, password);
        return note;
    }

    @Test
    public void textIsStoredEncryptedAndOpensOnlyWithTheRightPassword() {
        ActivityController<MainActivity> mainController = Driver.launch();
        MainActivity main = mainController.get();
        ActivityController<EncryptedNote> editor = createEncryptedNote(main);
        // An int_value of 1 marks a note that was just created, which leads to the create-password
        // dialog; reopening from the list gives 0.
        assertEquals(1, editor.get().getIntent().getIntExtra("int_value", -1));
        Driver.positive(R.id.editText_createPassword, "geheim", R.id.editText_createPassword2, "geheim");
        ((EditText) editor.get().findViewById(R.id.edit_encryptedNote)).setText("PIN 4711 für das Fahrrad");
        editor.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Driver.leave(editor, mainController);

        String stored = Driver.storedNotes().get(0).getEntry();
        assertFalse(stored.isEmpty());
        // The entry must be stored as ciphertext: neither piece of the typed text may appear in
        // it.
        assertFalse(stored.contains("PIN") || stored.contains("4711"));

        EncryptedNote right = reopen(main, "geheim");
        assertEquals("PIN 4711 für das Fahrrad",
                ((EditText) right.findViewById(R.id.edit_encryptedNote)).getText().toString());
        // The right password leaves the editor open with the decrypted text.
        assertFalse(right.isFinishing());

        // A wrong or an empty password closes the editor with a toast instead of showing the text.
        EncryptedNote wrong = reopen(main, "falsch");
        assertEquals("Falsches Passwort", Driver.toast());
        assertTrue(wrong.isFinishing());

        EncryptedNote empty = reopen(main, "");
        assertEquals("Das Feld darf nicht leer sein", Driver.toast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void emptyMismatchedOrCancelledPasswordDeletesTheNewNote() {
        MainActivity main = Driver.launch().get();

        EncryptedNote empty = createEncryptedNote(main).get();
        Driver.positive(R.id.editText_createPassword, "", R.id.editText_createPassword2, "");
        assertEquals("Das Feld darf nicht leer sein", Driver.toast());
        assertTrue(empty.isFinishing());
        // An empty password is refused with a toast, and the new note is removed again rather than
        // kept without a password.
        assertTrue(Driver.storedNotes().isEmpty());

        EncryptedNote mismatch = createEncryptedNote(main).get();
        Driver.positive(R.id.editText_createPassword, "eins", R.id.editText_createPassword2, "zwei");
        assertTrue(mismatch.isFinishing());
        assertTrue(Driver.storedNotes().isEmpty());

        EncryptedNote cancelled = createEncryptedNote(main).get();
        // Cancelling the create-password dialog also closes the editor and removes the note.
        Driver.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cancelled.isFinishing());
        assertTrue(Driver.storedNotes().isEmpty());
    }
}
