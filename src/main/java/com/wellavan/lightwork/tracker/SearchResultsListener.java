/*
 * Switches TrackerSearchActivity between its default view and its result view when a search
 * reports whether it found anything; the no-result view is hidden in every branch.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

import com.wellavan.lightwork.tracker.callback.BoolCallback;

class SearchResultsListener implements BoolCallback {
    final TrackerSearchActivity activity;

    SearchResultsListener(TrackerSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean result) {
        if (result) {
            // ignoreResult works as a one-shot flag: while it is set, a positive result still
            // shows the default view, and the flag is cleared so the next positive result shows
            // the result list.
            if (this.activity.ignoreResult) {
                this.activity.defaultView.setVisibility(View.VISIBLE);
                this.activity.resultView.setVisibility(View.GONE);
                this.activity.noResultView.setVisibility(View.GONE);
                this.activity.ignoreResult = false;
            } else {
                this.activity.defaultView.setVisibility(View.GONE);

                this.activity.resultView.setVisibility(View.VISIBLE);
                this.activity.noResultView.setVisibility(View.GONE);
            }
        } else {
            this.activity.defaultView.setVisibility(View.VISIBLE);
            this.activity.resultView.setVisibility(View.GONE);
            this.activity.noResultView.setVisibility(View.GONE);

            this.activity.ignoreResult = false;
        }
    }

}
