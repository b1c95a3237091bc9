/*
 * Lists attendance clock-in records with pull-to-refresh and load-older paging, and offers a
 * filter popup and an explain popup. Each network call is built from queryParams or params and run
 * by a RequestTask that reports to the shared handler. The filter popup's confirm button copies
 * its widget values into queryParams, clears records and reloads from the top. The explain popup
 * fills params with the record id, rgType and date for submitExplain or submitSupplement.
 * onCreateView must run before the other methods, because it sets activity, queryParams and
 * records, and showFilterPopup must run before a confirm or reset click, because it creates the
 * widgets they read.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.dailyreport.view.CustomPopupFrame;
import com.wellavan.lightapp.kaoqin.adapter.DakaListAdapter;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.api.response.SupplementRequest;
import com.wellavan.lightapp.kaoqin.response.ClockListRequest;
import com.wellavan.lightapp.kaoqin.response.ExplainRequest;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kaoqin.model.ClockQueryParams;
import com.wellavan.lightapp.kehu.adapter.SelectableItem;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.photo.calendar.CalendarHelper;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;
import com.wellavan.lightapp.view.EmployeeSelectMult_vertical;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SingleSelectViewNew_vertical;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClockRecordFragment extends Fragment implements View.OnClickListener {

    WqBaseActivity activity;
    CustomListview listView;
    DakaListAdapter adapter;
    /**
     * Also held by the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    ArrayList<AttendanceRecord> records;
    PopupWindow popupWindow;
    PopupWindow explainPopup;
    private CustomPopupFrame explainPopupFrame;
    /**
     * Rebuilt on every showExplainPopup call; submitExplain and submitSupplement send whatever the
     * last shown explain popup put here.
     */
    HashMap<String, String> params;
    EditText explainEditText;// 申诉原因
    private Button cancelButton;
    Button okButton;
    /**
     * Set to null when a filter is confirmed with no employees, which makes the next filter popup
     * clear its employee picker.
     */
    public List<ContactInfo> selectedEmployees = new ArrayList<ContactInfo>();
    private DateViewNoClear_vertical startDateView;
    private DateViewNoClear_vertical endDateView;
    private EmployeeSelectMult_vertical employeeSelectView;
    private SingleSelectViewNew_vertical statusSelectView;
    /**
     * Filter and paging state sent with every list request; the filter popup reads it to restore
     * its widgets, and confirm writes it back.
     */
    public ClockQueryParams queryParams;

    /**
     * Stays -1 until applyRgTypeAndShowExplain or showExplainPopupWithType sets it, and it is sent
     * as data.rg_type.
     */
    int rgType = -1;
    /**
     * True after loadNewer and false after loadOlder, recording the direction of the latest list
     * request.
     */
    boolean isLoadingNewer = true;
    int pendingIndex = -1;
    int lastIndex = -1;
    String searchText = "";
    private Animation slideInAnimation;
    Animation slideOutAnimation;
    LinearLayout rootLayout;
    NoNetView noNetView;

    /**
     * Receives the results of every RequestTask started here (list, explain and supplement), so it
     * must exist before any load starts.
     */
    public Handler handler = new RecordHandler(this);

    @Override
    public void onClick(final View view) {
        // The three ids below only close the filter popup and discard its unconfirmed widget
        // values, because queryParams changes only on confirm.
        switch (view.getId()) {
        case R.id.cm_topbar_img_left:
        case R.id.cm_topbar_tv_left:
        case R.id.wnlcap_view_leftview:
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            return;

        case R.id.cm_topbar_tv_right:
        case R.id.wnlcap_btn_ok:
            // Confirm: closes the popup, copies each filter widget into queryParams and reloads;
            // it uses the widgets created by the latest showFilterPopup.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            activity.showProgressDialog("");

            /** 开始时间 */
            String startTime;
            // An empty date widget becomes an empty string, meaning no start bound; otherwise the
            // date is formatted as yyyy-MM-dd, for example 2-digit month and day.
            if (TextUtils.isEmpty(startDateView.getContent()))
                startTime = "";
            else
                startTime = startDateView.getDateString("yyyy-MM-dd");
            queryParams.startDate = startTime;

            /** 结束时间 */
            String endTime;
            if (TextUtils.isEmpty(endDateView.getContent()))
                endTime = "";
            else
                endTime = endDateView.getDateString("yyyy-MM-dd");
            queryParams.endDate = endTime;

            // 员工
            if (employeeSelectView.getSelectedEmployees() != null && employeeSelectView.getSelectedEmployees().size() > 0) {
                this.selectedEmployees = employeeSelectView.getSelectedEmployees();
                queryParams.employeeIds = employeeSelectView.getSelectedIds();
            } else {
                this.selectedEmployees = null;
                queryParams.employeeIds = "";
            }

            /** 打卡状态 */
            queryParams.status = statusSelectView.getSelectedId();

            // Clearing records first makes loadNewer see an empty list and send an empty anchorId,
            // so the filtered list is fetched from the top instead of after the old first record.
            records.clear();
            adapter.notifyDataSetChanged();
            loadNewer();
            return;

        // Reset only clears the widgets. queryParams changes, and the list reloads, when the user
        // confirms.
        case R.id.wnlcap_btn_reset:
            // 开始时间全部置空
            startDateView.clearDate();
            // 结束时间全部置空
            endDateView.clearDate();

            // Picks the All entry again, whose id is empty, which matches the first item built in
            // showFilterPopup.
            SelectableItem statusItem = new SelectableItem();
            statusItem.name = getString(R.string.home_all);
            statusItem.id = "";
            statusSelectView.setSelectedItem(statusItem);

            // 员工
            employeeSelectView.clearSelection();
            return;

        default:
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Assumes the host activity is a WqBaseActivity; any other host fails on this cast.
        activity = (WqBaseActivity) getActivity();
        // Must come before the adapter is built, because it creates the records list that the
        // adapter is given.
        initQueryParams();
        View simpleView = inflater.inflate(R.layout.wq_newkaoqin_dakalist_fragment, null);
        listView = (CustomListview) simpleView.findViewById(R.id.wndf_clv_my);
        // The adapter shares the records list, so later clears or additions show up once it is
        // notified.
        adapter = new DakaListAdapter(activity, records, true);
        adapter.setChildClickListener(new RecordDataListener(this));
        listView.setAdapter(adapter);
        listView.setonRefreshListener(new RecordRefreshListener(this));
        listView.setonHistoryListener(new RecordHistoryListener(this));
        listView.setHeadViewBackgroundResource(R.color.system_bg);
        listView.setFooterViewBackgroundResource(R.color.system_bg);
        // Header and footer views are set up after their backgrounds are chosen.
        listView.initHeaderView();
        listView.initFooterView();
        listView.setOnItemClickListener(new DakaLocationClickListener(this));
        noNetView = (NoNetView) simpleView.findViewById(R.id.nnv_view);
        return simpleView;
    }

    /**
     * queryType 1 keeps the employee picker hidden in the filter popup, which shows it only for
     * queryType 2.
     */
    private void initQueryParams() {
        queryParams = new ClockQueryParams();
        queryParams.queryType = 1;
        records = new ArrayList<AttendanceRecord>();
    }

    /**
     * Asks for records newer than the current first row: with records whose first id is 10,
     * anchorId becomes 10; with none it is empty and the request starts from the top. anchorTime
     * is not set here, so it keeps the value from the last loadOlder.
     */
    final void loadNewer() {
        // The login token is passed as the request's first argument.
        String employeeId = LoginSettings.getInstance().getToken(activity);
        queryParams.direction = "after";
        this.isLoadingNewer = true;
        if (records != null && records.size() > 0) {
            queryParams.anchorId = records.get(0).recordId;
        } else {
            queryParams.anchorId = "";
        }

        ClockListRequest request = new ClockListRequest(employeeId, queryParams);
        RequestTask task = new RequestTask(handler, request);
        task.start();
    }

    /**
     * Asks for records older than the current last row, anchored on both its id and its time; an
     * empty list sends empty anchors for both.
     */
    final void loadOlder() {
        String employeeId = LoginSettings.getInstance().getToken(activity);
        queryParams.direction = "before";
        this.isLoadingNewer = false;
        if (records != null && records.size() > 0) {
            queryParams.anchorId = records.get(records.size() - 1).recordId;
            queryParams.anchorTime = records.get(records.size() - 1).recordTime;
        } else {
            queryParams.anchorId = "";
            queryParams.anchorTime = "";
        }
        ClockListRequest request = new ClockListRequest(employeeId, queryParams);
        RequestTask task = new RequestTask(handler, request);
        task.start();
    }

    /**
     * Sends the params built by the last showExplainPopup; the progress dialog is shown before the
     * task starts.
     */
    final void submitExplain() {
        String token = LoginSettings.getInstance().getToken(activity);
        activity.showProgressDialog("");
        ExplainRequest request = new ExplainRequest(token, params);
        RequestTask task = new RequestTask(handler, request);
        task.start();
    }

    /**
     * Same flow as submitExplain but with a supplement request built from the same params map.
     */
    final void submitSupplement() {
        String token = LoginSettings.getInstance().getToken(activity);
        activity.showProgressDialog("");
        SupplementRequest request = new SupplementRequest(token, params);
        RequestTask task = new RequestTask(handler, request);
        task.start();
    }

    /**
     * Builds a new filter popup on every call and fills its widgets from queryParams, so the popup
     * shows the last confirmed filter, not edits that were dismissed.
     */
    public void showFilterPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.wq_newkaoqin_layout_check_apply_pop, null, false);

        // A LocationPopupWindow tied to this fragment; dismiss clicks go through its own dismiss.
        popupWindow = new LocationPopupWindow(this, view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        // 加载进入动画
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_in);
        // 加载退出动画
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_out);

        // Window animation is turned off so that only the slide-in and slide-out animations on
        // rootLayout play.
        popupWindow.setAnimationStyle(0);
        // 设置一个半透明的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
        popupWindow.setOutsideTouchable(true);
        rootLayout = (LinearLayout) view.findViewById(R.id.wnlcap_root);
        /** 设置topBar */
        ImageView cmTopBarImgLeft = (ImageView) view.findViewById(R.id.cm_topbar_img_left);
        cmTopBarImgLeft.setOnClickListener(this);
        // The left image button is hidden and the left text is shown, but both dismiss; the right
        // text is wired to confirm yet hidden, leaving wnlcap_btn_ok as the visible confirm.
        cmTopBarImgLeft.setVisibility(View.GONE);

        TextView cmTopBarTVLeft = (TextView) view.findViewById(R.id.cm_topbar_tv_left);
        cmTopBarTVLeft.setOnClickListener(this);
        cmTopBarTVLeft.setVisibility(View.VISIBLE);
        TextView cmTopBarTVRight = (TextView) view.findViewById(R.id.cm_topbar_tv_right);
        cmTopBarTVRight.setVisibility(View.GONE);
        cmTopBarTVRight.setOnClickListener(this);
        cmTopBarTVRight.setText(getString(R.string.ok));
        cmTopBarTVRight.setTextColor(getResources().getColor(R.color.index_more_title));
        TextView titleTextView = (TextView) view.findViewById(R.id.cm_topbar_tv_center);
        titleTextView.setText(getString(R.string.customer_str_screeningwithspace));
        View leftView = view.findViewById(R.id.wnlcap_view_leftview);
        leftView.setOnClickListener(this);

        view.findViewById(R.id.wnlcap_btn_ok).setOnClickListener(this);

        // 开始时间
        startDateView = (DateViewNoClear_vertical) view.findViewById(R.id.wnlcap_dvhc_start_time);
        startDateView
                .setLabel(getString(R.string.start_date));
        startDateView
                .setHint(getString(R.string.pleaseSelect)
                        + getString(R.string.start_date));
        startDateView.setBottomLineStatus(true);
        startDateView.setType(0);
        // A stored yyyy-MM-dd string is parsed back into the map the date widget takes; an empty
        // one clears the widget.
        if (!TextUtils.isEmpty(queryParams.startDate)) {
            HashMap<String, String> startTimeMap = CalendarHelper.getInstance().parseDateToMap(queryParams.startDate,
                    "yyyy-MM-dd");
            startDateView.setDate(startTimeMap);
        } else {
            startDateView.clearDate();
        }

        // 结束时间
        endDateView = (DateViewNoClear_vertical) view.findViewById(R.id.wnlcap_dvhc_end_time);
        endDateView.setBottomLineStatus(true);
        endDateView.setLabel(getString(R.string.end_date));
        endDateView.setHint(getString(R.string.pleaseSelect) + getString(R.string.end_date));
        endDateView.setType(0);
        if (!TextUtils.isEmpty(queryParams.endDate)) {
            HashMap<String, String> endTimeMap = CalendarHelper.getInstance().parseDateToMap(queryParams.endDate,
                    "yyyy-MM-dd");
            endDateView.setDate(endTimeMap);
        } else {
            endDateView.clearDate();
        }

        statusSelectView = (SingleSelectViewNew_vertical) view.findViewById(R.id.dk_state);
        statusSelectView.setVisibility(View.VISIBLE);
        statusSelectView.setLabel(getString(R.string.kaoqin_daka_status));
        statusSelectView.setHint(getString(R.string.kaoqin_select_daka_status));
        statusSelectView.setBottomLineStatus(true);
        statusSelectView.setEditable(true);
        // Status choices: All with id empty, Normal with id 0, Abnormal with id 1; the chosen id
        // goes into queryParams.status on confirm.
        ArrayList<SelectableItem> statusList = new ArrayList<SelectableItem>();
        SelectableItem statusItem = new SelectableItem();
        statusItem.name = getString(R.string.home_all);
        statusItem.id = "";
        statusList.add(statusItem);
        statusItem = new SelectableItem();
        statusItem.name = getString(R.string.normal);
        statusItem.id = "0";
        statusList.add(statusItem);
        statusItem = new SelectableItem();
        statusItem.name = getString(R.string.abnormal);
        statusItem.id = "1";
        statusList.add(statusItem);

        statusSelectView.setValueItems(statusList);// 数据

        // Restores the status: "0" selects list index 1, "1" selects statusItem, which at this
        // point is the last item added (Abnormal), and anything else, empty or null included,
        // selects All.
        if ("0".equals(queryParams.status)) {
            statusSelectView.setSelectedItem(statusList.get(1));
        } else if ("1".equals(queryParams.status)) {
            statusSelectView.setSelectedItem(statusItem);
        } else {
            statusSelectView.setSelectedItem(statusList.get(0));
        }

        SingleTextView_vertical staffTextView = (SingleTextView_vertical) view
                .findViewById(R.id.wnlcap_stv_reason);
        staffTextView.setVisibility(View.GONE);

        employeeSelectView = (EmployeeSelectMult_vertical) view
                .findViewById(R.id.wnlcap_esv_select_coustomer);
        // With queryType 1 from initQueryParams, this branch runs only if queryType has been set
        // to 2 elsewhere.
        if (queryParams.queryType == 2) {
            employeeSelectView.setVisibility(View.VISIBLE);
            employeeSelectView.setLabel(getString(R.string.employee_title));
            employeeSelectView.setHint(getString(R.string.select_emp));
            // Before AppConfig is ready the picker is limited to the user's own data scope; after
            // that it may pick from all.
            if (!AppConfig.ready)
                employeeSelectView.setAclType(OfflineDataManager.DataScope.SELF);
            else
                employeeSelectView.setAclType(OfflineDataManager.DataScope.ALL);
            if (selectedEmployees != null)
                employeeSelectView.setSelectedEmployees(selectedEmployees);
            else
                employeeSelectView.clearSelection();
        } else {
            employeeSelectView.setVisibility(View.GONE);
        }

        Button resetButton = (Button) view.findViewById(R.id.wnlcap_btn_reset);
        resetButton.setOnClickListener(this);

        // Shown over the whole decor view, gravity right, with an x offset of 20.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 20, 0);
        // Made visible before the slide-in starts so that the animation is seen.
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.clearAnimation();// 清除动画
        rootLayout.startAnimation(slideInAnimation);
        // Sets the layout visible again 100 ms after the slide-in's duration has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rootLayout.setVisibility(View.VISIBLE);
            }
        }, slideInAnimation.getDuration() + 100);
    }

    /**
     * rgType = 2 * signState + (checked in ? 1 : 2) for signState 0 to 2; for example signState 1
     * and not checked in gives 4. Any other signState leaves rgType as it was. An empty filingId
     * is passed on, so no schedule_id is sent.
     */
    void applyRgTypeAndShowExplain(int signState, boolean isCheckedIn, String recordId, String date) {
        if (signState == 0) {
            if (isCheckedIn)
                rgType = 1;
            else
                rgType = 2;
        } else if (signState == 1) {
            if (isCheckedIn)
                rgType = 3;
            else
                rgType = 4;
        } else if (signState == 2) {
            if (isCheckedIn)
                rgType = 5;
            else
                rgType = 6;
        }
        showExplainPopup("", recordId, date);
    }

    private void showExplainPopup(String filingId, String recordId, String date) {
        // The explain popup and its views are created once and reused on later calls.
        if (explainPopup == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            explainPopupFrame = (CustomPopupFrame) layoutInflater.inflate(R.layout.wq_newkaoqin_pop_explain, null);
            explainEditText = (EditText) explainPopupFrame.findViewById(R.id.id_newkaoqin_et_explain);
            cancelButton = (Button) explainPopupFrame.findViewById(R.id.id_newkaoqin_btn_cancle);
            okButton = (Button) explainPopupFrame.findViewById(R.id.id_newkaoqin_btn_ok);
            explainPopup = new PopupWindow(explainPopupFrame, LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT, true);

            explainPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            explainPopup.setOutsideTouchable(true);
            explainPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Each showing starts with empty text and a disabled OK button.
        explainEditText.setText("");

        okButton.setEnabled(false);
        // Adds a watcher on every call, and the reused EditText keeps the ones added before.
        explainEditText.addTextChangedListener(new ExplainTextWatcher(this));
        explainPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        explainPopupFrame.setPopWindow(explainPopup);
        // params is built after the popup is shown but before any button click can read it;
        // data.schedule_id is added only when filingId is not empty.
        params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(filingId))
            params.put("data.schedule_id", filingId);
        params.put("data.id", recordId);
        // Uses the rgType set by the caller just before; -1 if no caller has set it yet.
        params.put("data.rg_type", String.valueOf(rgType));
        params.put("data.date", date);

        cancelButton.setOnClickListener(new PopupCancelListener(this));
        // A new confirm listener on each call carries this call's filingId.
        okButton.setOnClickListener(new RemarkConfirmListener(this, filingId));
    }

    /**
     * Sets rgType to 1 or 2 from isCheckedIn alone, ignoring sign state, and unlike
     * applyRgTypeAndShowExplain forwards the given filingId.
     */
    void showExplainPopupWithType(boolean isCheckedIn, String filingId, String recordId, String date) {
        if (isCheckedIn)
            rgType = 1;
        else
            rgType = 2;

        showExplainPopup(filingId, recordId, date);
    }
}
