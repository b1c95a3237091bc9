/*
 * Shows a pull-to-refresh list of clock-in records, and a slide-in popup that edits the filter
 * used to fetch them. loadNewer and loadOlder set the query's direction and anchor record id, then
 * start a RequestTask whose reply ResultHandler merges into the items list the adapter shows. The
 * isUp flag records which load ran last, so ResultHandler knows whether to merge at the top or
 * append at the bottom. Confirming the popup copies dates, employees and status into query,
 * empties the list and reloads from the newest end.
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kaoqin.adapter.DakaListAdapter;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;
import com.wellavan.lightapp.kaoqin.model.ClockQueryParams;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.response.ClockListRequest;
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

public class ClockInListFragment2 extends Fragment implements View.OnClickListener {

    WqBaseActivity activity;
    CustomListview listView;
    NoNetView noNetView;
    /**
     * Record list shared by the adapter and ResultHandler; index 0 is the newest record and the
     * last index the oldest, which is how the two load methods pick their anchors.
     */
    ArrayList<AttendanceRecord> items;
    DakaListAdapter adapter;
    PopupWindow popupView;

    private DateViewNoClear_vertical dvhc_startTv;
    private DateViewNoClear_vertical dvhc_endTv;
    private EmployeeSelectMult_vertical wnlcap_esv_select_coustomer;
    private SingleSelectViewNew_vertical wnlcap_ssv_single;
    private Animation slide_in_animation;
    Animation slide_out_animation;
    LinearLayout ll_rootView;

    /*打卡记录列表查询参数*/
    public ClockQueryParams query;
    /**
     * Employees chosen at the last confirm, used to refill the popup; set to null when a confirm
     * had no employees selected.
     */
    public List<ContactInfo> mcharge = new ArrayList<ContactInfo>();

    /**
     * Set by the load that ran last and read by ResultHandler: true merges at the top, false
     * appends at the bottom.
     */
    boolean isUp = true;
    /**
     * Holds a reference to this fragment so it can update its list and views when a request
     * finishes.
     */
    public Handler handler = new ResultHandler(this);

    private void initQueryAndList() {
        query = new ClockQueryParams();
        // The popup shows the employee selector only while queryType is 2.
        query.queryType = 2;
        items = new ArrayList<AttendanceRecord>();

    }

    /**
     * Fetches records after the newest one held, for pull-to-refresh and after a filter confirm.
     */
    final void loadNewer() {
        String token = LoginSettings.getInstance().getToken(activity);
        /*设置数据加载方式*/
        query.direction = "after";
        isUp = true;
        // With an empty list the anchor is "", so the query is not tied to any record and starts
        // again from the newest end.
        if (items != null && items.size() > 0) {
            query.recordId = items.get(0).id;
        } else {
            query.recordId = "";
        }
        ClockListRequest request = new ClockListRequest(token, query);
        new RequestTask(handler, request).start();
    }

    /**
     * Fetches records before the oldest one held, for load-more at the bottom of the list.
     */
    final void loadOlder() {
        String token = LoginSettings.getInstance().getToken(activity);
        /*设置数据加载方式*/
        query.direction = "before";
        isUp = false;
        if (items != null && items.size() > 0) {
            // The last element is the oldest record, so the next page continues below it.
            query.recordId = items.get(items.size() - 1).id;
        } else { //打卡id
            query.recordId = "";
        }

        ClockListRequest request = new ClockListRequest(token, query);
        new RequestTask(handler, request).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        activity = (WqBaseActivity) getActivity();
        initQueryAndList();

        View fragment;
        fragment = inflater.inflate(R.layout.wq_newkaoqin_dakalist_fragment, null);
        listView = (CustomListview) fragment.findViewById(R.id.wndf_clv_my);
        // This is the list instance the adapter is built on; later code only clears or adds to it,
        // so the adapter and ResultHandler stay on the same list.
        items = new ArrayList<AttendanceRecord>();
        adapter = new DakaListAdapter(activity, items, false);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(new RefreshListener2(this));
        listView.setonHistoryListener(new LoadMoreListener2(this));

        listView.setHeadViewBackgroundResource(R.color.system_bg);
        listView.setFooterViewBackgroundResource(R.color.system_bg);
        // Load-more stays off until ResultHandler sees a full page come back.
        listView.disableLoadMore();
        listView.startRefresh();
        listView.setOnItemClickListener(new RecordItemClickListener(this));

        noNetView = (NoNetView) fragment.findViewById(R.id.nnv_view);

        return fragment;
    }

    public void showFilterPopup() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.wq_newkaoqin_layout_check_apply_pop,
                null, false);
        // The local popupView here is the inflated layout, while this.popupView is the window
        // field that onClick dismisses.
        this.popupView = new AnimatedPopupWindow(this, popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);

        slide_in_animation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_in);
        slide_out_animation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_out);

        this.popupView.setAnimationStyle(0);
        this.popupView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
        this.popupView.setOutsideTouchable(true);

        ll_rootView = (LinearLayout) popupView.findViewById(R.id.wnlcap_root);
        ImageView mleft_im = (ImageView) popupView.findViewById(R.id.cm_topbar_img_left);
        mleft_im.setOnClickListener(this);
        mleft_im.setVisibility(View.GONE);

        TextView mleft = (TextView) popupView.findViewById(R.id.cm_topbar_tv_left);
        mleft.setOnClickListener(this);
        mleft.setVisibility(View.VISIBLE);

        TextView mright = (TextView) popupView.findViewById(R.id.cm_topbar_tv_right);
        // The top-bar OK stays hidden, so the body's wnlcap_btn_ok button is the confirm path
        // users see; both ids share one branch in onClick.
        mright.setVisibility(View.GONE);

        mright.setOnClickListener(this);
        mright.setText(getString(R.string.ok));
        mright.setTextColor(getResources().getColor(R.color.index_more_title));

        TextView mtitleName = (TextView) popupView.findViewById(R.id.cm_topbar_tv_center);
        mtitleName.setText(getString(R.string.customer_str_screeningwithspace));

        // 其他View的监听
        popupView.findViewById(R.id.wnlcap_view_leftview).setOnClickListener(this);
        popupView.findViewById(R.id.wnlcap_btn_ok).setOnClickListener(this);

        dvhc_startTv = (DateViewNoClear_vertical) popupView.findViewById(R.id.wnlcap_dvhc_start_time);
        dvhc_startTv.setLabel(getString(R.string.start_date));
        dvhc_startTv.setHint(getString(R.string.pleaseSelect) + getString(R.string.start_date));
        dvhc_startTv.setBottomLineStatus(true);
        dvhc_startTv.setType(0);
        // Fills the date pickers from the current query so the popup shows the filter in force;
        // the yyyy-MM-dd pattern matches the one onClick writes back.
        if (!TextUtils.isEmpty(query.startDate)) {
            // 把日期转成HashMap
            HashMap<String, String> datemap = CalendarHelper.getInstance().parseDateToMap(query.startDate, "yyyy-MM-dd");
            dvhc_startTv.setDate(datemap);
        } else {
            dvhc_startTv.clearDate();
        }

        dvhc_endTv = (DateViewNoClear_vertical) popupView.findViewById(R.id.wnlcap_dvhc_end_time);
        dvhc_endTv.setBottomLineStatus(true);
        dvhc_endTv.setLabel(getString(R.string.end_date));
        dvhc_endTv.setHint(getString(R.string.pleaseSelect) + getString(R.string.end_date));
        dvhc_endTv.setType(0);
        if (!TextUtils.isEmpty(query.endDate)) {
            // 把日期转成HashMap
            HashMap<String, String> datemap = CalendarHelper.getInstance().parseDateToMap(query.endDate, "yyyy-MM-dd");
            dvhc_endTv.setDate(datemap);
        } else {
            dvhc_endTv.clearDate();
        }

        // 选择状态
        wnlcap_ssv_single = (SingleSelectViewNew_vertical) popupView.findViewById(R.id.dk_state);
        wnlcap_ssv_single.setVisibility(View.VISIBLE);
        wnlcap_ssv_single.setLabel(getString(R.string.kaoqin_daka_status));
        wnlcap_ssv_single.setHint(getString(R.string.kaoqin_select_daka_status));
        wnlcap_ssv_single.setBottomLineStatus(true);
        wnlcap_ssv_single.setEditable(true);

        // This local list of status choices hides the items field inside this method.
        ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
        // 全部
        SelectableItem allItem = new SelectableItem();
        allItem.name = getString(R.string.home_all);
        // An empty id means no status filter; "0" and "1" must match the checks below.
        allItem.id = "";
        items.add(allItem);
        // 正常
        SelectableItem normalItem = new SelectableItem();
        normalItem.name = getString(R.string.normal);
        normalItem.id = "0";
        items.add(normalItem);

        // 异常
        SelectableItem abnormalItem = new SelectableItem();
        abnormalItem.name = getString(R.string.abnormal);
        abnormalItem.id = "1";
        items.add(abnormalItem);
        wnlcap_ssv_single.setValueItems(items);

        // Any status other than "0" or "1", including null or "", selects All.
        if ("0".equals(query.status)) {
            wnlcap_ssv_single.setSelectedItem(normalItem);
        } else if ("1".equals(query.status)) {
            wnlcap_ssv_single.setSelectedItem(abnormalItem);
        } else {
            wnlcap_ssv_single.setSelectedItem(items.get(0));
        }

        SingleTextView_vertical wnlcap_stv_reason = (SingleTextView_vertical) popupView.findViewById(R.id.wnlcap_stv_reason);
        wnlcap_stv_reason.setVisibility(View.GONE);

        wnlcap_esv_select_coustomer = (EmployeeSelectMult_vertical) popupView.findViewById(R.id.wnlcap_esv_select_coustomer);
        if (query.queryType == 2) {
            wnlcap_esv_select_coustomer.setVisibility(View.VISIBLE);
            // 执行人查询
            wnlcap_esv_select_coustomer.setLabel(getString(R.string.employee_title));
            wnlcap_esv_select_coustomer.setHint(getString(R.string.select_emp));
            // Before AppConfig is ready, the employee picker is limited to the SELF data scope.
            if (!AppConfig.ready) {
                wnlcap_esv_select_coustomer.setAclType(DataScope.SELF);
            } else
                wnlcap_esv_select_coustomer.setAclType(DataScope.ALL);

            // mcharge is null after confirming with no employees selected.
            if (mcharge != null) {
                wnlcap_esv_select_coustomer.setSelectedEmployees(mcharge);
            } else {
                wnlcap_esv_select_coustomer.clearSelection();
            }

        } else {
            wnlcap_esv_select_coustomer.setVisibility(View.GONE);
        }

        Button btn_reset = (Button) popupView.findViewById(R.id.wnlcap_btn_reset);
        btn_reset.setOnClickListener(this);

        // The delayed ShowRunnable fires 100 ms after the slide-in ends; for a 300 ms animation it
        // runs at 400 ms.
        this.popupView.showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 20, 0);
        ll_rootView.setVisibility(View.VISIBLE);
        ll_rootView.clearAnimation();
        ll_rootView.startAnimation(slide_in_animation);
        Handler h = new Handler();
        h.postDelayed(new ShowRunnable(this), slide_in_animation.getDuration() + 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cm_topbar_tv_left:
            case R.id.cm_topbar_img_left:
            case R.id.wnlcap_view_leftview:
                if (popupView != null && popupView.isShowing())
                    popupView.dismiss();
                break;
            case R.id.cm_topbar_tv_right:
            case R.id.wnlcap_btn_ok:
                if (popupView != null && popupView.isShowing())
                    popupView.dismiss();
                String startTime = "";
                String endTime = "";
                // ResultHandler dismisses this dialog as its first step, whatever message arrives.
                activity.showProgressDialog("");

                // A blank picker gives "", which drops the date bound from the query.
                startTime = TextUtils.isEmpty(dvhc_startTv.getContent()) ? "" : dvhc_startTv.getDateString("yyyy-MM-dd");
                query.startDate = startTime;
                endTime = TextUtils.isEmpty(dvhc_endTv.getContent()) ? "" : dvhc_endTv.getDateString("yyyy-MM-dd");
                query.endDate = endTime;
                // When nothing is selected, employeeIds becomes "" and mcharge null, so the next
                // popup clears the selector.
                if (wnlcap_esv_select_coustomer.getSelectedEmployees() != null && wnlcap_esv_select_coustomer.getSelectedEmployees().size() > 0) {
                    mcharge = wnlcap_esv_select_coustomer.getSelectedEmployees();
                    query.employeeIds = wnlcap_esv_select_coustomer.getSelectedIds();
                } else {
                    mcharge = null;
                    query.employeeIds = "";
                }

                // The All choice carries id "", so confirming All clears the status filter.
                query.status = wnlcap_ssv_single.getSelectedId();

                // Emptying the list first makes loadNewer send an empty anchor, so the new filter
                // loads from the top instead of merging with old results.
                items.clear();
                adapter.notifyDataSetChanged();
                this.loadNewer();
                break;
            // Reset only clears the form; the query changes and the list reloads when OK is pressed.
            case R.id.wnlcap_btn_reset:
                //清除相关信息
                dvhc_startTv.clearDate();
                dvhc_endTv.clearDate();

                SelectableItem item = new SelectableItem();
                item.name = getString(R.string.home_all);
                item.id = "";
                wnlcap_ssv_single.setSelectedItem(item);

                wnlcap_esv_select_coustomer.clearSelection();
                break;
        }
    }
}
