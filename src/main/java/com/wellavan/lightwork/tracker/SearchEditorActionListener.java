/*
 * Runs the activity's search with the field's current text for any editor action, whatever its
 * actionId, and returns true so the action counts as handled.
 */
package com.wellavan.lightwork.tracker;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
    final TrackerSearchActivity activity;

    SearchEditorActionListener(TrackerSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.activity.search(v.getText());
        return true;
    }

}
