/*
 * Shows a paged list of clock-in records with a slide-in filter panel that edits the shared
 * KaoQinQuery. requestData sends the query with the current page through RequestTask, and the
 * reply reaches DakaListHandler, which fills items and refreshes the adapter. Pull-to-refresh,
 * load-more and the filter's confirm button each set page and refreshing before calling
 * requestData, so the handler knows whether to replace or append. The filter panel is a
 * FilterPopupWindow whose content slides in on open and slides out before the window closes.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kaoqin.adapter.DakaRecordAdapter;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.net.protocol.KaoQinListRequest;
import com.wellavan.lightapp.kaoqin.model.DakaRecord;
import com.wellavan.lightapp.kaoqin.model.KaoQinQuery;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.photo.util.DateHelper;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;
import com.wellavan.lightapp.view.EmployeeSelectMult_vertical;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SingleSelectViewNew_vertical;

import java.util.ArrayList;
import java.util.HashMap;

public class DakaListFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the filter and page sent with every request; the filter panel reads it to pre-fill its
     * fields and writes back into it only on confirm.
     */
    public KaoQinQuery query;
    WqBaseActivity activity;
    /**
     * Copied into the query on each request; refresh and confirm set it to 1 first, and the
     * handler increments it after each successful reply, so load-more asks for the following page.
     */
    int page;
    /**
     * Tells DakaListHandler to replace items when true or append to them when false when the next
     * reply arrives.
     */
    boolean refreshing;
    CustomListview listView;
    DakaRecordAdapter adapter;
    /**
     * Shared with the adapter by reference; the handler mutates it and then notifies the adapter.
     */
    ArrayList<DakaRecord> items;
    /**
     * Passed to every RequestTask so replies come back to DakaListHandler, which reaches into this
     * fragment's fields.
     */
    public Handler handler = new DakaListHandler(this);
    NoNetView noNetView;
    PopupWindow filterPopup;
    LinearLayout filterRoot;
    private Animation showAnim;
    /**
     * Package-private so FilterPopupWindow can play it on filterRoot when the panel is dismissed.
     */
    Animation hideAnim;
    private DateViewNoClear_vertical startDateView;
    private DateViewNoClear_vertical endDateView;
    private SingleTextView_vertical reasonView;
    /**
     * Defaults to 1; 2 adds the employee field to the filter. The value reaches the query and
     * adapter only in onCreateView, so setListType must be called before the view is created.
     */
    private int listType = 1;

    /**
     * Runs on every onCreateView, so recreating the view starts from an empty filter and an empty
     * list.
     */
    private void initData() {
        query = new KaoQinQuery();
        query.listType = listType;
        items = new ArrayList<DakaRecord>();
    }

    /**
     * Sends one list request for the current page; the reply arrives asynchronously as message 32
     * in DakaListHandler, so callers must set page and refreshing before calling.
     */
    final void requestData() {
        String token = LoginSettings.getInstance().getToken(activity);
        query.page = page;
        KaoQinListRequest request = new KaoQinListRequest(token, query);
        new RequestTask(handler, request).start();
    }

    /**
     * Builds a new popup on each call and pre-fills its fields from query, so values edited but
     * not confirmed are lost when the panel closes.
     */
    public void showFilterPopup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.wq_newkaoqin_layout_check_apply_pop, null, false);
        // A width and height of -1 mean MATCH_PARENT, so the popup covers the window and the
        // dimmed background fills the area beside the panel.
        filterPopup = new FilterPopupWindow(this, contentView, -1, -1, true);
        showAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_right_in);
        hideAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_right_out);
        // Window animation is turned off; the slide comes from showAnim and hideAnim played on
        // filterRoot instead.
        filterPopup.setAnimationStyle(0);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
        filterPopup.setOutsideTouchable(true);
        filterRoot = (LinearLayout) contentView.findViewById(R.id.wnlcap_root);
        ImageView leftImg = (ImageView) contentView.findViewById(R.id.cm_topbar_img_left);
        leftImg.setOnClickListener(this);
        // The top bar shows only the left text as a cancel action, while the image and the right
        // OK text are hidden but still wired to onClick.
        leftImg.setVisibility(View.GONE);
        TextView leftTxt = (TextView) contentView.findViewById(R.id.cm_topbar_tv_left);
        leftTxt.setOnClickListener(this);
        leftTxt.setVisibility(View.VISIBLE);
        TextView rightTxt = (TextView) contentView.findViewById(R.id.cm_topbar_tv_right);
        rightTxt.setVisibility(View.GONE);
        rightTxt.setOnClickListener(this);
        rightTxt.setText(getString(R.string.ok));
        ((TextView) contentView.findViewById(R.id.cm_topbar_tv_center)).setText(getString(R.string.customer_str_screeningwithspace));
        contentView.findViewById(R.id.wnlcap_view_leftview).setOnClickListener(this);
        contentView.findViewById(R.id.wnlcap_btn_ok).setOnClickListener(this);
        startDateView = (DateViewNoClear_vertical) contentView.findViewById(R.id.wnlcap_dvhc_start_time);
        startDateView.setLabel(getString(R.string.start_date));
        startDateView.setBottomLineStatus(true);
        startDateView.setType(0);
        // Query dates are yyyy-MM-dd strings; a null or empty date leaves the picker cleared.
        if (query.startDate != null && !"".equals(query.startDate)) {
            HashMap<String, String> sdate = DateHelper.getInstance().parseDateToMap(query.startDate, "yyyy-MM-dd");
            startDateView.setDate(sdate);
        } else {
            startDateView.clearDate();
        }
        endDateView = (DateViewNoClear_vertical) contentView.findViewById(R.id.wnlcap_dvhc_end_time);
        endDateView.setBottomLineStatus(true);
        endDateView.setLabel(getString(R.string.end_date));
        endDateView.setType(0);
        if (query.endDate != null && !"".equals(query.endDate)) {
            HashMap<String, String> edate = DateHelper.getInstance().parseDateToMap(query.endDate, "yyyy-MM-dd");
            endDateView.setDate(edate);
        } else {
            endDateView.clearDate();
        }
        SingleSelectViewNew_vertical ssv = (SingleSelectViewNew_vertical) contentView.findViewById(R.id.dk_state);
        // The state selector and the customer selector are not used for this list and stay hidden.
        ssv.setVisibility(View.GONE);

        reasonView = (SingleTextView_vertical) contentView.findViewById(R.id.wnlcap_stv_reason);
        EmployeeSelectMult_vertical custView = (EmployeeSelectMult_vertical) contentView.findViewById(R.id.wnlcap_esv_select_coustomer);
        custView.setVisibility(View.GONE);
        // Only list type 2 shows the employee text field, pre-filled with the last confirmed name
        // or blank.
        if (query.listType == 2) {
            reasonView.setVisibility(View.VISIBLE);
            reasonView.setLabel(getString(R.string.employee_title));
            reasonView.setHint(getString(R.string.kaoqin_input_emp));
            if (!TextUtils.isEmpty(query.employeeName)) {
                reasonView.setValue(query.employeeName);
            } else {
                reasonView.setValue("");
            }
        } else {
            reasonView.setVisibility(View.GONE);
        }
        Button resetBtn = (Button) contentView.findViewById(R.id.wnlcap_btn_reset);
        resetBtn.setOnClickListener(this);

        filterPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 20, 0);
        filterRoot.setVisibility(View.VISIBLE);
        filterRoot.clearAnimation();
        filterRoot.startAnimation(showAnim);
        // A delayed task sets filterRoot visible again after the slide-in; with a 300 ms animation
        // it runs after 400 ms.
        new Handler().postDelayed(new FilterRevealTask(this), showAnim.getDuration() + 100);
    }

    /**
     * Has effect only before onCreateView, which copies the value into the query and the adapter.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cm_topbar_tv_left:
            case R.id.cm_topbar_img_left:
            // dismiss here runs FilterPopupWindow's animated close, so the panel slides out before
            // the window goes.
            case R.id.wnlcap_view_leftview: {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
            break;
            case R.id.cm_topbar_tv_right:
            case R.id.wnlcap_btn_ok: {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                // The dialog is closed by DakaListHandler when the reply arrives.
                activity.showProgressDialog("");
                String startDate = "";
                // An empty picker yields an empty string, which clears that date bound in the
                // query.
                if (!TextUtils.isEmpty(startDateView.getContent())) {
                    startDate = startDateView.getDateString("yyyy-MM-dd");
                } else {
                    startDate = "";
                }
                query.startDate = startDate;
                String endDate = "";
                if (!TextUtils.isEmpty(endDateView.getContent())) {
                    endDate = endDateView.getDateString("yyyy-MM-dd");
                } else {
                    endDate = "";
                }
                query.endDate = endDate;
                // Read even when the field is hidden for list type 1, so the query takes whatever
                // value the field holds.
                query.employeeName = reasonView.getValue().toString();
                // Emptying the list first clears the screen while the request runs; refreshing
                // true with page 1 makes the reply replace items from the first page.
                items.clear();
                adapter.notifyDataSetChanged();
                refreshing = true;
                page = 1;
                requestData();
            }
            break;
            // Reset clears the fields but sends no request.
            // The query keeps its old values until the next confirm.
            case R.id.wnlcap_btn_reset: {
                startDateView.clearDate();
                endDateView.clearDate();
                reasonView.setValue("");
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity must be a WqBaseActivity, or the cast throws ClassCastException.
        activity = (WqBaseActivity) getActivity();
        initData();
        View view = inflater.inflate(R.layout.wq_newkaoqin_dakalist_fragment, null);
        listView = (CustomListview) view.findViewById(R.id.wndf_clv_my);
        adapter = new DakaRecordAdapter(activity, items, listType);
        listView.setAdapter(adapter);
        // Refresh restarts at page 1 and load-more appends the next page; both go through
        // requestData.
        listView.setonRefreshListener(new ListRefreshListener(this));
        listView.setonHistoryListener(new ListLoadMoreListener(this));
        listView.setHeadViewBackgroundResource(R.color.system_bg);
        listView.setFooterViewBackgroundResource(R.color.system_bg);
        // Load-more starts off; DakaListHandler switches it on or off after each successful reply.
        listView.disableLoadMore();
        listView.startRefresh();
        noNetView = (NoNetView) view.findViewById(R.id.nnv_view);
        return view;
    }
}
