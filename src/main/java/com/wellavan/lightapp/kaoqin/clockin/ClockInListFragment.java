/*
 * Shows a paged list of attendance records, a filter popup on the right, and a bottom popup for
 * explaining a sign-in or sign-out. Refresh, load-more and the filter's OK button set a date
 * cursor in queryParams from dataList, plus an id when paging older. Each then starts a
 * RequestTask whose reply reaches ClockInHandler. Clicking a schedule entry records its indexes
 * and punchType, opens the explain popup and fills params; its OK listener adds the remark and
 * submits. dataList, punchType, the click indexes, params and remark are package-visible state
 * shared with the helper classes.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.wellavan.lightapp.kaoqin.response.ExplainRequest;
import com.wellavan.lightapp.kaoqin.api.response.ClockInListRequest;
import com.wellavan.lightapp.kaoqin.api.response.SupplementRequest;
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

public class ClockInListFragment extends Fragment
  implements View.OnClickListener
{
  /**
   * The adapter is built on this same instance in onCreateView, so rows are changed in place and
   * then followed by notifyDataSetChanged.
   */
  ArrayList<AttendanceRecord> dataList;
  CustomListview listView;
  DakaListAdapter adapter;
  NoNetView noNetView;
  LinearLayout rootLayout;
  PopupWindow checkApplyPopup;
  PopupWindow explainPopup;
  private CustomPopupFrame explainPopupFrame;
  WqBaseActivity activity;
  private Button cancelButton;
  Button okButton;
  Animation slideInAnimation;
  Animation slideOutAnimation;
  HashMap<String, String> params;
  public ClockQueryParams queryParams;
  private DateViewNoClear_vertical startDateView;
  private DateViewNoClear_vertical endDateView;
  private EmployeeSelectMult_vertical employeeSelectView;
  private SingleSelectViewNew_vertical statusSelectView;
  public List<ContactInfo> selectedEmployees = new ArrayList();
  EditText remarkEdit;
  /**
   * Ranges 1 to 6 after an entry is clicked and is -1 before the first click. Odd values store the
   * remark as sign-in and even values as sign-out. It is sent as data.rg_type.
   */
  int punchType = -1;
  /**
   * Tells the handler whether the pending list reply came from loadNewerData (true) or
   * loadOlderData (false).
   */
  boolean isLoadingLatest = true;
  /**
   * Set by ItemActionListener before the explain popup opens. The handler reads these indexes to
   * find the schedule item whose remark it updates.
   */
  int clickedGroupIndex = -1;
  int clickedItemIndex = -1;
  /**
   * Copy of the submitted text, kept so the handler can write it into the clicked item once the
   * server replies.
   */
  String remark = "";
  /**
   * Created with the fragment, so list replies and submission replies go through one handler bound
   * to this fragment.
   */
  public Handler handler = new ClockInHandler(this);

  /**
   * Entries with a schedule id only use punch type 1 or 2, chosen by isChecked. The schedule id is
   * passed on so that OK sends a supplement request.
   */
  void setPunchTypeAndShowExplain(boolean isChecked, String scheduleId, String recordId, String punchDate)
  {
    if (isChecked)
    {
      this.punchType = 1;
    }
    else
    {
      this.punchType = 2;
    }
    showExplainPopup(scheduleId, recordId, punchDate);
  }

  /**
   * Maps groupIndex 0, 1 and 2 to the pairs 1/2, 3/4 and 5/6, taking the odd value when isChecked;
   * for example, index 1 unchecked gives 4. Any other index keeps the previous punchType. The
   * empty schedule id makes OK send an explain request.
   */
  void showExplainForPunchType(int groupIndex, boolean isChecked, String recordId, String punchDate)
  {
    if (groupIndex == 0)
    {
      if (isChecked)
      {
        this.punchType = 1;
      }
      else
      {
        this.punchType = 2;
      }
    }
    else if (groupIndex == 1)
    {
      if (isChecked)
      {
        this.punchType = 3;
      }
      else
      {
        this.punchType = 4;
      }
    }
    else if (groupIndex == 2)
    {
      if (isChecked)
      {
        this.punchType = 5;
      }
      else
      {
        this.punchType = 6;
      }
    }
    showExplainPopup("", recordId, punchDate);
  }

  private void showExplainPopup(String scheduleId, String recordId, String punchDate)
  {
    // The popup and its views are inflated once and reused; later calls only reset their state.
    if (this.explainPopup == null)
    {
      this.explainPopupFrame = ((CustomPopupFrame)((LayoutInflater)this.activity.getSystemService("layout_inflater"))
          .inflate(R.layout.wq_newkaoqin_pop_explain, null));
      this.remarkEdit = ((EditText)this.explainPopupFrame.findViewById(R.id.id_newkaoqin_et_explain));
      this.cancelButton = ((Button)this.explainPopupFrame.findViewById(R.id.id_newkaoqin_btn_cancle));
      this.okButton = ((Button)this.explainPopupFrame.findViewById(R.id.id_newkaoqin_btn_ok));
      this.explainPopup = new PopupWindow(this.explainPopupFrame, -1, -1, true);
      // 21 is SOFT_INPUT_ADJUST_RESIZE (16) plus SOFT_INPUT_STATE_ALWAYS_VISIBLE (5): the keyboard
      // opens and the layout resizes around it.
      this.explainPopup.setSoftInputMode(21);
      this.explainPopup.setOutsideTouchable(true);
      // A non-null background lets the popup respond to outside touches and the back key.
      this.explainPopup.setBackgroundDrawable(new BitmapDrawable());
    }
    // Each showing starts with an empty remark and OK disabled; the text watcher decides when OK
    // changes.
    this.remarkEdit.setText("");
    this.okButton.setEnabled(false);
    this.remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
    // Gravity 80 is BOTTOM, placed in the list's window.
    this.explainPopup.showAtLocation(this.listView, 80, 0, 0);
    this.explainPopupFrame.setPopWindow(this.explainPopup);
    // A new map for each showing keeps keys from an earlier entry, such as a schedule id, out of
    // this submission. The remark is added later by the OK listener.
    this.params = new HashMap<>();
    if (!TextUtils.isEmpty(scheduleId))
    {
      this.params.put("data.schedule_id", scheduleId);
    }
    this.params.put("data.id", recordId);
    this.params.put("data.rg_type", String.valueOf(this.punchType));
    this.params.put("data.date", punchDate);
    this.cancelButton.setOnClickListener(new ExplainCancelClickListener(this));
    // The schedule id captured here decides, when OK is pressed, between the supplement and the
    // explain request.
    this.okButton.setOnClickListener(new ExplainOkClickListener(this, scheduleId));
  }

  private void initQueryData()
  {
    // queryType starts at 1, which keeps the employee selector hidden in the filter popup.
    this.queryParams = new ClockQueryParams();
    this.queryParams.queryType = 1;
    this.dataList = new ArrayList();
  }

  /**
   * Requests rows newer than the first row's date, with a blank cursor date when nothing is
   * loaded. It leaves cursorId at whatever the last older load set.
   */
  final void loadNewerData()
  {
    String token = LoginSettings.getInstance().getToken(this.activity);
    this.queryParams.direction = "after";
    this.isLoadingLatest = true;
    if ((this.dataList != null) && (this.dataList.size() > 0))
    {
      this.queryParams.cursorDate = this.dataList.get(0).date;
    }
    else
    {
      this.queryParams.cursorDate = "";
    }
    ClockInListRequest request = new ClockInListRequest(token, this.queryParams);
    RequestTask task = new RequestTask(this.handler, request);
    task.start();
  }

  /**
   * Uses the last row's date and id as the cursor for the next older page; both are blank when the
   * list is empty.
   */
  final void loadOlderData()
  {
    String token = LoginSettings.getInstance().getToken(this.activity);
    this.queryParams.direction = "before";
    this.isLoadingLatest = false;
    if ((this.dataList != null) && (this.dataList.size() > 0))
    {
      this.queryParams.cursorDate = this.dataList.get(this.dataList.size() - 1).date;
      this.queryParams.cursorId = this.dataList.get(this.dataList.size() - 1).id;
    }
    else
    {
      this.queryParams.cursorDate = "";
      this.queryParams.cursorId = "";
    }
    ClockInListRequest request = new ClockInListRequest(token, this.queryParams);
    RequestTask task = new RequestTask(this.handler, request);
    task.start();
  }

  /**
   * Sends params, including data.remark, as an explain request; the handler closes the progress
   * dialog when any reply arrives.
   */
  final void submitAttendanceRecord()
  {
    String token = LoginSettings.getInstance().getToken(this.activity);
    this.activity.showProgressDialog("");
    ExplainRequest request = new ExplainRequest(token, this.params);
    RequestTask task = new RequestTask(this.handler, request);
    task.start();
  }

  /**
   * Same flow as submitAttendanceRecord, but as a supplement request; it is chosen when the
   * clicked entry has a schedule id.
   */
  final void submitAttendanceUpdate()
  {
    String token = LoginSettings.getInstance().getToken(this.activity);
    this.activity.showProgressDialog("");
    SupplementRequest request = new SupplementRequest(token, this.params);
    RequestTask task = new RequestTask(this.handler, request);
    task.start();
  }

  /**
   * Builds a new filter popup on each call and fills its fields from queryParams and
   * selectedEmployees, so it shows the last applied filter, not earlier unapplied edits.
   */
  public void showFilterPopup()
  {
    LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    View contentView = inflater.inflate(R.layout.wq_newkaoqin_layout_check_apply_pop, null, false);
    this.checkApplyPopup = new CheckApplyPopup(this, contentView, -1, -1, true);
    this.slideInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_right_in);
    this.slideOutAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_right_out);
    // The window animation is turned off and the slide plays on rootLayout instead, so
    // CheckApplyPopup can run the matching slide-out before closing.
    this.checkApplyPopup.setAnimationStyle(0);
    this.checkApplyPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
    this.checkApplyPopup.setOutsideTouchable(true);
    this.rootLayout = ((LinearLayout)contentView.findViewById(R.id.wnlcap_root));
    ImageView btnLeft = (ImageView)contentView.findViewById(R.id.cm_topbar_img_left);
    btnLeft.setOnClickListener(this);
    btnLeft.setVisibility(View.GONE);
    TextView leftBtn = (TextView)contentView.findViewById(R.id.cm_topbar_tv_left);
    leftBtn.setOnClickListener(this);
    leftBtn.setVisibility(View.VISIBLE);
    TextView tvRight = (TextView)contentView.findViewById(R.id.cm_topbar_tv_right);
    tvRight.setVisibility(View.GONE);
    tvRight.setOnClickListener(this);
    tvRight.setText(getString(R.string.ok));
    tvRight.setTextColor(getResources().getColor(R.color.index_more_title));
    TextView topBarTitle = (TextView)contentView.findViewById(R.id.cm_topbar_tv_center);
    topBarTitle.setText(getString(R.string.customer_str_screeningwithspace));
    contentView.findViewById(R.id.wnlcap_view_leftview).setOnClickListener(this);
    contentView.findViewById(R.id.wnlcap_btn_ok).setOnClickListener(this);
    this.startDateView = ((DateViewNoClear_vertical)contentView.findViewById(R.id.wnlcap_dvhc_start_time));
    this.startDateView.setLabel(getString(R.string.start_date));
    this.startDateView.setHint(getString(R.string.pleaseSelect) + getString(R.string.start_date));
    this.startDateView.setBottomLineStatus(true);
    this.startDateView.setType(0);
    // Stored dates are yyyy-MM-dd strings; an empty one clears the picker.
    if (!TextUtils.isEmpty(this.queryParams.startDate))
    {
      HashMap startDateMap = CalendarHelper.getInstance().parseDateToMap(this.queryParams.startDate, "yyyy-MM-dd");
      this.startDateView.setDate(startDateMap);
    }
    else
    {
      this.startDateView.clearDate();
    }
    this.endDateView = ((DateViewNoClear_vertical)contentView.findViewById(R.id.wnlcap_dvhc_end_time));
    this.endDateView.setBottomLineStatus(true);
    this.endDateView.setLabel(getString(R.string.end_date));
    this.endDateView.setHint(getString(R.string.pleaseSelect) + getString(R.string.end_date));
    this.endDateView.setType(0);
    if (!TextUtils.isEmpty(this.queryParams.endDate))
    {
      HashMap endDateMap = CalendarHelper.getInstance().parseDateToMap(this.queryParams.endDate, "yyyy-MM-dd");
      this.endDateView.setDate(endDateMap);
    }
    else
    {
      this.endDateView.clearDate();
    }
    this.statusSelectView = ((SingleSelectViewNew_vertical)contentView.findViewById(R.id.dk_state));
    this.statusSelectView.setVisibility(View.VISIBLE);
    this.statusSelectView.setLabel(getString(R.string.kaoqin_daka_status));
    this.statusSelectView.setHint(getString(R.string.kaoqin_select_daka_status));
    this.statusSelectView.setBottomLineStatus(true);
    this.statusSelectView.setEditable(true);
    // The first entry, with an empty id, is the "all" option; ids "0" and "1" are normal and
    // abnormal.
    List values = new ArrayList();

    SelectableItem mSelectableItem = new SelectableItem();
    mSelectableItem.name = getString(R.string.home_all);
    mSelectableItem.id = "";
    values.add(mSelectableItem);
    SelectableItem item0 = new SelectableItem();
    item0.name = getString(R.string.normal);
    item0.id = "0";
    values.add(item0);
    SelectableItem item1 = new SelectableItem();
    item1.name = getString(R.string.abnormal);
    item1.id = "1";
    values.add(item1);
    this.statusSelectView.setValueItems(values);
    // Preselects by queryParams.status; any value other than "0" or "1", null included, falls back
    // to the "all" entry.
    if ("0".equals(this.queryParams.status))
      this.statusSelectView.setSelectedItem(item0);
    else if ("1".equals(this.queryParams.status))
      this.statusSelectView.setSelectedItem(item1);
    else {
      this.statusSelectView.setSelectedItem(mSelectableItem);
    }

    SingleTextView_vertical stvReason = (SingleTextView_vertical)contentView.findViewById(R.id.wnlcap_stv_reason);
    stvReason.setVisibility(View.GONE);
    this.employeeSelectView = ((EmployeeSelectMult_vertical)contentView.findViewById(R.id.wnlcap_esv_select_coustomer));
    // The employee picker appears only for queryType 2. It covers all data when
    // AppConfig.hasAllDataAcl is set and only the user's own data otherwise.
    if (this.queryParams.queryType == 2)
    {
      this.employeeSelectView.setVisibility(View.VISIBLE);
      this.employeeSelectView.setLabel(getString(R.string.employee_title));
      this.employeeSelectView.setHint(getString(R.string.select_emp));

      if (!AppConfig.hasAllDataAcl)
      {
        this.employeeSelectView.setAclType(OfflineDataManager.DataScope.SELF);
      }
      else
      {
        this.employeeSelectView.setAclType(OfflineDataManager.DataScope.ALL);
      }
      if (this.selectedEmployees != null)
        this.employeeSelectView.setSelectedEmployees(this.selectedEmployees);
      else
        this.employeeSelectView.clearSelection();
    }
    else
    {
      this.employeeSelectView.setVisibility(View.GONE);
    }
    ((Button)contentView.findViewById(R.id.wnlcap_btn_reset)).setOnClickListener(this);
    // Gravity 5 is RIGHT, so the panel sits at the right edge, offset by 20 pixels.
    this.checkApplyPopup.showAtLocation(this.activity.getWindow().getDecorView(), 5, 20, 0);
    this.rootLayout.setVisibility(View.VISIBLE);
    this.rootLayout.clearAnimation();
    this.rootLayout.startAnimation(this.slideInAnimation);
    // Sets rootLayout visible again 100 ms after the slide-in animation's duration ends.
    new Handler().postDelayed(new ShowRootLayoutRunnable(this), this.slideInAnimation.getDuration() + 100L);
  }

  /**
   * Back, the outside area and the left text only dismiss the popup. OK applies the filter and
   * reloads. Reset clears the fields but neither changes queryParams, closes the popup nor reloads.
   */
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.wnlcap_view_leftview:
    case R.id.cm_topbar_img_left:
    case R.id.cm_topbar_tv_left:
      if ((this.checkApplyPopup != null) && (this.checkApplyPopup.isShowing()))
        this.checkApplyPopup.dismiss();
      break;
    case R.id.cm_topbar_tv_right:
    case R.id.wnlcap_btn_ok:
      if ((this.checkApplyPopup != null) && (this.checkApplyPopup.isShowing()))
      {
        this.checkApplyPopup.dismiss();
      }
      // The handler closes this dialog when the list reply arrives.
      this.activity.showProgressDialog("");
      String start = "";
      if (!TextUtils.isEmpty(this.startDateView.getContent()))
        start = this.startDateView.getDateString("yyyy-MM-dd");
      this.queryParams.startDate = start;
      String end = "";
      if (!TextUtils.isEmpty(this.endDateView.getContent()))
        end = this.endDateView.getDateString("yyyy-MM-dd");
      this.queryParams.endDate = end;
      // An empty selection clears both the remembered employees and the id filter, so the next
      // popup opens with no employees chosen.
      if ((this.employeeSelectView.getSelectedEmployees() != null) && (this.employeeSelectView.getSelectedEmployees().size() > 0))
      {
        this.selectedEmployees = this.employeeSelectView.getSelectedEmployees();
        this.queryParams.employeeIds = this.employeeSelectView.getSelectedIds();
      }
      else
      {
        this.selectedEmployees = null;
        this.queryParams.employeeIds = "";
      }

      this.queryParams.status = this.statusSelectView.getSelectedId();
      // Clearing first makes loadNewerData send a blank cursor, so the filtered query starts from
      // scratch instead of after the old first row.
      this.dataList.clear();
      this.adapter.notifyDataSetChanged();
      loadNewerData();
      break;
    case R.id.wnlcap_btn_reset:
      this.startDateView.clearDate();
      this.endDateView.clearDate();

      // Selects a new item with the empty "all" id rather than the instance created in
      // showFilterPopup.
      SelectableItem item = new SelectableItem();
      item.name = getString(R.string.home_all);
      item.id = "";
      this.statusSelectView.setSelectedItem(item);
      this.employeeSelectView.clearSelection();
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The hosting activity must be a WqBaseActivity; it supplies the token context, the progress
    // dialog and the inflater for the popups.
    this.activity = ((WqBaseActivity)getActivity());
    // Runs before the adapter is created, so the adapter gets the same dataList that the handler
    // later fills.
    initQueryData();
    View rootView = inflater.inflate(R.layout.wq_newkaoqin_dakalist_fragment, null);
    this.listView = ((CustomListview)rootView.findViewById(R.id.wndf_clv_my));
    this.adapter = new DakaListAdapter(this.activity, this.dataList, true);
    this.adapter.setChildClickListener(new ItemActionListener(this));
    this.listView.setAdapter(this.adapter);
    this.listView.setonRefreshListener(new RefreshListener(this));
    this.listView.setonHistoryListener(new LoadMoreListener(this));
    this.listView.setHeadViewBackgroundResource(R.color.system_bg);
    this.listView.setFooterViewBackgroundResource(R.color.system_bg);
    // Load-more stays off until a reply reports a full page.
    this.listView.disableLoadMore();
    // Starts the first load; NetErrorRetryListener calls the same method to retry.
    this.listView.startRefresh();
    this.listView.setOnItemClickListener(new ItemClickListener(this));
    this.noNetView = ((NoNetView)rootView.findViewById(R.id.nnv_view));
    return rootView;
  }
}
