/*
 * Turns a tap on the asset selection list into a SelectionEvent addressed to the activity's tag.
 * It broadcasts the event through EventCenter and then closes the screen.
 */
package com.wellavan.lightapp.assetinspect;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

class AssetsSelectItemClickListener implements AdapterView.OnItemClickListener {
    final AssetsSelectActivity activity;

    AssetsSelectItemClickListener(AssetsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SelectionEvent event = new SelectionEvent();
        event.returnTo = this.activity.tag;
        // Reads the static assetList on AssetsSelectActivity by raw position, with no offset for
        // header rows.
        event.data = AssetsSelectActivity.assetList.get(i);
        EventCenter.getInstance().notifyObservers(event);
        // Finishing comes after the broadcast, so observers receive the event before the screen
        // closes.
        this.activity.finish();
    }
}
