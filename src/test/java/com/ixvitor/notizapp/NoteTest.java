/*
 * Opens a seeded plain note from the list, types text and leaves with back. It then checks that
 * the text is stored, that the stored date is replaced on saving, that the list row shows that new
 * date, and that reopening the note shows the saved text.
 */
package com.ixvitor.notizapp;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    @Test
    public void textIsSavedOnLeavingAndShownOnReopenWithNewDate() {
        Driver.storeNote("Tagebuch", 0, "", "01.01.2020,10:00:00");
        ActivityController<MainActivity> mainController = Driver.launch();
        MainActivity main = mainController.get();
        ListView list = main.findViewById(R.id.listView_notizMemos);

        list.performItemClick(null, 0, 0);
        ActivityController<Note> editor = Driver.next(main, Note.class);
        EditText text = editor.get().findViewById(R.id.edit_note);
        // The default font size 2 gives 21 sp in the editor, the same as in the list rows.
        assertEquals(21f, text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity, 0.01);
        text.setText("Heute war ein guter Tag");
        editor.get().onBackPressed();
        Driver.leave(editor, mainController);

        NotizMemo stored = Driver.storedNotes().get(0);
        assertEquals("Heute war ein guter Tag", stored.getEntry());
        // The date is only checked to differ from the seeded value, because the new one depends on
        // the clock at saving time.
        assertNotEquals("01.01.2020,10:00:00", stored.getDate());
        TextView date = list.getAdapter().getView(0, null, list).findViewById(R.id.listItem_date);
        // A freshly bound row proves the list adapter sees the updated note, not the seeded one.
        assertNotEquals("01.01.2020 um 10:00", date.getText().toString());

        list.performItemClick(null, 0, 0);
        EditText reopened = Driver.next(main, Note.class).get().findViewById(R.id.edit_note);
        assertEquals("Heute war ein guter Tag", reopened.getText().toString());
    }
}
