/*
 * Click listener tied to a TrackerMapFragment whose onClick body is empty, so a click on its view
 * triggers nothing further.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final TrackerMapFragment host;

    EmptyClickListener(TrackerMapFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View v) {
    }

}
