/*
 * Drives a bullet-list note from creation to reload. It picks the bullet type in the new-note
 * dialog, adds items by Enter and by the menu icon, and ticks and sorts them. It renames and
 * deletes items through the contextual action bar, then leaves and reopens the note to check that
 * the items were stored.
 */
package com.ixvitor.notizapp;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BulletpointNoteTest {

    /**
     * Each item becomes its text followed by "[x] " or "[ ] ", and trim drops the last space,
     * giving for example "Milch[ ] Eier[ ]".
     */
    private static String items(ListView list) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            BulletItem item = (BulletItem) list.getItemAtPosition(i);
            items.append(item.getText()).append(item.getChecked() ? "[x] " : "[ ] ");
        }
        return items.toString().trim();
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static ActionMode select(ListView list, int... positions) {
        for (int position : positions) {
            list.setItemChecked(position, true);
        }
        // Checking a row starts the list's action mode, which has no public getter, so it is read
        // from the ListView's private field.
        return ReflectionHelpers.getField(list, "mChoiceActionMode");
    }

    @Test
    public void itemsAreAddedTickedSortedEditedDeletedAndRestored() {
        ActivityController<MainActivity> mainController = Driver.launch();
        MainActivity main = mainController.get();
        shadowOf(main).clickMenuItem(R.id.action_newNote);
        ((RadioButton) Driver.latestDialog().findViewById(R.id.radio_typeBullet)).setChecked(true);
        Driver.positive(R.id.editText_newTitle, "Einkauf");
        ActivityController<BulletpointNote> editor = Driver.next(main, BulletpointNote.class);
        BulletpointNote note = editor.get();
        EditText input = note.findViewById(R.id.bulletpoint_editText);
        ListView list = note.findViewById(R.id.bulletpoint_listView);

        input.setText("Milch");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.setText("Eier");
        shadowOf(note).clickMenuItem(R.id.actionIcon_addBulletPoint);
        // The expected list holds a single Eier, so the second click, on an input the first add
        // emptied, adds no item.
        shadowOf(note).clickMenuItem(R.id.actionIcon_addBulletPoint);
        input.setText("Brot");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("Milch[ ] Eier[ ] Brot[ ]", items(list));
        assertEquals("", input.getText().toString());

        // Tapping row 0 ticks Milch; tapping row 1 twice ticks Eier and then unticks it again.
        tap(list, 0);
        tap(list, 1);
        tap(list, 1);
        assertEquals("Milch[x] Eier[ ] Brot[ ]", items(list));
        // The expected order keeps the unticked items in their existing order and moves the ticked
        // Milch to the end.
        shadowOf(note).clickMenuItem(R.id.actionIcon_sortBulletPoints);
        assertEquals("Eier[ ] Brot[ ] Milch[x]", items(list));

        // The list wraps the CAB listener, so calling the wrapped listener directly presses an
        // action item without a shown action bar.
        AbsListView.MultiChoiceModeListener cab = ReflectionHelpers.getField(
                ReflectionHelpers.getField(list, "mMultiChoiceModeCallback"), "mWrapped");
        ActionMode mode = select(list, 0);
        cab.onActionItemClicked(mode, mode.getMenu().findItem(R.id.cab_change));
        Driver.positive(R.id.editText_editTitle, "");
        assertEquals("Das Feld darf nicht leer sein", Driver.toast());
        mode = select(list, 0);
        cab.onActionItemClicked(mode, mode.getMenu().findItem(R.id.cab_change));
        Driver.positive(R.id.editText_editTitle, "Bio-Eier");
        input.setText("Salz");
        shadowOf(note).clickMenuItem(R.id.actionIcon_addBulletPoint);
        // Salz lands at index 3 and is ticked, giving Bio-Eier, Brot, Milch[x], Salz[x]; deleting
        // row 1 then removes Brot.
        tap(list, 3);
        mode = select(list, 1);
        cab.onActionItemClicked(mode, mode.getMenu().findItem(R.id.cab_delete));
        assertEquals("Gelöscht", Driver.toast());
        assertEquals("Bio-Eier[ ] Milch[x] Salz[x]", items(list));

        note.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Driver.leave(editor, mainController);
        ListView notes = main.findViewById(R.id.listView_notizMemos);
        notes.performItemClick(null, 0, 0);
        // A fresh editor built from the intent MainActivity sent must read the items back from the
        // database, not from the first editor.
        ListView restored = Driver.next(main, BulletpointNote.class).get().findViewById(R.id.bulletpoint_listView);
        assertEquals("Bio-Eier[ ] Milch[x] Salz[x]", items(restored));
    }
}
