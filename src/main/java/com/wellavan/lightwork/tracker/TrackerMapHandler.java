/*
 * Applies a tracker location response to the tracker list fragment. Only what == 9 is handled;
 * after its work it falls through to default, so Handler.handleMessage runs for every message. A
 * success with no message fills the list, updates the count and chooses between single-person mode
 * (no rows) and list mode, telling the fragment's listener which one. Any other outcome hides the
 * data layout and shows the server message in the no-network view.
 */
package com.wellavan.lightwork.tracker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import android.view.View;
import com.wellavan.lightwork.tracker.model.LocationInfo;
import com.wellavan.lightwork.tracker.response.TrackResponse;

import java.util.ArrayList;

class TrackerMapHandler extends Handler {
    final TrackerListFragment fragment;

    TrackerMapHandler(TrackerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                // The loading view started by a sync is hidden before the result is examined.
                this.fragment.hideLoading();
                TrackResponse p_response = (TrackResponse) msg.obj;
                if (p_response.isSuccess()) {
                    // A success with a non-empty message is treated like a failure.
                    if (p_response.getMessage() == null || p_response.getMessage().length() <= 0) {
                        this.fragment.haveDataLayout.setVisibility(View.VISIBLE);
                        this.fragment.noNetView.setVisibility(View.GONE);
                        ArrayList<LocationInfo> persons = p_response.getLocations();
                        // The list is filled first, so the item count read next reflects the new
                        // persons.
                        TrackerListFragment.refreshList(this.fragment, persons);
                        // filterState holds the item count, and the mode choice below tests it for
                        // zero.
                        this.fragment.filterState = this.fragment.trackerManager.getItemCount();
                        try {
                            this.fragment.updateCount();
                            this.fragment.initList();
                            // With no items the side bar and header are hidden; the side bar ends
                            // INVISIBLE, since the later call wins.
                            if (this.fragment.filterState == 0) {
                                this.fragment.sideBar.setVisibility(View.GONE);
                                this.fragment.headLayout.setVisibility(View.GONE);
                                this.fragment.sideBar.setVisibility(View.INVISIBLE);
                                if (this.fragment.listener != null) {
                                    // true reports single-person mode to the listener; singleTrack
                                    // is set only when a listener exists.
                                    this.fragment.listener.onResult(true, null);
                                    this.fragment.singleTrack = true;
                                } else {
                                    Log.e("Tracker", "singleListener == null");
                                }
                            } else {
                                this.fragment.sideBar.setVisibility(View.VISIBLE);
                                this.fragment.headLayout.setVisibility(View.VISIBLE);
                                this.fragment.sideBar.setVisibility(View.VISIBLE);
                                if (this.fragment.listener != null) {
                                    // The persons list is kept on the fragment only in list mode
                                    // and only when a listener is set.
                                    this.fragment.persons = persons;
                                    this.fragment.listener.onResult(false, null);
                                    this.fragment.singleTrack = false;
                                } else {
                                    Log.e("Tracker", "singleListener == null");
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Tracker", e.toString());
                        }
                    } else {
                        this.fragment.haveDataLayout.setVisibility(View.GONE);
                        this.fragment.noNetView.setVisibility(View.VISIBLE);
                        this.fragment.noNetView.showMessage(p_response.message);
                    }
                } else {
                    this.fragment.haveDataLayout.setVisibility(View.GONE);
                    this.fragment.noNetView.setVisibility(View.VISIBLE);
                    this.fragment.noNetView.showMessage(p_response.message);
                }
            // There is no break after case 9, so its result also reaches Handler.handleMessage.
            default:
                super.handleMessage(msg);
        }
    }
}
