/*
 * Shows a full-screen dropdown popup that lists a user's tracker history and lets the user jump
 * the map activity to a chosen date. refresh() clears the shared DistanceStore, shows the progress
 * dialog and starts a HistoryRequest through DetailRequest, which reports to HistoryPopupHandler.
 * That handler fills the store and notifies the PopupAdapter. A tapped row loads its date in the
 * activity and closes the popup, and a tap on the backdrop layout also closes it. The context
 * passed in must be a TrackerMapActivity, because the constructor casts it.
 */
package com.wellavan.lightwork.tracker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightwork.tracker.model.DistanceStore;
import com.wellavan.lightwork.tracker.model.PopupAdapter;
import com.wellavan.lightwork.tracker.response.DetailRequest;
import com.wellavan.lightwork.tracker.response.HistoryRequest;

import java.util.HashMap;

public class TrackerHistoryPopup implements View.OnClickListener {
    /**
     * The number of rows requested in a single history load.
     */
    public static int pageSize = 365;
    public NoNetView noNetView;
    ListView listView;
    private LinearLayout layout;
    PopupAdapter adapter;
    String uid = "";
    private String qdate = "";
    private boolean flag = true;
    public int page = 1;
    public int totalCount = 0;
    /**
     * Created with the field so that it exists before any request can post a result to it.
     */
    Handler handler = new HistoryPopupHandler(this);
    TrackerMapActivity activity;
    private LayoutInflater inflater;
    private View popupView;
    PopupWindow popupWindow;
    /**
     * The singleton store also read by the handler; the popup clears it on each refresh.
     */
    DistanceStore model;

    public TrackerHistoryPopup(Context context, String uid, String qdate, boolean flag) {
        this.activity = (TrackerMapActivity) context;
        this.uid = uid;
        this.qdate = qdate;
        this.flag = flag;
        // "layout_inflater" is the name of the system layout-inflater service.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.popupView = this.inflater.inflate(R.layout.tracker_history_pop_layout, null);
        // -1 is MATCH_PARENT, so the popup fills the screen width and height.
        this.popupWindow = new PopupWindow(this.popupView, -1, -1);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setAnimationStyle(R.style.AnimTop);
        // A background drawable is set so that, on older Android versions, touches outside the
        // popup and the back key can dismiss it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initViews();
        // The model is fetched after the views are built; refresh() and the handler rely on it
        // being set.
        this.model = DistanceStore.getInstance();
    }

    /**
     * Every value is sent as a string; the empty qdate used by refresh() means no date filter.
     */
    private void loadHistory(String qdate, int page, int rows, String uid) {
        String p_token = LoginSettings.getInstance().getToken(this.activity);
        HashMap<String, Object> params = new HashMap(4);
        params.put("qdate", qdate);
        params.put("page", page + "");
        params.put("rows", rows + "");
        params.put("uid", uid);
        HistoryRequest request = new HistoryRequest(p_token, params);
        // The result is posted to this popup's handler, which acts only on what == 3.
        new DetailRequest(this.handler, request).start();
    }

    private void initViews() {
        this.listView = (ListView) this.popupView.findViewById(R.id.tracker_history_pop_listView);
        this.adapter = new PopupAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new HistoryPopupItemClickListener(this));
        this.noNetView = (NoNetView) this.popupView.findViewById(R.id.nnv_view);
        this.noNetView.init();
        this.layout = (LinearLayout) this.popupView.findViewById(R.id.tracker_history_pop_layout);
        this.layout.setOnClickListener(this);
    }

    /**
     * The store is cleared first so the loaded page replaces the old rows instead of adding to
     * them; the progress dialog is closed again by the handler.
     */
    public void refresh() {
        this.model.clear();
        this.activity.showProgressDialog("");
        loadHistory("", this.page, pageSize, this.uid);
    }

    /**
     * Shown below the anchor view, though the popup is sized to fill the screen.
     */
    public void show(View anchor) {
        this.popupWindow.showAsDropDown(anchor);
    }

    public void clearAdapter() {
        // Resets only the adapter, not the shared store.
        this.adapter.reset();
    }

    public boolean isShown() {
        return this.popupWindow.isShowing();
    }

    public PopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The outer layout is the backdrop behind the list, so tapping it closes the popup.
            case R.id.tracker_history_pop_layout:
                this.popupWindow.dismiss();
                return;
            default:
                return;
        }
    }
}
