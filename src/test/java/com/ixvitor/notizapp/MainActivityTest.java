/*
 * Checks the note list screen. It covers default settings on first start; how rows show title
 * size, date and type icon; and the new-note dialog. It also covers opening each note in the
 * editor for its type (0 text, 1 bullet list, 2 encrypted), the contextual bar for renaming and
 * deleting, and sort choices kept across restarts. Notes are seeded through Driver before launch,
 * and the helpers read the list through its adapter, so assertions see what the rows render.
 * Static fields on MainActivity are read to check the state it keeps for other screens.
 */
package com.ixvitor.notizapp;

import android.app.Activity;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ListView list(Activity main) {
        return main.findViewById(R.id.listView_notizMemos);
    }

    /**
     * Titles are collected in adapter order, so they reflect the current sort.
     */
    private static List<String> titles(Activity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list(main).getCount(); i++) {
            titles.add(((NotizMemo) list(main).getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static View row(Activity main, int position) {
        // Passing no recycled view makes the adapter build and bind a fresh row for that position.
        return list(main).getAdapter().getView(position, null, list(main));
    }

    private static void tap(Activity main, int position) {
        // The position doubles as the item id.
        list(main).performItemClick(row(main, position), position, position);
    }

    /**
     * The settings table is counted through its own data source. The tests expect exactly one row
     * after first start and after a sort change and restart, so changes must not add a row.
     */
    private static int settingsRows() {
        SettingsDataSource settings = new SettingsDataSource(RuntimeEnvironment.getApplication());
        settings.open();
        int rows = settings.getAllSettings().size();
        settings.close();
        return rows;
    }

    @Test
    public void firstStartCreatesDefaultSettingsAndListsNotesWithDateAndIcon() {
        Driver.storeNote("Einkauf", 1, "", "05.03.2026,14:07:33");
        Driver.storeNote("Tresor", 2, "", "04.03.2026,09:15:00");
        Driver.storeNote("Text", 0, "", "03.03.2026,08:00:00");
        MainActivity main = Driver.launch().get();

        // Defaults are language 1 and font size 2; dividing the title's pixel size by
        // scaledDensity turns it back into sp, which gives 21 for that size.
        assertEquals(1, settingsRows());
        assertEquals(1, MainActivity.certainSettings.getLanguage());
        assertEquals(2, MainActivity.certainSettings.getFontsize());
        View row = row(main, 0);
        TextView title = row.findViewById(R.id.listItem_title);
        assertEquals("Einkauf", title.getText().toString());
        assertEquals(21f, title.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // The stored day,time value is shown with the comma replaced by "um" and the seconds
        // dropped.
        assertEquals("05.03.2026 um 14:07", ((TextView) row.findViewById(R.id.listItem_date)).getText().toString());
        // Type 1 rows get the checkbox icon, type 2 rows the lock, and type 0 rows a transparent
        // drawable.
        assertEquals(R.mipmap.ic_checkbox_marked_outline_black_24dp, iconOf(row));
        assertEquals(R.mipmap.ic_lock_outline_black_24dp, iconOf(row(main, 1)));
        assertEquals(android.R.color.transparent, iconOf(row(main, 2)));
    }

    private static int iconOf(View row) {
        // The shadow reports which resource id the drawable was created from, so icons compare as
        // plain ids.
        return shadowOf(((ImageView) row.findViewById(R.id.listItem_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void newNoteWithoutTitleGetsDefaultTitleAndOpensEditorOfItsType() {
        MainActivity main = Driver.launch().get();

        shadowOf(main).clickMenuItem(R.id.action_newNote);
        ((RadioButton) Driver.latestDialog().findViewById(R.id.radio_typeBullet)).setChecked(true);
        // An empty title is replaced by "Notiz", and the action bar subtitle reads "Ohne Titel"; a
        // note given a title gets no subtitle.
        Driver.positive(R.id.editText_newTitle, "");

        BulletpointNote editor = Driver.next(main, BulletpointNote.class).get();
        assertEquals("Notiz", editor.getSupportActionBar().getTitle());
        assertEquals("Ohne Titel", editor.getSupportActionBar().getSubtitle());
        NotizMemo stored = Driver.storedNotes().get(0);
        assertEquals("Notiz", stored.getTitle());
        assertEquals(1, stored.getNoteType());

        shadowOf(main).clickMenuItem(R.id.action_newNote);
        // The type radio button is left unchanged here, so the default type opens the plain Note
        // editor.
        Driver.positive(R.id.editText_newTitle, "Idee");
        Note note = Driver.next(main, Note.class).get();
        assertEquals("Idee", note.getSupportActionBar().getTitle());
        assertEquals(null, note.getSupportActionBar().getSubtitle());
    }

    @Test
    public void tapOnNoteOpensTheEditorOfItsType() {
        Driver.storeNote("Text", 0, "Hallo", "03.03.2026,08:00:00");
        Driver.storeNote("Liste", 1, "", "02.03.2026,08:00:00");
        Driver.storeNote("Tresor", 2, "", "01.03.2026,08:00:00");
        MainActivity main = Driver.launch().get();

        tap(main, 0);
        assertEquals("Hallo", ((TextView) Driver.next(main, Note.class).get().findViewById(R.id.edit_note)).getText().toString());
        tap(main, 1);
        Driver.next(main, BulletpointNote.class);
        tap(main, 2);
        // The tapped note is held in MainActivity.certainNotizMemo. The int_value of 0 and the
        // visible password field show the note is being reopened, not created.
        assertEquals("Tresor", MainActivity.certainNotizMemo.getTitle());
        EncryptedNote encrypted = Driver.next(main, EncryptedNote.class).get();
        assertEquals(0, encrypted.getIntent().getIntExtra("int_value", -1));
        assertTrue(Driver.latestDialog().findViewById(R.id.editText_enterPassword).isShown());
    }

    @Test
    public void contextualBarRenamesOneNoteAndDeletesSelectedNotes() {
        Driver.storeNote("Alt", 0, "", "03.03.2026,08:00:00");
        Driver.storeNote("Zwei", 0, "", "02.03.2026,08:00:00");
        Driver.storeNote("Drei", 0, "", "01.03.2026,08:00:00");
        MainActivity main = Driver.launch().get();
        ListView list = list(main);

        // Checking an item in the list's multi-choice mode starts the action mode. The mode and
        // the activity's listener sit in private AbsListView fields (the callback wraps the
        // listener as mWrapped), so they are read by reflection and the menu items are clicked
        // directly.
        list.setItemChecked(0, true);
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        AbsListView.MultiChoiceModeListener cab = ReflectionHelpers.getField(
                ReflectionHelpers.getField(list, "mMultiChoiceModeCallback"), "mWrapped");
        // With one item checked, the bar title reads "1 ausgewählt".
        assertEquals("1 ausgewählt", mode.getTitle().toString());
        cab.onActionItemClicked(mode, mode.getMenu().findItem(R.id.cab_change));
        // An empty new title is refused with a toast, and the stored title stays "Alt".
        Driver.positive(R.id.editText_editTitle, "");
        assertEquals("Das Feld darf nicht leer sein", Driver.toast());
        assertEquals("Alt", Driver.storedNotes().get(0).getTitle());

        list.setItemChecked(0, true);
        mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        cab.onActionItemClicked(mode, mode.getMenu().findItem(R.id.cab_change));
        Driver.positive(R.id.editText_editTitle, "Neu");
        assertEquals("Neu", titles(main).get(0));

        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        // invalidate runs the prepare step again, which hides the rename item while two notes are
        // checked. Delete then removes positions 0 and 2 ("Neu" and "Drei"), leaving only "Zwei"
        // in both the list and the database.
        mode.invalidate();
        assertFalse(mode.getMenu().findItem(R.id.cab_change).isVisible());
        cab.onActionItemClicked(mode, mode.getMenu().findItem(R.id.cab_delete));
        assertEquals("Gelöscht", Driver.toast());
        assertEquals(List.of("Zwei"), titles(main));
        assertEquals(1, Driver.storedNotes().size());
    }

    @Test
    public void sortChoiceOrdersTheListAndIsKeptOnRestart() {
        Driver.storeNote("banane", 2, "", "01.01.2026,10:00:00");
        Driver.storeNote("Apfel", 0, "", "03.01.2026,10:00:00");
        Driver.storeNote("Clementine", 1, "", "02.01.2026,10:00:00");
        org.robolectric.android.controller.ActivityController<MainActivity> first = Driver.launch();
        MainActivity main = first.get();

        // The default order is by date, newest first. Title sort ignores case, so banane comes
        // before Clementine. Type sort is descending: 2, 1, 0.
        assertEquals(List.of("Apfel", "Clementine", "banane"), titles(main));
        shadowOf(main).clickMenuItem(R.id.action_sortByTitle);
        assertEquals(List.of("Apfel", "banane", "Clementine"), titles(main));
        shadowOf(main).clickMenuItem(R.id.action_sortByType);
        assertEquals(List.of("banane", "Clementine", "Apfel"), titles(main));
        // The first activity is destroyed before relaunch; the new list keeps type order because
        // sort option 3 was stored, still in a single settings row.
        first.pause().stop().destroy();

        MainActivity restarted = Driver.launch().get();
        assertEquals(List.of("banane", "Clementine", "Apfel"), titles(restarted));
        assertEquals(3, MainActivity.certainSettings.getSortOption());
        assertEquals(1, settingsRows());
        shadowOf(restarted).clickMenuItem(R.id.action_sortByDate);
        assertEquals(List.of("Apfel", "Clementine", "banane"), titles(restarted));
    }
}
