package com.ixvitor.notizapp;

import java.util.Comparator;

/**
 * Comparator to sort BulletItems in a proper way. This comparator sort all checked BulletItem in the
 * end of a List. All not checked BulletsItem getting in the beginning of a List.
 * @see Comparator
 * @see BulletItem
 */
public class BulletPointComparator implements Comparator<BulletItem> {

    /**
     * Unchecked items sort before checked ones; equal flags return 0, so a stable sort keeps their
     * order within each group.
     */
    @Override
    public int compare(BulletItem o1, BulletItem o2) {
        boolean b1 = o1.getChecked();
        boolean b2 = o2.getChecked();

        if (b1 && !b2) {
            return 1;
        } else if (!b1 && b2) {
            return -1;
        } else {
            return 0;
        }
    }
}
