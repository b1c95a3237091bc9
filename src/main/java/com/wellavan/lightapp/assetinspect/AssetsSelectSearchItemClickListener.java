/*
 * Turns a tap on a search result into a SelectionEvent addressed to the search activity's tag. It
 * broadcasts the event through EventCenter and then closes the search screen through close().
 */
package com.wellavan.lightapp.assetinspect;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

class AssetsSelectSearchItemClickListener implements AdapterView.OnItemClickListener {
    final AssetsSelectSearchActivity activity;

    AssetsSelectSearchItemClickListener(AssetsSelectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SelectionEvent event = new SelectionEvent();
        event.returnTo = this.activity.tag;
        // The position indexes the activity's current results list directly, so that list must
        // match the rows on screen.
        event.data = this.activity.results.get(i);
        EventCenter.getInstance().notifyObservers(event);
        this.activity.close();
    }
}
