/*
 * Shows a paged list of attendance punch records, with pull-to-refresh, load-more and a slide-in
 * filter popup. This fragment owns the shared state that the package's listeners, runnables and
 * PunchListHandler read and change directly: records, adapter, queryParams, refreshing and the
 * popup views. loadAfter and loadBefore send a ClockInListRequest through RequestTask with the
 * handler, and PunchListHandler merges each reply into records. Confirming the filter copies the
 * popup fields into queryParams, empties the list and reloads from the start.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.app.Activity;
import android.app.Fragment;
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

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kaoqin.adapter.DakaListAdapter;
import com.wellavan.lightapp.kaoqin.api.response.ClockInListRequest;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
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

public class PunchListFragment extends Fragment implements View.OnClickListener{

	WqBaseActivity activity;
	CustomListview listView;
	/**
	 * Receives request results; it is built in the constructor, so it exists before the first load
	 * in onCreateView.
	 */
	public Handler handler;
	NoNetView noNetView;
	

	
	/**
	 * The first element gives loadAfter its cursor and the last gives loadBefore its cursor.
	 */
	ArrayList<AttendanceRecord> records;
	DakaListAdapter adapter;
	
	/**
	 * Filter and paging state sent with every request; direction and cursor are overwritten on
	 * each load.
	 */
	public ClockQueryParams queryParams;
	public List<ContactInfo> selectedEmployees = new ArrayList<ContactInfo>();
	/**
	 * True while the pending request came from loadAfter and false for loadBefore;
	 * PunchListHandler uses it to choose between prepending or replacing and appending.
	 */
	boolean refreshing = true;
	/**
	 * Set by showFilterPopup, so these stay null until the popup is first shown; FilterPopup and
	 * the runnables reach them directly.
	 */
	PopupWindow filterPopup;
	LinearLayout popupRoot;
	//窗口显示动画
	private Animation slideInAnimation;
	// 窗口隐藏切换动画
	Animation slideOutAnimation;
	
	


	
	/**
	 * The handler is created here, before any view exists.
	 */
	public PunchListFragment(){
		handler = new PunchListHandler(PunchListFragment.this);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	/**
	 * Called from onCreateView, so the filter and records reset whenever the view is recreated;
	 * queryType 2 turns on the employee field in the filter popup.
	 */
	private void initQuery() {
		this.queryParams = new ClockQueryParams();
		queryParams.queryType = 2;
		records = new ArrayList<AttendanceRecord>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (WqBaseActivity) getActivity();
		initQuery();
		
		View v = inflater.inflate(R.layout.wq_newkaoqin_dakalist_fragment,null);
		listView = (CustomListview) v.findViewById(R.id.wndf_clv_my);
		

		// The adapter holds this same list instance, so later changes to records appear after
		// notifyDataSetChanged.
		records = new ArrayList<AttendanceRecord>();
		adapter = new DakaListAdapter(activity,records,false);
	
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new PunchRefreshListener(PunchListFragment.this));
		listView.setonHistoryListener(new PunchHistoryListener(PunchListFragment.this));
		listView.setHeadViewBackgroundResource(R.color.system_bg);
		listView.setFooterViewBackgroundResource(R.color.system_bg);
		// Load-more stays off until a reply enables it; PunchListHandler turns it on after a full
		// page.
		listView.disableHistory();
		// Starts the first load as soon as the view is built.
		listView.startRefresh();
		
		listView.setOnItemClickListener(new PunchItemClickListener(PunchListFragment.this));
		noNetView = (NoNetView) v.findViewById(R.id.nnv_view);
	
		return v;
	}
	

	
	/**
	 * Requests records relative to the first held record, or from the start with an empty cursor
	 * when the list is empty. refreshing is set before the task starts so the handler treats the
	 * reply as a refresh.
	 */
	final void loadAfter(){
		String token = LoginSettings.getInstance().getToken(
				activity);
		queryParams.direction = "after";
		refreshing = true;
		if(records!= null && records.size() > 0){
			queryParams.cursor = records.get(0).cursor;
		}else{
			queryParams.cursor = "";
		}
		ClockInListRequest request = new ClockInListRequest(token, queryParams);
		RequestTask task = new RequestTask(handler, request);
		task.start();	
	}
	/**
	 * Counterpart of loadAfter for load-more: the cursor is the last held record, and refreshing
	 * is false so the reply is appended.
	 */
	final void loadBefore(){
		String token = LoginSettings.getInstance().getToken(
				activity);
		queryParams.direction = "before";
		refreshing = false;
		if(records!= null && records.size() > 0){
			queryParams.cursor = records.get(records.size()-1).cursor;
		}else{
			queryParams.cursor = "";
		}
		ClockInListRequest request = new ClockInListRequest(token, queryParams);
		RequestTask task = new RequestTask(handler, request);
		task.start();	
	}
	
	
	

	private DateViewNoClear_vertical startDateView;
	private DateViewNoClear_vertical endDateView;
	private EmployeeSelectMult_vertical employeeView;
	private SingleSelectViewNew_vertical statusView;


	/**
	 * Builds a fresh popup on each call and fills its fields from queryParams and
	 * selectedEmployees, so edits that were not confirmed last time are dropped. The animations
	 * are also loaded here, and FilterPopup.dismiss needs slideOutAnimation to be set.
	 */
	public void showFilterPopup() {
		View view = ((LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.wq_newkaoqin_layout_check_apply_pop, null, false);
		filterPopup = new FilterPopup(PunchListFragment.this,view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		//初始化显示和隐藏动画
		slideInAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.slide_right_in);
		slideOutAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.slide_right_out);
		
		// Turns off the window's own animation; the slide-in and slide-out run on popupRoot
		// instead.
		filterPopup.setAnimationStyle(0);
		filterPopup
				.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#4d000000")));
		// Combined with the translucent background, this lets a tap outside the popup close it
		// through the animated dismiss.
		filterPopup.setOutsideTouchable(true);
		popupRoot = (LinearLayout) view.findViewById(R.id.wnlcap_root);

		ImageView ivLeft = (ImageView) view
				.findViewById(R.id.cm_topbar_img_left);
		ivLeft.setOnClickListener(this);
		ivLeft.setVisibility(View.GONE);
		TextView tvLeft = (TextView) view.findViewById(R.id.cm_topbar_tv_left);
		tvLeft.setOnClickListener(this);
		tvLeft.setVisibility(View.VISIBLE);
		TextView tvRight = (TextView) view
				.findViewById(R.id.cm_topbar_tv_right);
		tvRight.setVisibility(View.GONE);
		tvRight.setOnClickListener(this);
		tvRight.setText(getString(R.string.ok));
		tvRight.setTextColor(getResources().getColor(
				R.color.index_more_title));
		TextView title = (TextView) view
				.findViewById(R.id.cm_topbar_tv_center);
		title.setText(getString(R.string.customer_str_screeningwithspace));

		View leftView = view
				.findViewById(R.id.wnlcap_view_leftview);
		leftView.setOnClickListener(this);
		View btnOk = view.findViewById(R.id.wnlcap_btn_ok);
		btnOk.setOnClickListener(this);

		startDateView = (DateViewNoClear_vertical) view
				.findViewById(R.id.wnlcap_dvhc_start_time);
		startDateView.setLabel(getString(R.string.start_date));
		startDateView.setHint(getString(R.string.pleaseSelect)
				+ getString(R.string.start_date));
		startDateView.setBottomLineStatus(true);
		startDateView.setType(0);

		// Stored dates use yyyy-MM-dd, the same format that onClick writes back.
		if (!TextUtils.isEmpty(queryParams.startDate)) {
			HashMap<String, String> startDate = CalendarHelper.getInstance()
					.parseDateToMap(queryParams.startDate, "yyyy-MM-dd");
			startDateView.setDate(startDate);
		} else {
			startDateView.clearDate();
		}

		endDateView = (DateViewNoClear_vertical) view
				.findViewById(R.id.wnlcap_dvhc_end_time);
		endDateView.setBottomLineStatus(true);
		endDateView.setLabel(getString(R.string.end_date));
		endDateView.setHint(getString(R.string.pleaseSelect)
				+ getString(R.string.end_date));
		endDateView.setType(0);

		if (!TextUtils.isEmpty(queryParams.endDate)) {
			HashMap<String, String> endDate = CalendarHelper.getInstance()
					.parseDateToMap(queryParams.endDate, "yyyy-MM-dd");
			endDateView.setDate(endDate);
		} else {
			endDateView.clearDate();
		}

		statusView = (SingleSelectViewNew_vertical) view.findViewById(R.id.dk_state);
		statusView.setVisibility(View.VISIBLE);
		statusView.setLabel(getString(R.string.kaoqin_daka_status));
		statusView.setHint(getString(R.string.kaoqin_select_daka_status));
		statusView.setBottomLineStatus(true);
		statusView.setEditable(true);
		// Status ids: "" means all, "0" normal and "1" abnormal. Any other stored status shows
		// All.
		ArrayList<SelectableItem> itemList = new ArrayList<SelectableItem>();
		SelectableItem item1 = new SelectableItem();
		item1.name = getString(R.string.home_all);
		item1.id = "";
		itemList.add(item1);
		SelectableItem item2 = new SelectableItem();
		item2.name = getString(R.string.normal);
		item2.id = "0" ;
		itemList.add(item2);
		SelectableItem item3 = new SelectableItem();
		item3.name = getString(R.string.abnormal);
		item3.id = "1";
		itemList.add(item3);
		statusView.setValueItems(itemList);
		if("0".equals(queryParams.status)){
			statusView.setSelectedItem(item2);
		}else if("1".equals(queryParams.status)){
			statusView.setSelectedItem(item3);
		}else{
			statusView.setSelectedItem(item1);
		}
		
		SingleTextView_vertical reasonView = (SingleTextView_vertical) view.findViewById(R.id.wnlcap_stv_reason);

		reasonView.setVisibility(View.GONE);

		employeeView = (EmployeeSelectMult_vertical) view
				.findViewById(R.id.wnlcap_esv_select_coustomer);
		if (queryParams.queryType == 2) {
			employeeView.setVisibility(View.VISIBLE);
			employeeView.setLabel(getString(R.string.employee_title));
			employeeView.setHint(getString(R.string.select_emp));
			// AppConfig.ready chooses whether the picker is limited to the user's own scope or
			// covers all data.
			if (!AppConfig.ready) {
				employeeView.setAclType(DataScope.SELF);
			} else {
				employeeView.setAclType(DataScope.ALL);
			}
			// null means no employees are selected. A confirm with an empty selection stores
			// null.
			if (this.selectedEmployees != null) {
				employeeView.setSelectedEmployees(selectedEmployees);
			} else {
				employeeView.clearSelection();
			}
		} else {
			employeeView.setVisibility(View.GONE);
		}

		Button resetBtn = (Button) view.findViewById(R.id.wnlcap_btn_reset);
		resetBtn.setOnClickListener(this);
		// Anchored to the decor view at the right edge, offset by 20 px.
		filterPopup.showAtLocation(
				activity.getWindow().getDecorView(), Gravity.RIGHT, 20, 0);
		popupRoot.setVisibility(View.VISIBLE);
		popupRoot.clearAnimation();
		popupRoot.startAnimation(slideInAnimation);
		// The delay is the animation length plus 100 ms; for example, a 300 ms slide-in gives a
		// 400 ms delay.
		new Handler().postDelayed(new PopupShowRunnable(PunchListFragment.this),
				slideInAnimation.getDuration() + 100);
	}

	/**
	 * Handles clicks for the popup controls registered in showFilterPopup. The three close targets
	 * only dismiss, with animation.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.cm_topbar_img_left:
		case R.id.cm_topbar_tv_left:
		case R.id.wnlcap_view_leftview:
			if (filterPopup != null && filterPopup.isShowing()) {
				filterPopup.dismiss();
				}
			break;
		case R.id.cm_topbar_tv_right:
		case R.id.wnlcap_btn_ok:
			if (filterPopup != null && filterPopup.isShowing()) {
				filterPopup.dismiss();
			}
			// PunchListHandler closes this dialog when the reply arrives.
			activity.showProgressDialog("");
			String startTime = "";
			// An empty getContent means no date was picked, so that bound is sent as an empty
			// string.
			if (!TextUtils.isEmpty(startDateView.getContent())) {
				startTime = startDateView.getDateString("yyyy-MM-dd");
			}
			queryParams.startDate = startTime;
			String endTime = "";
			if (!TextUtils.isEmpty(endDateView.getContent())) {
				endTime = endDateView.getDateString("yyyy-MM-dd");
			}
			queryParams.endDate = endTime;
			// An empty selection is stored as null and "".
			if(employeeView.getSelectedEmployees() != null && employeeView.getSelectedEmployees().size() > 0){
				selectedEmployees = employeeView.getSelectedEmployees();
				queryParams.employeeIds = employeeView.getSelectedIds();
			}else{
				selectedEmployees = null;
				queryParams.employeeIds = "";
			}

			
			queryParams.status = statusView.getSelectedId();

			// Clearing first makes loadAfter send an empty cursor, so the list reloads from the
			// start under the new filter.
			records.clear();
			adapter.notifyDataSetChanged();
			loadAfter();
			break;

		case R.id.wnlcap_btn_reset:
			// Reset clears the fields but neither reloads the list nor closes the popup.
			// queryParams changes, and the list reloads, only on confirm.
			startDateView.clearDate();
			endDateView.clearDate();
			// Selects All by building an item with the same name and the id "" used by the first
			// entry in the list.
			SelectableItem item1 = new SelectableItem();
			item1.name = getString(R.string.home_all);
			item1.id = "";
			statusView.setSelectedItem(item1);
			
			employeeView.clearSelection();

			break;
		default:
			break;
		}
	}

}
