/*
 * Scroll speed profile that scales the position linearly by the list view's slideSpeed and ignores
 * the elapsed time.
 */
package com.wellavan.lightapp.visit.draglistview;

class SlideSpeedFunction
    implements DragSortListView.ScrollSpeedProfile {

    final DragSortListView listView;


    SlideSpeedFunction(DragSortListView dslv) {
        listView = dslv;
    }

    @Override
    public float computeSpeed(float pos, long deltaT) {
        return listView.slideSpeed * pos;
    }
}
