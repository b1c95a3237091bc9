/*
 * Abstract base for the request list screens. onCreate wires the views and calls loadData, which
 * posts an ApplyRequest of the subclass's kind on a RequestTask; ListHandler receives the reply on
 * the UI thread and refills records. The filter popup's confirm button copies the picked dates
 * into startDate and endDate and reloads. A row tap opens the record, and the list reloads when
 * that screen returns OK. Subclasses supply the adapter, how items and ids are pulled from a
 * reply, and the popup pieces.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.network.response.ApplyListResult;
import com.wellavan.lightapp.kaoqin.network.response.ApplyRequest;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The request lists (我的申请, 待我审批, 抄送我的): the list and its request, the date-filter popup sliding in from the right
 * (dismiss() slides it out first) and the row that opens the request in NewKaoQinApplyActy. The subclasses give the title,
 * request kind, tab_type, adapter, result list and the popup and listener classes.
 */
abstract class ApplyListBaseActy<T> extends WqBaseActivity implements View.OnClickListener {

	ListView listView;
	NoNetView noNetView;
	BaseAdapter adapter;
	/**
	 * ListHandler clears and refills this same list rather than replacing it, so an adapter
	 * holding it keeps seeing the current rows.
	 */
	ArrayList<T> records = new ArrayList<T>();
	PopupWindow popupWindow;
	View popupContentView;
	Animation popupExitAnimation;
	DateViewNoClear_vertical startDateView;
	DateViewNoClear_vertical endDateView;
	/**
	 * Filter bounds as "yyyy-MM-dd", or "" for no bound; both are sent on every load.
	 */
	String startDate = "";
	String endDate = "";
	/**
	 * Created during construction on the UI thread, so replies posted to it run there.
	 */
	Handler handler = new ListHandler();
	private final int titleRes;
	private final int requestKind;
	private final String tabType;

	/**
	 * titleRes sets the header text. requestKind is both the request type and the only message
	 * what that ListHandler accepts. tabType is passed on to NewKaoQinApplyActy.
	 */
	ApplyListBaseActy(int titleRes, int requestKind, String tabType) {
		this.titleRes = titleRes;
		this.requestKind = requestKind;
		this.tabType = tabType;
	}

	/**
	 * Called once in onCreate; the adapter it returns is the one ListHandler notifies after each
	 * refill.
	 */
	abstract BaseAdapter createAdapter();

	/** The rows of this list in a reply. */
	abstract List<T> items(ApplyListResult result);

	abstract String recordId(T record);

	/** Sets the confirm listeners of startDateView and endDateView. */
	abstract void bindDatePickers();

	abstract PopupWindow createPopup(View view);

	/** Posted after the popup shows. */
	abstract Runnable showRunnable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_apply_list);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(titleRes);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		findViewById(R.id.wq_newkaoqin_tv_records).setOnClickListener(this);
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		listView = (ListView) findViewById(R.id.wq_newkaoqin_list);
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openRecord(position);
			}
		});
		// startDate and endDate are still "", so the first load has no date bounds.
		loadData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (id == R.id.wq_newkaoqin_tv_records) {
			showFilterPopup();
		} else if (id == R.id.wnlcap_btn_ok) {
			// A cleared picker gives "", so that bound is dropped rather than sent as null.
			startDate = startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd");
			endDate = endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd");
			popupWindow.dismiss();
			loadData();
		} else if (id == R.id.wnlcap_btn_reset) {
			// Reset only clears the pickers. startDate and endDate keep their old values until
			// confirm is pressed.
			startDateView.setDate(null);
			endDateView.setDate(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for RESULT_OK or result code 7, whatever the request code; any other result
		// keeps the list as it is.
		if (resultCode == RESULT_OK || resultCode == 7) {
			loadData();
		}
	}

	void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data.start_date", startDate);
		params.put("data.end_date", endDate);
		// ListHandler closes this dialog on every reply, including replies of another kind.
		showProgressDialog("");
		new RequestTask(handler, new ApplyRequest(requestKind, LoginSettings.getInstance().getToken(this), params)).start();
	}

	void openRecord(int position) {
		// Ignores a position outside records, for example a stale one after the rows changed.
		if (position < 0 || position >= records.size()) {
			return;
		}
		Intent intent = new Intent(this, NewKaoQinApplyActy.class);
		intent.putExtra("data_id", recordId(records.get(position)));
		intent.putExtra("tab_type", tabType);
		// Request code 341; onActivityResult decides on the result code alone.
		startActivityForResult(intent, 341);
	}

	void showFilterPopup() {
		// The popup is rebuilt on every open. The new date views do not show the current startDate
		// and endDate.
		View view = LayoutInflater.from(this).inflate(R.layout.wq_newkaoqin_layout_check_apply_pop, null, false);
		popupContentView = view.findViewById(R.id.wnlcap_root);
		startDateView = (DateViewNoClear_vertical) view.findViewById(R.id.wnlcap_dvhc_start_time);
		endDateView = (DateViewNoClear_vertical) view.findViewById(R.id.wnlcap_dvhc_end_time);
		startDateView.setLabel(getString(R.string.start_date));
		endDateView.setLabel(getString(R.string.end_date));
		startDateView.setType(0);
		endDateView.setType(0);
		// Called only after the date views are found and typed, because it sets listeners on them.
		bindDatePickers();
		view.findViewById(R.id.wnlcap_btn_ok).setOnClickListener(this);
		view.findViewById(R.id.wnlcap_btn_reset).setOnClickListener(this);
		// The other three fields of the shared popup layout are hidden; only the date range is
		// used here.
		view.findViewById(R.id.dk_state).setVisibility(View.GONE);
		view.findViewById(R.id.wnlcap_stv_reason).setVisibility(View.GONE);
		view.findViewById(R.id.wnlcap_esv_select_coustomer).setVisibility(View.GONE);
		popupExitAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		popupWindow = createPopup(view);
		popupWindow.setOutsideTouchable(true);
		// Shown against the decor view at the right edge, then the content starts its slide-in.
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
		popupContentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
		// The post runs showRunnable after the current message, once showing has returned.
		new Handler().post(showRunnable());
	}

	/**
	 * Replies of the list request.
	 */
	class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Closed first on every reply, so even a reply of another kind, which is then ignored,
			// never leaves the dialog up.
			dismissProgressDialog();
			if (msg.what != requestKind) {
				return;
			}
			ApplyListResult result = (ApplyListResult) msg.obj;
			// Only a valid reply with resultCode "1" replaces the rows. Any other reply keeps the
			// old rows and shows the error view.
			if (result.isValid() && "1".equals(result.resultCode)) {
				records.clear();
				records.addAll(items(result));
				adapter.notifyDataSetChanged();
				// An empty success shows the no-data state of the same view that shows errors.
				noNetView.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);
				if (records.size() == 0) {
					noNetView.showNoData();
				}
			} else {
				noNetView.setVisibility(View.VISIBLE);
				// Falls back to R.string.getdata_fail_2 when the reply carries no message.
				noNetView.showError(TextUtils.isEmpty(result.message) ? getString(R.string.getdata_fail_2) : result.message);
			}
		}
	}
}
