/*
 * Covers the settings screen reached from the main menu. It has radio groups for language, theme
 * and font size, an up button that saves, a back key that discards, and a default button that
 * resets the radios and opens the developer screen on a long press. The main activity finishes
 * when settings open. Each way back starts a new MainActivity, which is checked for the chosen
 * language, size and theme.
 */
package com.ixvitor.notizapp;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Opening settings finishes the main screen, so leaving settings has to start a new
        // MainActivity.
        assertTrue(main.isFinishing());
        return Driver.next(main, SettingsActivity.class).get();
    }

    /**
     * performClick fires each button's click handling as a tap would, instead of only setting the
     * checked state.
     */
    private static void choose(SettingsActivity settings, int... radios) {
        for (int radio : radios) {
            ((RadioButton) settings.findViewById(radio)).performClick();
        }
    }

    @Test
    public void upSavesTheChoicesAndTheNextScreensShowThem() {
        Driver.storeNote("Liste", 1, "", "05.03.2026,14:07:33");
        SettingsActivity settings = openSettings(Driver.launch().get());
        assertEquals("Einstellungen", settings.getSupportActionBar().getTitle().toString());

        choose(settings, R.id.radio_english, R.id.radio_dark, R.id.radio_large);
        // Up saves the choices. The new main screen then shows dates joined with "at", the large
        // font at 23 sp, the theme's primary colour value and English dialog button text.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        MainActivity main = Driver.next(settings, MainActivity.class).get();

        ListView list = main.findViewById(R.id.listView_notizMemos);
        TextView date = list.getAdapter().getView(0, null, list).findViewById(R.id.listItem_date);
        assertEquals("05.03.2026 at 14:07", date.getText().toString());
        assertEquals(23f, date.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
        TypedValue primary = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFFF5853D, primary.data);
        shadowOf(main).clickMenuItem(R.id.action_newNote);
        AlertDialog dialog = (AlertDialog) Driver.latestDialog();
        assertEquals("Create", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void defaultButtonResetsTheChoicesAndBackSavesNothing() {
        SettingsActivity settings = openSettings(Driver.launch().get());
        choose(settings, R.id.radio_turkish, R.id.radio_dark, R.id.radio_small);
        // The default button checks German, modern and medium again in the view.
        settings.findViewById(R.id.button_defaultSettings).performClick();
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_german)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_modern)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_medium)).isChecked());

        choose(settings, R.id.radio_turkish);
        // Back after choosing Turkish keeps language 1 and German strings, which shows that back
        // saves nothing.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainActivity main = Driver.next(settings, MainActivity.class).get();
        assertEquals(1, MainActivity.certainSettings.getLanguage());
        assertEquals("Neue Notiz", main.getString(R.string.dialog_title_new_note));
    }

    @Test
    public void longPressOnDefaultButtonOpensDeveloperView() {
        SettingsActivity settings = openSettings(Driver.launch().get());
        // A long press on the default button opens DeveloperView instead of resetting.
        settings.findViewById(R.id.button_defaultSettings).performLongClick();
        DeveloperView developer = Driver.next(settings, DeveloperView.class).get();
        assertEquals("Entwickler", developer.getSupportActionBar().getTitle().toString());
    }
}
