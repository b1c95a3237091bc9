/*
 * Shows tracked people as a list, with the signed-in user pinned as a header row, a letter sidebar
 * and a status filter popup. onCreateView wires the views, seeds otherPersons from the shared
 * TrackerDataManager and starts a DetailRequest whose reply goes to a TrackerMapHandler. Incoming
 * data passes through refreshList, which separates the user's own record from the others and
 * stores the resulting lists in the manager. initList must run after onCreateView, and
 * filterByStatus after initList, because each needs views, lists or the adapter that the earlier
 * step creates.
 */
package com.wellavan.lightwork.tracker;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.umeng.analytics.MobclickAgent;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.kehu.share.view.SideBar;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightwork.tracker.response.DetailParams;
import com.wellavan.lightwork.tracker.response.DetailRequest;
import com.wellavan.lightwork.tracker.model.LocationInfo;
import com.wellavan.lightwork.tracker.model.TrackerDataManager;
import com.wellavan.lightwork.tracker.model.TrackerListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TrackerListFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onCreateView to the shared TrackerDataManager instance; refreshList writes the search
	 * and main item lists through it.
	 */
	TrackerDataManager trackerManager;
	LinearLayout headLayout;

	View rootView;

	public RelativeLayout haveDataLayout;

	public View floatHead;

	private TextView catalogTop;

	private TextView countTop;

	private ImageView selectTop;

	private PopupWindow filterPopup;

	ListView listView;

	private View listHeader;

	private TextView dialogText;

	SideBar sideBar;
	Handler handler;

	private View popupView;

	/**
	 * Rows of the filter popup; filterByStatus paints the chosen row #ff9008 and resets the other
	 * three to the selector color list.
	 */
	private TextView itemAll, itemNormal, itemAbnormal, itemNoLocate;

	public ArrayList<LocationInfo> persons;

	/**
	 * Holds everyone except the signed-in user; every status filter draws from this list, and
	 * initList hands it to the adapter.
	 */
	private ArrayList<LocationInfo> otherPersons;

	private ArrayList<LocationInfo> abnormalList;
	
	public TrackerListAdapter adapter;

	boolean expanded = false;

	private LoadingDialog loadingDialog;

	public int filterType = 1;

	public int filterState = 0;
	boolean refreshing = false;
	NoNetView noNetView;

	/**
	 * Epoch milliseconds of the last request that requestData started; the initial 0 lets the
	 * first call through.
	 */
	public long lastRefreshTime = 0;

	public static int refreshIntervalSeconds = 5 * 60;

	// 搜索结果当前人状态
	public interface TrackerFilterListener {
		public void onResult(boolean isSelfNormal, ArrayList<LocationInfo> others);
	}

	/**
	 * Package-level entry points that let other classes in the package reach the private
	 * refreshList and rotateArrow; the raw list is passed on unchecked as ArrayList<LocationInfo>.
	 */
	static void refreshList(TrackerListFragment fragment, ArrayList list) {
		fragment.refreshList(list);
	}

	static void rotateArrow(TrackerListFragment fragment, boolean expand) {
		fragment.rotateArrow(expand);
	}

	/**
	 * Pushes the user's own status to the first TrackerMainActivity found in ExmobiApp.activities:
	 * status "2" passes true with statusDesc, and any other status passes false with empty text. A
	 * null list, or no such activity, changes nothing.
	 */
	private void updateMainStatus(LocationInfo item) {
		ArrayList<Activity> activityList = ExmobiApp.activities;
		if (activityList == null) {
			return;
		}

		int count = activityList.size();

		for (int i = 0; i < count; i++) {
			Activity oneActivity = activityList.get(i);

			if (oneActivity instanceof TrackerMainActivity) {

				TrackerMainActivity main = (TrackerMainActivity) oneActivity;
				if (null != main) {
					// 2代表异常
					if ("2".equals(item.status)) {
						main.showSelfStatus(true, item.statusDesc);
					} else {
						main.showSelfStatus(false, "");
					}
				}
				break;
			}
		}
	}

	public TrackerFilterListener listener;

	boolean singleTrack = true;

	/**
	 * 启动地图页面
	 * 
	 * @param item
	 *            如果item不为null，传入item代表的人
	 * @param singleMode
	 *            是否单人模式
	 */
	final void openMap(LocationInfo item, boolean singleMode) {
		// Extras are added only for a non-null item, so openMap(null, x) opens the map with no
		// person and no isSingle flag; singleMode true forces isSingle to true, and otherwise
		// singleTrack decides.
		Intent intent = new Intent(getActivity(), TrackerMapActivity.class);
		if (item != null) {
			if (singleMode) {
				intent.putExtra("isSingle", true);
			} else {
				intent.putExtra("isSingle", singleTrack);
			}
			intent.putExtra("phonenum", item.mobile);
			intent.putExtra("userid", item.id);
			intent.putExtra("username", item.name);
		}
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * Rebuilds the lists from fresh records. Each record gets its initial. The record whose id
	 * equals the signed-in user id becomes the manager's selected record and updates the main
	 * screen; the others go to otherPersons, and any record with status "2" joins abnormalList.
	 * Example: self(2), A(1), B(2) gives otherPersons [A, B] and abnormalList [self, B]. The
	 * adapter and the counter are not touched here.
	 */
	private void refreshList(ArrayList<LocationInfo> data) {

		ArrayList<LocationInfo> datas = markInitials(data);

		// 非自己的人
		otherPersons.clear();

		// 异常列表
		abnormalList.clear();

		final int count = datas.size();
		for (int i = 0; i < count; i++) {
			LocationInfo model = datas.get(i);
			// 独立选中
			String userId = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance().getApplicationContext());
			if (model.id.equals(userId)) {
				TrackerDataManager.getInstance().setSelected(model);
				updateMainStatus(model);
			} else {
				otherPersons.add(model);
			}

			if ("2".equals(model.status)) {
				abnormalList.add(model);
			}

		}
		// Each manager list is cleared before it is filled, so repeated refreshes do not duplicate
		// entries: search items get the abnormal list and main items get the non-self list.
		trackerManager.clearSearchItems();
		trackerManager.addSearchItems(abnormalList);
		trackerManager.clearItems();
		trackerManager.addItems(otherPersons);

	}

	/**
	 * Rebuilds the adapter from otherPersons for one status: 0 all, 1 normal ("1"), 2 abnormal
	 * ("2"), 3 no location ("3"). isSelfNormal ends true when the user's own record matches the
	 * chosen status, and then the header row is shown and counted. Types 1 to 3 read the selected
	 * record's status, so that record must not be null there.
	 */
	public void filterByStatus(int filterType) {
		ArrayList<LocationInfo> newList = new ArrayList<LocationInfo>();

		LocationInfo item = TrackerDataManager.getInstance().getSelected();
		boolean isSelfNormal = true;
		ColorStateList textcolor = getResources().getColorStateList(R.color.tv_bg_ff9008_selector);

		// 全部
		if (filterType == 0) {
			isSelfNormal = true;
			newList.addAll(otherPersons);
			itemAll.setTextColor(Color.parseColor("#ff9008"));
			itemNormal.setTextColor(textcolor);
			itemAbnormal.setTextColor(textcolor);
			itemNoLocate.setTextColor(textcolor);
			catalogTop.setText(getString(R.string.home_all));
		}
		// 正常
		else if (filterType == 1) {
			if ("1".equals(item.status)) {
				isSelfNormal = true;
			} else {
				isSelfNormal = false;
			}
			catalogTop.setText(getString(R.string.normal));
			for (LocationInfo model : otherPersons) {
				if ("1".contains(model.status)) {
					newList.add(model);
				}
			}
			itemAll.setTextColor(textcolor);
			itemNormal.setTextColor(Color.parseColor("#ff9008"));
			itemAbnormal.setTextColor(textcolor);
			itemNoLocate.setTextColor(textcolor);
		}
		// 异常
		else if (filterType == 2) {
			if ("2".equals(item.status)) {
				isSelfNormal = true;
			} else {
				isSelfNormal = false;
			}
			catalogTop.setText(getString(R.string.abnormal));
			for (LocationInfo model : otherPersons) {
				if ("2".contains(model.status)) {
					newList.add(model);
				}
			}
			itemAll.setTextColor(textcolor);
			itemNormal.setTextColor(textcolor);
			itemAbnormal.setTextColor(Color.parseColor("#ff9008"));
			itemNoLocate.setTextColor(textcolor);

		}
		// 没有信号
		else if (filterType == 3) {
			if ("3".equals(item.status)) {
				isSelfNormal = true;
			} else {
				isSelfNormal = false;
			}
			catalogTop.setText(getString(R.string.no_locate));
			for (LocationInfo model : otherPersons) {
				if ("3".contains(model.status)) {
					newList.add(model);
				}
			}
			itemAll.setTextColor(textcolor);
			itemNormal.setTextColor(textcolor);
			itemAbnormal.setTextColor(textcolor);
			itemNoLocate.setTextColor(Color.parseColor("#ff9008"));

		}

		// For any other filterType no branch runs: newList stays empty and isSelfNormal stays
		// true, so only the header remains and the count reads 1.
		if (isSelfNormal && listHeader != null) {
			listHeader.findViewById(R.id.rl).setVisibility(View.VISIBLE);
		} else if (listHeader != null) {
			listHeader.findViewById(R.id.rl).setVisibility(View.GONE);
		}
		filterPopup.dismiss();
		// The +1 counts the header row: four matching others with a matching self show 5, while a
		// non-matching self shows 4.
		if (isSelfNormal)
			countTop.setText(String.format(getString(R.string.person_count), "" + (newList.size() + 1)));// 过滤后总人数
		else
			countTop.setText(String.format(getString(R.string.person_count), "" + (newList.size())));// 过滤后总人数
		adapter.replaceItems(newList);
		adapter.notifyDataSetChanged();
	}

	public void setChangeListener(TrackerFilterListener listener) {
		this.listener = listener;
	}

	/**
	 * Turns the filter arrow about its own center over 200 ms, from 0 to 180 degrees when
	 * expanding and back when collapsing; setFillAfter keeps the final angle after the animation
	 * ends.
	 */
	private void rotateArrow(boolean expand) {
		RotateAnimation rotate;

		if (expand) {
			rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		} else {
			rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		}
		rotate.setDuration(200);
		rotate.setFillAfter(true);
		selectTop.startAnimation(rotate);
		expanded = expand;
	}

	public void showFilterPopup() {
		if (!filterPopup.isShowing()) {// 弹出窗体进行状态显示
			filterPopup.setOutsideTouchable(true);
			filterPopup.showAsDropDown(catalogTop);
			filterPopup.setFocusable(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Both catalog labels open the filter popup, but only the top one logs the tracker_filter
		// analytics event; the four popup rows map to filter types 0 to 3.
		switch (v.getId()) {
		case R.id.tracker_tv_catlog:
			rotateArrow(true);
			showFilterPopup();
			break;
		case R.id.tracker_tv_catlog_top:
	        MobclickAgent.onEvent(ExmobiApp.getInstance().getApplicationContext(), "tracker_filter");
			rotateArrow(true);
			showFilterPopup();
			break;
		case R.id.tracker_pop_item_all:
			filterByStatus(0);
			break;
		case R.id.tracker_pop_item_zc:
			filterByStatus(1);
			break;
		case R.id.tracker_pop_item_yc:
			filterByStatus(2);
			break;
		case R.id.tracker_pop_item_noloc:
			filterByStatus(3);
			break;
		default:
			break;
		}

	}

	/**
	 * Sets each record's remark to the uppercase first letter of nameSpell when that letter is
	 * A–Z, and to "#" otherwise: "li" gives "L", while "3d" or a null name gives "#". The list is
	 * changed in place, and the same list is returned.
	 */
	private ArrayList<LocationInfo> markInitials(ArrayList<LocationInfo> data) {
		for (int i = 0; i < data.size(); i++) {
			String name = data.get(i).nameSpell;

			String firstletter = "";
			if (name != null && name.length() > 0) {
				firstletter = name.substring(0, 1).toUpperCase();
			}
			if (firstletter.matches("[A-Z]")) {
				data.get(i).remark = firstletter.toUpperCase();
			} else
				data.get(i).remark = "#";
		}
		return data;
	}

	/**
	 * Wires the header bar, sidebar, filter popup and no-network view; rootView must already be
	 * inflated.
	 */
	private void initViews() {
		floatHead = rootView.findViewById(R.id.layout_head_float);
		// 头部区域
		catalogTop = (TextView) rootView.findViewById(R.id.tracker_tv_catlog_top);
		countTop = (TextView) rootView.findViewById(R.id.tracker_tv_num_top);
		selectTop = (ImageView) rootView.findViewById(R.id.tracker_iv_select_top);
		catalogTop.setText(getString(R.string.home_all));
		catalogTop.setOnClickListener(this);

		// 右侧字母点击区域弹出的提示
		dialogText = (TextView) rootView.findViewById(R.id.tracker_dialog_tv);
		// 右侧字母点击区域
		sideBar = (SideBar) rootView.findViewById(R.id.tracker_sidebar);
		sideBar.setTextView(dialogText);
		sideBar.setTextSize(12);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));

		// 加载状态过滤器
		popupView = getActivity().getLayoutInflater().inflate(R.layout.tracker_pop_layout, null);
		// The popup is built focusable, and a background drawable is set so that the outside
		// touches enabled next can dismiss it.
		filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setOutsideTouchable(true);
		itemAll = (TextView) popupView.findViewById(R.id.tracker_pop_item_all);
		itemNormal = (TextView) popupView.findViewById(R.id.tracker_pop_item_zc);
		itemAbnormal = (TextView) popupView.findViewById(R.id.tracker_pop_item_yc);
		itemNoLocate = (TextView) popupView.findViewById(R.id.tracker_pop_item_noloc);
		itemAll.setOnClickListener(this);
		itemNormal.setOnClickListener(this);
		itemAbnormal.setOnClickListener(this);
		itemNoLocate.setOnClickListener(this);
		filterPopup.setOnDismissListener(new PopupDismissListener(this));
		noNetView = (NoNetView) rootView.findViewById(R.id.nnv_view);
		noNetView.setOnClickListener(new SyncClickListener(this));
		headLayout = (LinearLayout) rootView.findViewById(R.id.tracker_cur_frag_head);
	}

	/**
	 * Counts the others plus the user's own row, so seven others read 8, then passes the letters
	 * TrackerDataManager derives from otherPersons to the sidebar filter.
	 */
	final void updateCount() {

		// 更新人数
		countTop.setText(String.format(getString(R.string.person_count), "" + (otherPersons.size() + 1)));

		// 更新字母
		sideBar.setFilter(TrackerDataManager.getInstance().getLetters(otherPersons, true));
	}

	/**
	 * The header must be added before setAdapter so the ListView wraps the adapter with it; the
	 * adapter's self entry is switched off because the header already shows the user.
	 */
	final void initList() {
		// 初始化listview
		listView = (ListView) rootView.findViewById(R.id.tracker_listView);

		addSelfHeader();
		// 1、为ListView设置Adapter 合并header
		adapter = new TrackerListAdapter(getActivity(), otherPersons);
		adapter.setShowSelfEntry(false);
		listView.setAdapter(adapter);

		// 2、设置选人的点击事件
		listView.setOnItemClickListener(new ItemClickListener(this));
		// 3、设置列表的滚动事件，浮动头部
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	/**
	 * Allows one request per five minutes (300,000 ms): after a request at time t, a call at t+299
	 * s does nothing and a call at t+301 s starts a new DetailRequest. The timestamp is set before
	 * the request starts, so the window applies even if that request fails.
	 */
	private void requestData() {
		if (System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000) {
			lastRefreshTime = System.currentTimeMillis();
			String token = LoginSettings.getInstance().getToken(getActivity());
			showLoading();
			HashMap<String, Object> params = new HashMap<String, Object>();
			String qdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System
					.currentTimeMillis()));
			params.put("qdate", qdate);
			DetailParams p = new DetailParams(token);
			new DetailRequest(handler, p).start();
		}
	}

	private void initHandler() {
		handler = new TrackerMapHandler(this);
	}

	/**
	 * Creates the dialog once and reuses it; show is called only when the dialog is not already
	 * visible, so repeated calls leave a single dialog.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.setMessage("");
		if (!loadingDialog.isShowing()) {
			loadingDialog.show(false);
		}
	}

	final void hideLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	}

	/**
	 * ListView添加自己的信息头部
	 */
	public void addSelfHeader() {
		// Builds the user's own row from the list-item layout using the manager's selected record,
		// which must be non-null; listView must already be assigned, since the row is added to it
		// at the end.
		LocationInfo item = TrackerDataManager.getInstance().getSelected();
		listHeader = LayoutInflater.from(getActivity()).inflate(R.layout.tracker_layout_listitem, null);
		RelativeLayout layout = (RelativeLayout) listHeader.findViewById(R.id.rl);
		layout.setOnClickListener(new LocateClickListener(this, item));
		View catlog = listHeader.findViewById(R.id.ll_catlog);
		CircleImageView pic = (CircleImageView) listHeader.findViewById(R.id.tracker_id_pic);
		TextView name = (TextView) listHeader.findViewById(R.id.tracker_item_name);
		TextView distance = (TextView) listHeader.findViewById(R.id.tracker_item_distance);
		TextView depart = (TextView) listHeader.findViewById(R.id.tracker_item_depart);// 部门名称
		TextView status = (TextView) listHeader.findViewById(R.id.tracker_item_status);// 位置描述
		TextView abnormaltv = (TextView) listHeader.findViewById(R.id.tvyc);
		TextView distanceLabel = (TextView) listHeader.findViewById(R.id.lclabel);
		listHeader.findViewById(R.id.lineBottom).setVisibility(View.GONE);
		// SET
		distance.setText(item.distance + "km");
		pic.setTag(item.id);
		CommonUtils.loadImage(getActivity(), pic, item.pic);
		name.setText(item.name);
		depart.setText(item.deptName);

		// A time appears only for a fix from today: locationTime must begin with today's
		// yyyy-MM-dd and an address must exist, giving the last_place label, then "09:30 ", then
		// the address. A parse failure leaves the time out but keeps the address.
		String time = "";
		Date lastDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = sdf.format(lastDate);
		if (!TextUtils.isEmpty(item.address) && item.locationTime != null && item.locationTime.startsWith(currentDate)) {
			sdf.applyPattern("yyyy-MM-dd HH:mm");
			try {
				lastDate = sdf.parse(item.locationTime);
				sdf.applyPattern("HH:mm");
				time = sdf.format(lastDate) + " ";
			} catch (ParseException e) {
				e.printStackTrace();
			}
			time = this.getString(R.string.last_place) + time + item.address;
		} else {
			time = this.getString(R.string.last_place_no_info);
		}
		status.setText(DailyReportUtil.highlightText(time, this.getString(R.string.last_place), Color.parseColor("#808080")));

		distanceLabel.setTextColor(Color.parseColor("#666666"));
		distance.setTextColor(Color.parseColor("#2094e4"));

		// Status "1" shows a grey reason only when statusDesc is non-empty. Status "2" shows the
		// reason in orange-red and hides the place line for a blank address. Status "3" greys
		// everything and shows "--" as the distance. Any other status keeps the layout's defaults.
		if ("1".equals(item.status)) {
			status.setVisibility(View.VISIBLE);
			// 有原因描述
			if (!TextUtils.isEmpty(item.statusDesc)) {
				abnormaltv.setTextColor(Color.parseColor("#808080"));
				abnormaltv.setVisibility(View.VISIBLE);
				abnormaltv.setText(this.getString(R.string.normal) + "：" + item.statusDesc);
			} else {
				// 没有描述不显示
				abnormaltv.setVisibility(View.GONE);
			}
		} else if ("2".equals(item.status)) {

			abnormaltv.setTextColor(Color.parseColor("#f04702"));
			abnormaltv.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.address) && !TextUtils.isEmpty(item.address.trim()))
				status.setVisibility(View.VISIBLE);
			else
				status.setVisibility(View.GONE);
			abnormaltv.setText(this.getString(R.string.abnormal) + "：" + item.statusDesc);
		} else if ("3".equals(item.status)) {
			abnormaltv.setVisibility(View.VISIBLE);
			abnormaltv.setTextColor(Color.parseColor("#B3B3B3"));
			abnormaltv.setText(this.getString(R.string.no_locate) + "：" + item.statusDesc);
			distance.setText("--");
			distanceLabel.setTextColor(Color.parseColor("#B3B3B3"));
			distance.setTextColor(Color.parseColor("#B3B3B3"));
		}

		// The letter-group heading is hidden because the header row belongs to no initial section.
		catlog.setVisibility(View.GONE);

		listView.addHeaderView(listHeader);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters here: views are wired before use, otherPersons and abnormalList exist
		// before any refreshList, and the handler is created before requestData hands it to the
		// request.
		rootView = inflater.inflate(R.layout.tracker_layout_main, null);

		// 初始化view
		initViews();

		rootView.findViewById(R.id.tracker_toplayout).setVisibility(View.GONE);

		haveDataLayout = (RelativeLayout) rootView.findViewById(R.id.tracker_havedata);

		otherPersons = new ArrayList<LocationInfo>();
		otherPersons.addAll(TrackerDataManager.getInstance().getItems());

		abnormalList = new ArrayList<LocationInfo>();

		trackerManager = TrackerDataManager.getInstance();

		initHandler();

		requestData();
		return rootView;
	}

}
