/*
 * Orders notes alphabetically by title, ignoring case by lowercasing both titles first; for
 * example, "apfel" sorts before "Birne". Both titles must be non-null, and the result is reduced
 * to -1, 0 or 1.
 */
package com.ixvitor.notizapp;

import java.util.Comparator;

public class TitleComparator implements Comparator<NotizMemo> {
    public static final String LOG_TAG = DateComparator.class.getSimpleName();

    @Override
    public int compare(NotizMemo notizA, NotizMemo notizB){
        //Vergleicht alphabetisch ihre jeweiligen Titelangaben miteinander
        String titleA = notizA.getTitle().toLowerCase();
        String titleB = notizB.getTitle().toLowerCase();
        return titleA.compareTo(titleB) > 0 ? 1 : (titleA.compareTo(titleB) < 0 ? -1 : (titleA.compareTo(titleB) == 0 ? 0 : 3));
    }

}
