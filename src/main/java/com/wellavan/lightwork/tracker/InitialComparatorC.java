/*
 * Compares two LocationInfo entries by the first char of nameSpell only, so 'Li' and 'Liu' tie at
 * 0 and a stable sort keeps their input order; non-LocationInfo arguments fail the cast.
 */
package com.wellavan.lightwork.tracker;

import com.wellavan.lightwork.tracker.model.LocationInfo;

import java.util.Comparator;

class InitialComparatorC implements Comparator{
    final TrackerStatusDetailActivity activity;

    InitialComparatorC(TrackerStatusDetailActivity activity) {
        this.activity = activity;
    }
    public int compareByInitial(LocationInfo o1, LocationInfo o2) {
        return o1.nameSpell.charAt(0) - o2.nameSpell.charAt(0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByInitial((LocationInfo)o1, (LocationInfo)o2);
    }
}
