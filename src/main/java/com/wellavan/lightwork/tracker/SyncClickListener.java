/*
 * Starts a fresh tracker data request when the sync view is clicked, and records when that
 * happened.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightwork.tracker.response.DetailParams;
import com.wellavan.lightwork.tracker.response.DetailRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class SyncClickListener implements View.OnClickListener {
    final TrackerListFragment fragment;

    SyncClickListener(TrackerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click time is kept on the fragment as its last refresh time.
        this.fragment.lastRefreshTime = System.currentTimeMillis();
        String p_token = LoginSettings.getInstance().getToken(this.fragment.getActivity());
        // The loading view is shown before the request starts, which runs in the background and
        // reports to the fragment's handler.
        this.fragment.showLoading();
        // the date map is built but not passed to the request
        HashMap<String, Object> params = new HashMap();
        params.put("qdate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        new DetailRequest(this.fragment.handler, new DetailParams(p_token)).start();
    }
}
