/*
 * Resolves the launcher activity from the package manager instead of naming it, runs it through
 * creation and resume, and prints the action bar title, each list row's title and date, and the
 * options menu's titles. Nothing is asserted, so the run fails only on an exception.
 */
package com.ixvitor.notizapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command: launches the app's launcher activity as the launcher does and prints
 * what its screen shows. Surefire's default includes leave it out; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle through onResume, which is where MainActivity opens its data
        // source and fills the list. The cast assumes the launcher activity uses the support
        // action bar.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.listView_notizMemos);
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            System.out.println("Row " + i + ": " + ((TextView) row.findViewById(R.id.listItem_title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.listItem_date)).getText());
        }
        // The popup menu only supplies an empty Menu for onCreateOptionsMenu to inflate into,
        // since no options menu is shown here.
        PopupMenu menu = new PopupMenu(activity, list);
        activity.onCreateOptionsMenu(menu.getMenu());
        for (int i = 0; i < menu.getMenu().size(); i++) {
            System.out.println("Menu: " + menu.getMenu().getItem(i).getTitle());
        }
    }
}
