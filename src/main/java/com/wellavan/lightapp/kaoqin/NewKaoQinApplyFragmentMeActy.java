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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.adapter.ApplyListAdapter;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.data.model.ApplyItem;
import com.wellavan.lightapp.kaoqin.network.response.ApplyListResult;
import com.wellavan.lightapp.kaoqin.network.response.ApplyRequest;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的申请: the user's own leave, overtime, business-trip and outing requests. The filter popup narrows the list by date; a row opens the request (NewKaoQinApplyActy,
 * tab_type 1).
 */
public class NewKaoQinApplyFragmentMeActy extends WqBaseActivity implements View.OnClickListener {

	ListView listView;
	NoNetView noNetView;
	ApplyListAdapter adapter;
	ArrayList<ApplyItem> records = new ArrayList<ApplyItem>();
	PopupWindow popupWindow;
	View popupContentView;
	Animation popupExitAnimation;
	DateViewNoClear_vertical startDateView;
	DateViewNoClear_vertical endDateView;
	String startDate = "";
	String endDate = "";
	Handler handler = new ListHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_apply_list);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.kaoqin_my_apply);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		findViewById(R.id.wq_newkaoqin_tv_records).setOnClickListener(this);
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		listView = (ListView) findViewById(R.id.wq_newkaoqin_list);
		adapter = new ApplyListAdapter(this, records);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openRecord(position);
			}
		});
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
			startDate = startDateView.getDate() == null ? "" : startDateView.getDateString("yyyy-MM-dd");
			endDate = endDateView.getDate() == null ? "" : endDateView.getDateString("yyyy-MM-dd");
			popupWindow.dismiss();
			loadData();
		} else if (id == R.id.wnlcap_btn_reset) {
			startDateView.setDate(null);
			endDateView.setDate(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK || resultCode == 7) {
			loadData();
		}
	}

	void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data.start_date", startDate);
		params.put("data.end_date", endDate);
		showProgressDialog("");
		new RequestTask(handler, new ApplyRequest(ApplyRequest.MY_LIST, LoginSettings.getInstance().getToken(this),
				params)).start();
	}

	void openRecord(int position) {
		if (position < 0 || position >= records.size()) {
			return;
		}
		Intent intent = new Intent(this, NewKaoQinApplyActy.class);
		intent.putExtra("data_id", records.get(position).id);
		intent.putExtra("tab_type", "1");
		startActivityForResult(intent, 341);
	}

	/**
	 * Date filter sliding in from the right; dismiss() slides it out first.
	 */
	void showFilterPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.wq_newkaoqin_layout_check_apply_pop, null, false);
		popupContentView = view.findViewById(R.id.wnlcap_root);
		startDateView = (DateViewNoClear_vertical) view.findViewById(R.id.wnlcap_dvhc_start_time);
		endDateView = (DateViewNoClear_vertical) view.findViewById(R.id.wnlcap_dvhc_end_time);
		startDateView.setLabel(getString(R.string.start_date));
		endDateView.setLabel(getString(R.string.end_date));
		startDateView.setType(0);
		endDateView.setType(0);
		startDateView.setOnConfirmListener(new MeStartDateCheckListener(this));
		endDateView.setOnConfirmListener(new MeEndDateCheckListener(this));
		view.findViewById(R.id.wnlcap_btn_ok).setOnClickListener(this);
		view.findViewById(R.id.wnlcap_btn_reset).setOnClickListener(this);
		view.findViewById(R.id.dk_state).setVisibility(View.GONE);
		view.findViewById(R.id.wnlcap_stv_reason).setVisibility(View.GONE);
		view.findViewById(R.id.wnlcap_esv_select_coustomer).setVisibility(View.GONE);
		popupExitAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		popupWindow = new MePopupWindow(this, view, -1, -1, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
		popupContentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
		new Handler().post(new MePopupShowRunnable(this));
	}

	/**
	 * Replies of the list request.
	 */
	class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if (msg.what != ApplyRequest.MY_LIST) {
				return;
			}
			ApplyListResult result = (ApplyListResult) msg.obj;
			if (result.isValid() && "1".equals(result.resultCode)) {
				records.clear();
				records.addAll(result.applyItems);
				adapter.notifyDataSetChanged();
				noNetView.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);
				if (records.size() == 0) {
					noNetView.showNoData();
				}
			} else {
				noNetView.setVisibility(View.VISIBLE);
				noNetView.showError(TextUtils.isEmpty(result.message) ? getString(R.string.getdata_fail_2) : result.message);
			}
		}
	}
}
