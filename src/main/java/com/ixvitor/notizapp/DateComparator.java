/*
 * Orders NotizMemo objects by their stored date string, parsed as "dd.MM.yyyy,HH:mm:ss", with the
 * newest first.
 */
package com.ixvitor.notizapp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Comparator to sort correct datestamps (Date, day.month.year,hour:minute:second)
 */
public class DateComparator implements Comparator<NotizMemo> {
    // Log tag for this class
    public static final String LOG_TAG = DateComparator.class.getSimpleName();


    @Override
    public int compare(NotizMemo a, NotizMemo b) {
        // Integer to save result
        int result;
        // pattern of the stored dates
        String expectedPattern = "dd.MM.yyyy,HH:mm:ss";
        // A new formatter is built on each call, so compare keeps no state between calls.
        SimpleDateFormat formatter = new SimpleDateFormat(expectedPattern);
        try {

            Date aDate = formatter.parse(a.getDate());
            Date bDate = formatter.parse(b.getDate());

            // A later date returns -1, which sorts it before earlier ones.
            if (aDate.after(bDate)) {
                result = -1;
            } else if (aDate.before(bDate)) {
                result = 1;
            } else if (aDate.equals(bDate)) {
                result = 0;
            } else {
                result = 0;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            result = 0;
        }

        return result;
    }
}
