/*
 * Shows a customer filter panel that slides in from the right inside a PopupWindow and turns the
 * chosen fields into query parameters. bindViews sets up the field views inside filterContainer;
 * applyFilter later walks that container, collects each field holding a value, hands the map to
 * the FilterCallback and stores the chosen area's ancestry through CMFilterItemManager. Closing
 * happens in two stages: AnimatedPopupWindow.dismiss starts the slide-out and posts
 * PopupDismissRunnable, which closes the window and reports onPopupDismissed. The date views share
 * startDateValue and endDateValue with the date listeners, and the today and seven-day buttons
 * fill both dates at once.
 */
package com.wellavan.lightapp.kehu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.base.db.cmfilteritem.CMFilterItemManager;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.CMCustomerTypePickerView_vertical;
import com.wellavan.lightapp.kehu.view.CustomerApprovalStatusView_vertical;
import com.wellavan.lightapp.kehu.view.CustomerCoopreateStatusView_vertical;
import com.wellavan.lightapp.kehu.view.CustomerMarkStatusView_vertical;
import com.wellavan.lightapp.kehu.view.CustomerareapickerView_vertical;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;
import com.wellavan.lightapp.view.EmployeeSelectMult_vertical;

import java.util.Calendar;
import java.util.HashMap;

/***
 * @description 客户筛选弹窗
 */
public class CustomerFilterPopup3 implements View.OnClickListener {
	/**
	 * Used for inflation, strings and animations; show() casts it to Activity, so the popup must
	 * be built with an Activity context.
	 */
	Context context;

	private View rootView;
	private String tradeType;
	LinearLayout rootLayout;

	/**
	 * Created in setupPopup with rootView as content; its dismiss animates rather than closing at
	 * once.
	 */
	private AnimatedPopupWindow popupWindow;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private LinearLayout filterContainer;
	private EmployeeSelectMult_vertical managerSelector;
	private CustomerareapickerView_vertical areaPicker;
	/**
	 * Rebuilt from scratch on every applyFilter, so fields cleared since the last apply drop out
	 * of the map.
	 */
	private HashMap<String, String> filterParams;
	/**
	 * True after applyFilter only if at least one field added a parameter; tradeType alone does
	 * not count.
	 */
	private boolean hasCondition = false;
	FilterCallback listener;
	DateViewNoClear_vertical startDateView;
	DateViewNoClear_vertical endDateView;
	/**
	 * Last accepted start and end selections; the date listeners restore them when a pick would
	 * put the start after the end.
	 */
	HashMap<String, String> startDateValue;
	HashMap<String, String> endDateValue;
	/**
	 * Checked in bindViews after the audit flag: while true, the approval-status picker is taken
	 * out of filterContainer.
	 */
	private boolean hideApprovalStatus = true;
	/**
	 * Index 0 is the selected look, paired with white text; index 1 is the unselected look, paired
	 * with dark text.
	 */
	private int[] selectorBackgrounds = new int[] { R.drawable.btn_bg_ff9103, R.drawable.btn_bg_f2f2f2 };

	private TextView todayButton;
	private TextView sevenDayButton;
	/**
	 * The toggles keep at most one of these true: selecting either one clears the other.
	 */
	private boolean todaySelected = false;
	private boolean sevenDaySelected = false;
	/**
	 * Set by applyFilter when an area with ids is chosen; neither applyFilter nor resetFilter
	 * clears it.
	 */
	public CMFilterItem areaFilterItem;

	/**
	 * Builds the whole popup at once; tradeType goes to the type picker and is sent as the
	 * tradeType parameter on every apply.
	 */
	public CustomerFilterPopup3(Context c, String tradeType) {
		this.context = c;
		this.tradeType = tradeType;
		setupPopup();
	}

	private void setupPopup() {
		slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
		slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
		// Inflated before bindViews, which looks up every child by id, and before the window is
		// created around it.
		rootView = LayoutInflater.from(context).inflate(R.layout.customer_screening, null);

		bindViews();

		popupWindow = new AnimatedPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setFocusable(true);
		// Style 0 turns off the window's own animation so only the slide animations on rootLayout
		// play.
		popupWindow.setAnimationStyle(0);
		// A translucent background together with outside-touchable lets taps outside the window
		// close it, which runs the animated dismiss.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d000000")));
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		// This side area acts as the outside of the panel; tapping it dismisses with the
		// slide-out.
		View outsideView = rootView.findViewById(R.id.customer_id_main_leftview);
		// 添加点击监听器，点击弹窗外区域消失
		outsideView.setOnClickListener(new DismissClickListener(this));

		rootLayout = (LinearLayout) rootView.findViewById(R.id.root);
		// The listener makes the panel clickable so taps on it are consumed; onClick has no case
		// for this id, so they do nothing.
		rootLayout.setOnClickListener(this);
		TextView rightBtn = (TextView) rootView.findViewById(R.id.plt_topbar_tv_right);
		rightBtn.setOnClickListener(this);
		// Hidden, but still wired to apply and dismiss like the OK button.
		rightBtn.setVisibility(View.GONE);
		rootView.findViewById(R.id.plt_topbar_tv_left).setOnClickListener(this);
		rootView.findViewById(R.id.cs_btn_reset).setOnClickListener(this);
		rootView.findViewById(R.id.cs_btn_ok).setOnClickListener(this);
		CMCustomerTypePickerView_vertical cmCustomerTypePickerView = (CMCustomerTypePickerView_vertical) rootView.findViewById(R.id.cmtype);
		cmCustomerTypePickerView.setLabel(context.getString(R.string.customerType));
		cmCustomerTypePickerView.setHint(context.getString(R.string.no_limit));
		cmCustomerTypePickerView.setLeafNodeOnly("0");
		cmCustomerTypePickerView.setWindowMode(true);
		cmCustomerTypePickerView.setTradeType(tradeType);

		CustomerMarkStatusView_vertical cmMarkstatus = (CustomerMarkStatusView_vertical) rootView.findViewById(R.id.cmmarkstatus);
		cmMarkstatus.setLabel(context.getString(R.string.mark_status_2));
		cmMarkstatus.setWindowMode(true);
		cmMarkstatus.setHint(context.getString(R.string.no_limit));

		managerSelector = (EmployeeSelectMult_vertical) rootView.findViewById(R.id.cmmanager);
		managerSelector.setLabel(context.getString(R.string.cm_manager));
		managerSelector.setHint(context.getString(R.string.select_cm_manager));
		managerSelector.setWindowMode(true);
		managerSelector.setBottomLineStatus(false);

		areaPicker = (CustomerareapickerView_vertical) rootView.findViewById(R.id.cmarea);
		areaPicker.setLabel(context.getString(R.string.marketing_area));
		areaPicker.setHint(context.getString(R.string.no_limit));
		areaPicker.setLeafNodeOnly("0");
		areaPicker.setWindowMode(true);

		startDateView = (DateViewNoClear_vertical) rootView.findViewById(R.id.start);
		// Each date view is cleared before getDate is read, so the stored restore value starts as
		// the cleared state.
		startDateView.setDate(null);
		startDateView.setLabel(context.getString(R.string.begin));
		startDateView.setHint(context.getString(R.string.select_time));
		startDateView.setCode("start");
		startDateValue = startDateView.getDate();

		endDateView = (DateViewNoClear_vertical) rootView.findViewById(io.rong.imkit.R.id.end);
		endDateView.setLabel(context.getString(R.string.over));
		endDateView.setHint(context.getString(R.string.select_time));
		endDateView.setCode("end");
		endDateView.setDate(null);
		endDateView.setBottomLineStatus(false);
		endDateValue = endDateView.getDate();

		// Each listener compares both views' times and writes back startDateValue or endDateValue
		// on this popup.
		startDateView.setOnDateChangedListener(new StartDateChangeListener(this));
		endDateView.setOnDateChangedListener(new EndDateChangeListener(this));

		CustomerCoopreateStatusView_vertical cmCoopreatestatusPickerView = (CustomerCoopreateStatusView_vertical) rootView.findViewById(R.id.coopratestatus);
		cmCoopreatestatusPickerView.setLabel(context.getString(R.string.cooperation_status));
		cmCoopreatestatusPickerView.setWindowMode(true);
		cmCoopreatestatusPickerView.setHint(context.getString(R.string.no_limit));

		CustomerApprovalStatusView_vertical cmApprovalstatusPickerView = (CustomerApprovalStatusView_vertical) rootView.findViewById(R.id.cmapprovalstatus);
		cmApprovalstatusPickerView.setLabel(context.getString(R.string.kaoqin_check_status));
		cmApprovalstatusPickerView.setWindowMode(true);
		cmApprovalstatusPickerView.setHint(context.getString(R.string.no_limit));

		filterContainer = (LinearLayout) rootView.findViewById(R.id.cm_filter_container);
		// The approval-status picker stays only when the stored is_auditing_flag is true (default
		// false); otherwise it is hidden and removed from the container.
		if (AppHelper.getBoolean2(ExmobiApp.getInstance().getApplicationContext(), "is_auditing_flag", false)) {
			cmApprovalstatusPickerView.setVisibility(View.VISIBLE);
		} else {
			cmApprovalstatusPickerView.setVisibility(View.GONE);
			filterContainer.removeView(cmApprovalstatusPickerView);
		}

		if (hideApprovalStatus) {
			// The parent check skips removal when the branch above already took the picker out.
			if (cmApprovalstatusPickerView != null && cmApprovalstatusPickerView.getParent() == filterContainer) {
				cmApprovalstatusPickerView.setVisibility(View.GONE);
				filterContainer.removeView(cmApprovalstatusPickerView);
			}
		}
		// 去掉最下面的分割线
		for (int i = (filterContainer.getChildCount() - 1); i > -1; i--) {
			// Scanning from the last child backwards after the removals turns off the divider on
			// the last CMCustomView actually left in the container.
			View childAt = filterContainer.getChildAt(i);
			if (childAt instanceof CMCustomView) {
				((CMCustomView) childAt).setBottomLineStatus(false);
				break;
			}
		}
		todayButton = (TextView) rootView.findViewById(R.id.today_btn);
		sevenDayButton = (TextView) rootView.findViewById(R.id.seven_btn);
		todayButton.setOnClickListener(this);
		sevenDayButton.setOnClickListener(this);
	}

	/**
	 * Reads the fields in container order into the keys queryTypeIds, markStatus, managerIds,
	 * queryDistIds, startDate, endDate, cooperateStatus and approvalStatus; blank values are left
	 * out, and the type, mark, cooperation and approval pickers also skip "-1".
	 */
	private void applyFilter() {
		hasCondition = false;
		if (filterContainer != null) {
			filterParams = new HashMap<String, String>();
			filterParams.put("tradeType", tradeType);
			for (int i = 0; i < filterContainer.getChildCount(); i++) {
				View childAt = filterContainer.getChildAt(i);
				if (childAt instanceof CMCustomerTypePickerView_vertical) {
					String queryTypeIds = ((CMCustomerTypePickerView_vertical) childAt).getValue().toString();
					if (!TextUtils.isEmpty(queryTypeIds) && !"-1".equals(queryTypeIds)) {
						filterParams.put("queryTypeIds", queryTypeIds);
						hasCondition = true;
					}
				}
				if (childAt instanceof CustomerMarkStatusView_vertical) {
					String markStatus = ((CustomerMarkStatusView_vertical) childAt).getValue().toString();
					if (markStatus != null && markStatus.trim().length() > 0 && !"-1".equals(markStatus)) {
						filterParams.put("markStatus", markStatus);
						hasCondition = true;
					}
				}
				if (childAt instanceof EmployeeSelectMult_vertical) {
					String managerIds = ((EmployeeSelectMult_vertical) childAt).getSelectedIds();
					if (managerIds != null && managerIds.trim().length() > 0) {
						filterParams.put("managerIds", managerIds);
						hasCondition = true;
					}
				}
				if (childAt instanceof CustomerareapickerView_vertical) {
					String marketareaId = ((CustomerareapickerView_vertical) childAt).getValue().toString();
					// An area counts only when the picker has a value and also reports non-empty
					// area ids; only then is its filter item kept for saving.
					if (marketareaId != null && marketareaId.trim().length() > 0) {
						String areaIds = ((CustomerareapickerView_vertical) childAt).getSelectedAreaIds();
						if (!TextUtils.isEmpty(areaIds)) {
							filterParams.put("queryDistIds", areaIds);
							hasCondition = true;
							areaFilterItem = ((CustomerareapickerView_vertical) childAt).getFilterItem();
						}
					}
				}

				if (childAt instanceof DateViewNoClear_vertical) {
					String date = ((DateViewNoClear_vertical) childAt).getValue().toString();
					if (date != null && date.trim().length() > 0) {
						// Date views are told apart by the codes set in bindViews; a date with any
						// other code still sets hasCondition but adds no key.
						if ("start".equals(((DateViewNoClear_vertical) childAt).getCode())) {
							filterParams.put("startDate", date);
						} else if ("end".equals(((DateViewNoClear_vertical) childAt).getCode())) {
							filterParams.put("endDate", date);
						}
						hasCondition = true;
					}
				}
				if (childAt instanceof CustomerCoopreateStatusView_vertical) {
					String coopratestatus = ((CustomerCoopreateStatusView_vertical) childAt).getValue().toString();
					if (coopratestatus != null && coopratestatus.trim().length() > 0 && !"-1".equals(coopratestatus)) {
						filterParams.put("cooperateStatus", coopratestatus);
						hasCondition = true;
					}
				}
				if (childAt instanceof CustomerApprovalStatusView_vertical) {
					String approvalstatus = ((CustomerApprovalStatusView_vertical) childAt).getValue().toString();
					if (approvalstatus != null && approvalstatus.trim().length() > 0 && !"-1".equals(approvalstatus)) {
						filterParams.put("approvalStatus", approvalstatus);
						hasCondition = true;
					}
				}
			}
		}
		// The callback runs before the area ancestry below is rebuilt and saved; updateType is
		// always 1 from here.
		if (listener != null)
			listener.onFilterChanged(hasCondition, filterParams, 1);

		if (areaFilterItem != null) {
			// Builds the full ancestry string by prepending each ancestor's parentIds: with its
			// own "A", a parent's "B" and a root grandparent's "C", the loop yields "C" + "B" +
			// "A" = "CBA".
			String ParentIds = areaFilterItem.getParentIds(); // 获取当前机构的父id
			CMFilterItem tmpFilterItem = areaFilterItem;
			while (true) {
				if (tmpFilterItem.getParent() != null) {
					ParentIds = tmpFilterItem.getParent().getParentIds() + ParentIds;
					tmpFilterItem = tmpFilterItem.getParent();
				} else {
					break;
				}
			}

			// The combined string is written back into the item itself.
			areaFilterItem.setParentIds(ParentIds);
			// Saved only when this apply actually included an area, since areaFilterItem can still
			// hold one from an earlier apply.
			if (filterParams.containsKey("queryDistIds") && hasCondition) {
				CMFilterItemManager.getInstance().save(areaFilterItem);// 把选中的区域id层级结构信息保存在表里
			}
		}
	}

	/**
	 * Clears every CMCustomView in the container and the today and seven-day button looks; it does
	 * not call the listener, so nothing changes for the caller until OK is pressed.
	 */
	private void resetFilter() {
		startDateValue = null;
		endDateValue = null;
		hasCondition = false;
		if (filterContainer != null) {
			// 清除所有子视图的选中状态
			for (int i = 0; i < filterContainer.getChildCount(); i++) {
				View childAt = filterContainer.getChildAt(i);
				if (childAt instanceof CMCustomView) {
					((CMCustomView) childAt).clearValue();
				}
			}
		}

		// 清除今日和近七天的选中状态
		todayButton.setTextColor(Color.parseColor("#1a1a1a"));
		todayButton.setBackgroundResource(selectorBackgrounds[1]);
		sevenDayButton.setTextColor(Color.parseColor("#1a1a1a"));
		sevenDayButton.setBackgroundResource(selectorBackgrounds[1]);
	}

	public void show() {

		// Anchored to the activity's decor view at the right edge with a horizontal offset of 20.
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.RIGHT, 20, 0);
		rootLayout.setVisibility(View.VISIBLE);
		rootLayout.clearAnimation();
		rootLayout.startAnimation(slideInAnimation);
		// Handler() binds to the calling thread's looper, so show must run on a thread that has
		// one, normally the main thread; the runnable makes the panel visible again 100 ms after
		// the slide-in ends.
		new Handler().postDelayed(new ShowContainerRunnable(this), slideInAnimation.getDuration() + 100L);
	}

	public void setFilterListener(FilterCallback callback) {
		listener = callback;
	}

	/**
	 * The area picker's bottom divider is shown exactly when the manager selector is visible.
	 */
	public void setManagerVisible(boolean show) {
		if (show) {
			managerSelector.setVisibility(View.VISIBLE);
			areaPicker.setBottomLineStatus(true);
		} else {
			managerSelector.setVisibility(View.GONE);
			areaPicker.setBottomLineStatus(false);
		}
	}

	/**
	 * Selecting sets end to today and start to seven days earlier; selecting again only restores
	 * the unselected look and leaves both dates in place.
	 */
	public void toggleSevenDays() {
		if (!sevenDaySelected) {
			todaySelected = false;
			sevenDaySelected = true;
			sevenDayButton.setTextColor(Color.parseColor("#ffffff"));
			sevenDayButton.setBackgroundResource(selectorBackgrounds[0]);
			todayButton.setTextColor(Color.parseColor("#1a1a1a"));
			todayButton.setBackgroundResource(selectorBackgrounds[1]);
			// 取当前日期作为结束时间
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, hence +1; parts are not zero-padded, so month 3 day 5
			// is written as "-3-5".
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			endDateView.setValue(year + "-" + month + "-" + day);
			// Calendar.add carries across month and year boundaries, so day 3 minus 7 lands in the
			// previous month.
			c.add(Calendar.DAY_OF_MONTH, -7); // 向前推7天
			int nyear = c.get(Calendar.YEAR);
			int nmonth = c.get(Calendar.MONTH) + 1;
			int nday = c.get(Calendar.DAY_OF_MONTH);
			startDateView.setValue(nyear + "-" + nmonth + "-" + nday);
		} else {
			sevenDayButton.setTextColor(Color.parseColor("#1a1a1a"));
			sevenDayButton.setBackgroundResource(selectorBackgrounds[1]);
			sevenDaySelected = false;
		}
	}

	/**
	 * Selecting puts today's date in both views; deselecting only restores the unselected look and
	 * keeps the dates.
	 */
	public void toggleToday() {
		if (!todaySelected) {
			todaySelected = true;
			sevenDaySelected = false;
			todayButton.setTextColor(Color.parseColor("#ffffff"));
			todayButton.setBackgroundResource(selectorBackgrounds[0]);

			sevenDayButton.setTextColor(Color.parseColor("#1a1a1a"));
			sevenDayButton.setBackgroundResource(selectorBackgrounds[1]);
			// 取当前日期作为开始和结束时间
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			startDateView.setValue(year + "-" + month + "-" + day);
			endDateView.setValue(year + "-" + month + "-" + day);
		} else {
			todayButton.setTextColor(Color.parseColor("#1a1a1a"));
			todayButton.setBackgroundResource(selectorBackgrounds[1]);
			todaySelected = false;
		}
	}

	/**
	 * Goes through the animated override, so the window really closes only after the slide-out.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// OK and the hidden right button apply then dismiss; reset clears fields but leaves the
		// popup open; the left button only dismisses.
		switch (v.getId()) {
		case R.id.cs_btn_reset:
			resetFilter();
			break;
		case R.id.plt_topbar_tv_right:
		case R.id.cs_btn_ok:
			applyFilter();
			dismiss();
			break;
		case R.id.plt_topbar_tv_left:
			dismiss();
			break;
		case R.id.seven_btn:
			toggleSevenDays();
			break;
		case R.id.today_btn:
			toggleToday();
			break;
		}
	}

	/**
	 * condition is true when any field contributed a parameter; onPopupDismissed fires after the
	 * window has actually closed.
	 */
	public interface FilterCallback {
		public void onFilterChanged(boolean condition, HashMap<String, String> params, int updateType);

		public void onPopupDismissed();
	}

	/**
	 * 自定义PopupWindow，带消失动画
	 */
	class AnimatedPopupWindow extends PopupWindow {
		/**
		 * Exposed for PopupDismissRunnable, which uses self to reach dismissDirectly and outer to
		 * reach rootLayout and the listener.
		 */
		AnimatedPopupWindow self = this;
		final CustomerFilterPopup3 outer = CustomerFilterPopup3.this;

		public AnimatedPopupWindow(View v, int w, int h) {
			super(v, w, h);
		}

		/**
		 * Bypasses the animated dismiss below and closes the window at once.
		 */
		final void dismissDirectly() {
			super.dismiss();
		}

		/**
		 * Starts the slide-out and posts PopupDismissRunnable to close the window once the
		 * animation's duration has passed; if the popup is not showing, or the animation or layout
		 * is missing, the call does nothing.
		 */
		@Override
		public void dismiss() {
			// 播放滑出动画
			if (popupWindow != null && popupWindow.isShowing() && slideOutAnimation != null && rootLayout != null) {
				rootLayout.clearAnimation();
				rootLayout.startAnimation(slideOutAnimation);

				// 延迟关闭弹窗
				new Handler().postDelayed(new PopupDismissRunnable(this), slideOutAnimation.getDuration());
			}
		}
	}
}
