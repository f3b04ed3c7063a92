/*
 * Sorts notes by descending note type: a larger noteType returns -1 and comes first, so type 3
 * precedes type 1, and equal types return 0.
 */
package com.ixvitor.notizapp;

import java.util.Comparator;

public class TypeComparator implements Comparator<NotizMemo>{
    public static final String LOG_TAG = DateComparator.class.getSimpleName();

    @Override
    public int compare(NotizMemo notizA, NotizMemo notizB){
        //Sortiert absteigend nach noteType
        return (notizA.getNoteType() < notizB.getNoteType() ? 1 : (notizA.getNoteType() > notizB.getNoteType() ? -1 : (notizA.getNoteType() == notizB.getNoteType() ? 0 : 3)));
    }

}
