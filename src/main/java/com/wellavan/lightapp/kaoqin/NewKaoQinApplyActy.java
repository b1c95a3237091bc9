/*
 * Form and detail screen for one attendance request. onCreate reads type, data_id and tab_type
 * from the intent and picks a mode. With no data_id it builds the form, and submitApply posts an
 * APPLY request; otherwise it hides the form, and loadDetail posts a DETAIL request. Both replies
 * reach ApplyHandler on the UI thread, which finishes with RESULT_OK after a saved request or
 * fills the detail text and buttons. Approve or reject opens NewKaoQinApplyCheckActy; an OK from
 * it reloads the detail and passes RESULT_OK back to this screen's caller.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;
import com.wellavan.lightapp.kaoqin.network.response.ApplyListResult;
import com.wellavan.lightapp.kaoqin.network.response.ApplyRequest;
import com.wellavan.lightapp.kaoqin.network.response.ApplyResult;
import com.wellavan.lightapp.kaoqin.view.CustomQingjiaDateSpiltView;
import com.wellavan.lightapp.kaoqin.view.TimeLengthView;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 考勤申请: without data_id, the form of a new request of type (1001 overtime, 1002 leave, 1003
 * business trip, 1004 outing); with data_id, that request (tab_type 1 mine, 2 to approve, 3 copied
 * to me), where tab_type 2 offers approve and reject and a trip shows its check-ins.
 */
public class NewKaoQinApplyActy extends WqBaseActivity implements View.OnClickListener {

	/** Start, end and length fields, in this order; each date view's tag is its index. */
	ArrayList<View> formViews = new ArrayList<View>();
	/**
	 * Defaults to "1002" when the intent has no type; a detail reply may overwrite it.
	 */
	String type = "1002";
	String dataId = "";
	/**
	 * Defaults to "1" when absent; only "2" allows the approve and reject buttons.
	 */
	String tabType = "1";
	EditText reasonEdit;
	TextView detailText;
	Button submitButton;
	Button approveButton;
	Button rejectButton;
	Button tripButton;
	/**
	 * Approval logs from the last detail reply, sent as the "logs" extra to the trip detail
	 * screen.
	 */
	ArrayList<ApproveLog> logs = new ArrayList<ApproveLog>();
	/**
	 * Bound to the UI thread's looper, so replies can update views directly.
	 */
	Handler handler = new ApplyHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_apply);
		String extraType = getIntent().getStringExtra("type");
		if (!TextUtils.isEmpty(extraType)) {
			type = extraType;
		}
		// A missing extra becomes "", which selects the new-request form below.
		dataId = getIntent().getStringExtra("data_id") == null ? "" : getIntent().getStringExtra("data_id");
		tabType = getIntent().getStringExtra("tab_type") == null ? "1" : getIntent().getStringExtra("tab_type");
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(TextUtils.isEmpty(title) ? typeName(type) : title);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		findViewById(R.id.wq_newkaoqin_tv_records).setOnClickListener(this);
		reasonEdit = (EditText) findViewById(R.id.id_newkaoqin_et_explain);
		detailText = (TextView) findViewById(R.id.wq_newkaoqin_tv_status);
		submitButton = (Button) findViewById(R.id.wq_newkaoqin_btn_submit);
		approveButton = (Button) findViewById(R.id.wq_newkaoqin_btn_approve);
		rejectButton = (Button) findViewById(R.id.wq_newkaoqin_btn_reject);
		tripButton = (Button) findViewById(R.id.wq_newkaoqin_btn_trip);
		submitButton.setOnClickListener(this);
		approveButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
		tripButton.setOnClickListener(this);
		if (TextUtils.isEmpty(dataId)) {
			buildForm();
			approveButton.setVisibility(View.GONE);
			rejectButton.setVisibility(View.GONE);
			tripButton.setVisibility(View.GONE);
		} else {
			findViewById(R.id.wq_newkaoqin_form).setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			// Shown for tab_type "2" only until the detail arrives; showDetail hides the buttons
			// again unless the request is pending.
			approveButton.setVisibility("2".equals(tabType) ? View.VISIBLE : View.GONE);
			rejectButton.setVisibility("2".equals(tabType) ? View.VISIBLE : View.GONE);
			tripButton.setVisibility(View.GONE);
			loadDetail();
		}
	}

	/**
	 * Any value other than 1001, 1003 or 1004, including an unknown one, gets the leave name.
	 */
	private String typeName(String t) {
		if ("1001".equals(t)) {
			return getString(R.string.wq_newkaoqin_type_jiaban);
		} else if ("1003".equals(t)) {
			return getString(R.string.wq_newkaoqin_type_chuchai);
		} else if ("1004".equals(t)) {
			return getString(R.string.wq_newkaoqin_type_waichu);
		}
		return getString(R.string.wq_newkaoqin_type_qingjia);
	}

	/**
	 * Outings are timed within a day (date views of type 1 and a length in hours); overtime counts
	 * hours and leave and trips count days between two date-times (type 2).
	 */
	private void buildForm() {
		LinearLayout form = (LinearLayout) findViewById(R.id.wq_newkaoqin_form);
		boolean outing = "1004".equals(type);
		int dateType = outing ? 1 : 2;
		DateViewNoClear_vertical start = new DateViewNoClear_vertical(this);
		DateViewNoClear_vertical end = new DateViewNoClear_vertical(this);
		start.setLabel(getString(R.string.start_date));
		end.setLabel(getString(R.string.end_date));
		start.setType(dateType);
		end.setType(dateType);
		// Both ends start filled (today 09:00 to 18:00), since a picked end is measured against the
		// other one.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		start.setValue(today + " 09:00", "yyyy-MM-dd HH:mm");
		end.setValue(today + " 18:00", "yyyy-MM-dd HH:mm");
		start.setTag("0");
		end.setTag("1");
		start.setId(R.id.wq_newkaoqin_apply_start);
		end.setId(R.id.wq_newkaoqin_apply_end);
		View length;
		if ("1001".equals(type) || outing) {
			TimeLengthView timeLength = new TimeLengthView(this);
			// fieldKey gives outings and overtime separate keys for their counts.
			timeLength.fieldKey = outing ? "goouttime_count" : "overtime_count";
			length = timeLength;
		} else {
			// Leave and trips use the day-splitting view instead, which submitApply reads with
			// getDays.
			length = new CustomQingjiaDateSpiltView(this);
		}
		length.setId(R.id.wq_newkaoqin_apply_length);
		if (outing) {
			// Each picker gets its own listener instance with the view it belongs to.
			start.setOnConfirmListener(new GoOutTimeClickListener(this, start));
			end.setOnConfirmListener(new GoOutTimeClickListener(this, end));
		} else {
			start.setOnConfirmListener(new OverTimeClickListener(this, start));
			end.setOnConfirmListener(new OverTimeClickListener(this, end));
		}
		// submitApply reads these by index 0, 1 and 2, so the order here must not change.
		formViews.add(start);
		formViews.add(end);
		formViews.add(length);
		// Indexes 0 to 2 place the three views above whatever the form layout already holds.
		form.addView(start, 0);
		form.addView(end, 1);
		form.addView(length, 2);
		// the prefilled range is measured as a picked one is
		if (outing) {
			new GoOutTimeClickListener(this, start).onClick(start);
		} else {
			new OverTimeClickListener(this, start).onClick(start);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (id == R.id.wq_newkaoqin_tv_records) {
			// Started without a result, so nothing here reloads when it returns.
			startActivity(new Intent(this, NewKaoQinApplyFragmentMeActy.class));
		} else if (id == R.id.wq_newkaoqin_btn_submit) {
			submitApply();
		} else if (id == R.id.wq_newkaoqin_btn_approve || id == R.id.wq_newkaoqin_btn_reject) {
			Intent intent = new Intent(this, NewKaoQinApplyCheckActy.class);
			intent.putExtra("data_id", dataId);
			// agree is true for approve and false for reject; both use request code 342.
			intent.putExtra("agree", id == R.id.wq_newkaoqin_btn_approve);
			startActivityForResult(intent, 342);
		} else if (id == R.id.wq_newkaoqin_btn_trip) {
			Intent intent = new Intent(this, NewKaoQinBusinesstripDetailActivity.class);
			intent.putExtra("logs", logs);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 342 && resultCode == RESULT_OK) {
			// Passes RESULT_OK on, so an ApplyListBaseActy that opened this screen reloads its
			// list too.
			setResult(RESULT_OK);
			loadDetail();
		}
	}

	/**
	 * Both times and a reason are needed; the end may not be before the start.
	 */
	void submitApply() {
		DateViewNoClear_vertical start = (DateViewNoClear_vertical) formViews.get(0);
		DateViewNoClear_vertical end = (DateViewNoClear_vertical) formViews.get(1);
		// Outings compare and send only the clock time; every other type uses full date and time.
		String pattern = "1004".equals(type) ? "HH:mm" : "yyyy-MM-dd HH:mm";
		if (start.getDate() == null || end.getDate() == null) {
			CustomerToast.showToast(this, getString(R.string.kaoqin_apply_time_required));
			return;
		}
		String startTime = start.getDateString(pattern);
		String endTime = end.getDateString(pattern);
		// Zero-padded fixed-width strings compare in time order. For example, end "08:30" against
		// start "09:00" is below zero and refused, while equal ends pass.
		if (endTime.compareTo(startTime) < 0) {
			CustomerToast.showToast(this, getString(R.string.date_check_tips));
			return;
		}
		// The reason is trimmed, so spaces alone count as empty.
		String reason = reasonEdit.getText().toString().trim();
		if (reason.length() == 0) {
			CustomerToast.showToast(this, getString(R.string.kaoqin_apply_reason_required));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data.type", type);
		params.put("data.start_time", startTime);
		params.put("data.end_time", endTime);
		params.put("data.reason", reason);
		View length = formViews.get(2);
		// The value depends on which view buildForm made: hours for overtime and outings, days for
		// leave and trips.
		if (length instanceof TimeLengthView) {
			params.put("data.time_length", String.valueOf(((TimeLengthView) length).getHours()));
		} else if (length instanceof CustomQingjiaDateSpiltView) {
			params.put("data.time_length", String.valueOf(((CustomQingjiaDateSpiltView) length).getDays()));
		}
		// Stays disabled until ApplyHandler gets the APPLY reply, which blocks a second tap from
		// sending again.
		submitButton.setEnabled(false);
		showProgressDialog("");
		new RequestTask(handler, new ApplyRequest(ApplyRequest.APPLY, LoginSettings.getInstance().getToken(this),
				params)).start();
	}

	void loadDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The request id goes out as data.id; a good reply is shown by showDetail.
		params.put("data.id", dataId);
		showProgressDialog("");
		new RequestTask(handler, new ApplyRequest(ApplyRequest.DETAIL, LoginSettings.getInstance().getToken(this),
				params)).start();
	}

	void showDetail(ApplyListResult result) {
		// If an otherwise good reply has no detail object, the failure text is shown and the
		// buttons are left as they are.
		JSONObject d = result.detail;
		if (d == null) {
			detailText.setText(R.string.getdata_fail_2);
			return;
		}
		// The server's type replaces the intent's, so the heading line and the trip button follow
		// the stored request; without a type field the old value stays.
		type = d.optString("type", type);
		StringBuilder sb = new StringBuilder();
		sb.append(typeName(type)).append('\n');
		sb.append(d.optString("emp_name", "")).append('\n');
		sb.append(d.optString("start_time", "")).append(" ~ ").append(d.optString("end_time", "")).append('\n');
		sb.append(d.optString("reason", "")).append('\n');
		// Five lines: type name, employee, time range joined by " ~ ", reason and state name; any
		// missing field prints empty.
		sb.append(d.optString("state_name", ""));
		detailText.setText(sb.toString());
		String state = d.optString("state", "");
		// Only state "0" counts as pending; the approval buttons need both tab_type "2" and
		// pending.
		boolean pending = "0".equals(state);
		approveButton.setVisibility("2".equals(tabType) && pending ? View.VISIBLE : View.GONE);
		rejectButton.setVisibility("2".equals(tabType) && pending ? View.VISIBLE : View.GONE);
		logs.clear();
		// result.logs replaces the old logs. The trip button needs type "1003" and at least one
		// log.
		logs.addAll(result.logs);
		tripButton.setVisibility("1003".equals(type) && logs.size() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Replies of the apply and detail requests.
	 */
	class ApplyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Closed on every reply before dispatching on what.
			dismissProgressDialog();
			if (msg.what == ApplyRequest.APPLY) {
				ApplyResult result = (ApplyResult) msg.obj;
				// Re-enabled on both outcomes, so a failed submit can be retried.
				submitButton.setEnabled(true);
				if (result.isValid() && "1".equals(result.resultCode)) {
					CustomerToast.showToast(NewKaoQinApplyActy.this, getString(R.string.save_success));
					setResult(RESULT_OK);
					// Finishes after the toast with RESULT_OK set, so the caller can refresh.
					finish();
				} else {
					CustomerToast.showToast(NewKaoQinApplyActy.this, TextUtils.isEmpty(result.message)
							? getString(R.string.res_conn_send_error) : result.message);
				}
			} else if (msg.what == ApplyRequest.DETAIL) {
				ApplyListResult result = (ApplyListResult) msg.obj;
				if (result.isValid() && "1".equals(result.resultCode)) {
					showDetail(result);
				} else {
					// A failed detail load changes only the status text; the buttons and logs keep
					// their previous state.
					detailText.setText(TextUtils.isEmpty(result.message) ? getString(R.string.getdata_fail_2)
							: result.message);
				}
			}
		}
	}
}
