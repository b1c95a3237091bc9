/*
 * Sends a sign-in or sign-out that carries a remark, a picked location, pictures and the user's
 * portrait. onCreate reads the extras with defaults, stamps signDate, keeps OK disabled, warns
 * about mock locations, requests the portrait and starts locationView. LocationSelectCallback
 * feeds onLocationChanged, which enables OK only for a real location. submit() then chooses the
 * shift path or the plain path of RemarksRequestHelper, and the reply goes to
 * RemarksSubmitHandler, which shares handler with the portrait request.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kaoqin.api.RequestTask;
import com.wellavan.lightapp.kaoqin.model.AttendanceConfig;
import com.wellavan.lightapp.kaoqin.model.AttendanceItem;
import com.wellavan.lightapp.kaoqin.model.AttendanceRange;
import com.wellavan.lightapp.kaoqin.model.AttendanceStatus;
import com.wellavan.lightapp.kaoqin.response.PortraitRequest;
import com.wellavan.lightapp.view.LocationView_Vertical;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 打卡备注: a sign-in or sign-out with a remark, a picked location and pictures, for a fixed-hours
 * day or a shift (attendanceType "1"). Extras: attendanceInfo, signType (rg_type), customerId,
 * visitId; the result 2002 tells the caller the punch was refused for good.
 */
public class NewRemarksActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * A default instance, so scheduleList and config are never null, even when the extra is
	 * missing or of another type.
	 */
	AttendanceInfo attendanceInfo = new AttendanceInfo();
	LocationInfo location;
	View locatingView;
	Button submitButton;
	RemarkView remarkView;
	/**
	 * Its getPhotoNames value is sent with both kinds of punch.
	 */
	PhotoSelector photoView = new PhotoSelector();
	ConfirmDialog netDialog;
	ConfirmDialog resultDialog;
	ConfirmDialog tipDialog;
	RemarksRequestHelper requestHelper = new RemarksRequestHelper();
	Handler handler = new RemarksSubmitHandler(this);
	/**
	 * Starts empty and is passed as is to both submit paths.
	 */
	String portrait = "";
	/**
	 * Defaults to "1" unless a non-empty signType extra replaces it.
	 */
	String signType = "1";
	String signDate;
	String customerId = "";
	String visitId = "";
	/**
	 * Stays 0 unless set elsewhere. submit() checks it against scheduleList's size before get().
	 */
	int selectedIndex = 0;
	LocationView_Vertical locationView;
	TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_newkaoqin_remarks);
		((TextView) findViewById(R.id.wq_newkaoqin_tv_title)).setText(R.string.wq_newkaoqin_remarks);
		findViewById(R.id.wq_newkaoqin_img_back).setOnClickListener(this);
		Serializable info = getIntent().getSerializableExtra("attendanceInfo");
		// The instanceof check also skips a null extra, leaving the default instance in place.
		if (info instanceof AttendanceInfo) {
			attendanceInfo = (AttendanceInfo) info;
		}
		String type = getIntent().getStringExtra("signType");
		if (!TextUtils.isEmpty(type)) {
			signType = type;
		}
		customerId = getIntent().getStringExtra("customerId") == null ? "" : getIntent().getStringExtra("customerId");
		visitId = getIntent().getStringExtra("visitId") == null ? "" : getIntent().getStringExtra("visitId");
		// Stamped once when the screen opens, not when OK is pressed.
		signDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		remarkView = (RemarkView) findViewById(R.id.id_newkaoqin_et_explain);
		locatingView = findViewById(R.id.wq_newkaoqin_tv_locating);
		statusText = (TextView) findViewById(R.id.wq_newkaoqin_tv_status);
		submitButton = (Button) findViewById(R.id.wq_newkaoqin_btn_submit);
		submitButton.setOnClickListener(this);
		// Enabled only by onLocationChanged once a usable location is held.
		submitButton.setEnabled(false);
		locationView = (LocationView_Vertical) findViewById(R.id.wq_newkaoqin_location_view);
		locationView.setLocationListener(new LocationSelectCallback(this));
		if (LocationUtils.isMockLocationEnabled(this)) {
			LocationUtils.showMockLocationDialog(this);
		}
		// The portrait request runs before locating starts. Its progress dialog and reply go
		// through the same handler as the punch.
		loadPortrait();
		locationView.startLocation();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wq_newkaoqin_img_back) {
			back();
		} else if (v.getId() == R.id.wq_newkaoqin_btn_submit) {
			submit();
		}
	}

	void loadPortrait() {
		showProgressDialog("");
		new RequestTask(handler, new PortraitRequest(LoginSettings.getInstance().getToken(this))).start();
	}

	/**
	 * A picked location enables OK; a mock one is refused.
	 */
	void onLocationChanged() {
		// A mock location shows the warning and is dropped, so OK stays or becomes disabled.
		if (location != null && location.mockLocation) {
			LocationUtils.showMockLocationDialog(this);
			location = null;
		}
		// OK is enabled exactly when a location is held.
		submitButton.setEnabled(location != null);
	}

	void submit() {
		if (location == null) {
			// With no location a single-button tip is shown and no request starts.
			tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
					getString(R.string.kaoqin_locating_fail_refresh), ConfirmDialog.TYPE_SINGLE,
					new RemarksDialogClickListener(this));
			tipDialog.show();
			return;
		}
		// Disabled before the request starts, so repeated taps can't send the punch twice.
		submitButton.setEnabled(false);
		showProgressDialog("");
		// Example: attendanceType "1" with two shifts and selectedIndex 0 sends shift 0 as a free
		// sign. Type "1" with an empty scheduleList, or any other type, takes the plain submitSign
		// path.
		if ("1".equals(attendanceInfo.attendanceType) && attendanceInfo.scheduleList.size() > selectedIndex) {
			requestHelper.submitFreeSign(this, handler, signType, location, signDate, photoView.getPhotoNames(),
					remarkView.getRemark().toString(), portrait, customerId, visitId,
					attendanceInfo.scheduleList.get(selectedIndex), attendanceInfo);
		} else {
			requestHelper.submitSign(this, handler, signType, attendanceInfo, location, signDate,
					photoView.getPhotoNames(), remarkView.getRemark().toString(), portrait, true, customerId, visitId);
		}
	}

	void onSubmitSuccess(AttendanceStatus status) {
		statusText.setText(getString(R.string.kaoqin_submit_location_data)
				+ (status == null || TextUtils.isEmpty(status.rgTime) ? "" : " " + status.rgTime));
		// Sets RESULT_OK without finishing, so the screen stays open.
		setResult(RESULT_OK);
	}

	/**
	 * The day being signed: its setting and shifts, and the record the pictures are filed under.
	 */
	public static class AttendanceInfo implements Serializable {
		/**
		 * Only "1" selects the shift path in submit().
		 */
		public String attendanceType = "0";
		public String recordId = "";
		public String recordName = "";
		public String recordDate = "";
		public String recordTime = "";
		public AttendanceConfig config = new AttendanceConfig();
		public ArrayList<AttendanceItem> scheduleList = new ArrayList<AttendanceItem>();
	}

	/**
	 * The remark field.
	 */
	public static class RemarkView extends EditText {
		public RemarkView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public CharSequence getRemark() {
			// Returns "" in place of a null text, so toString() in submit() is never called on
			// null.
			return getText() == null ? "" : getText();
		}
	}

	/**
	 * Sends the punch with its remark through KaoQinSubmitter (graded by place and time).
	 */
	class RemarksRequestHelper {
		final KaoQinSubmitter submitter = new KaoQinSubmitter();

		private AttendanceRange nearest(LocationInfo info, AttendanceConfig config) {
			// Returns null with no location or no ranges, and that null is passed on to the
			// submitter.
			if (info == null || config.ranges == null || config.ranges.size() == 0) {
				return null;
			}
			// Buffer that findNearestRange fills; its values aren't read here.
			double[] distance = new double[2];
			int index = submitter.findNearestRange(info.latitude, info.longitude, info.locType, config.ranges, distance);
			// A negative index falls back to the first range. For example -1 gives ranges.get(0).
			return config.ranges.get(index < 0 ? 0 : index);
		}

		void submitFreeSign(Context context, Handler h, String type, LocationInfo info, String date, String photos,
				String remark, String portraitUrl, String cmId, String vId, AttendanceItem item, AttendanceInfo ai) {
			// Folds the sign type to 1 or 2. "3" gives 1 and "4" gives 2, a non-number parses to 1
			// and gives 1, and "-1" gives -1 % 2 == -1, which gives 2.
			submitter.submitCheckInWithPhoto(context, nearest(info, ai.config), parseType(type) % 2 == 1 ? 1 : 2, info,
					h, photos, remark, portraitUrl, LoginSettings.getInstance().getToken(context), cmId, item, ai.config);
		}

		void submitSign(Context context, Handler h, String type, AttendanceInfo ai, LocationInfo info, String date,
				String photos, String remark, String portraitUrl, boolean fromSubmit, String cmId, String vId) {
			// An empty items list gets one blank AttendanceItem. This changes the shared config,
			// so later submits find that item already there.
			if (ai.config.items.size() == 0) {
				AttendanceItem item = new AttendanceItem();
				ai.config.items.add(item);
			}
			// This path passes the parsed sign type unfolded, unlike submitFreeSign.
			submitter.submitCheckInRecord(context, nearest(info, ai.config), parseType(type), ai.config, info, h, photos,
					remark, portraitUrl, fromSubmit, LoginSettings.getInstance().getToken(context), cmId);
		}

		private int parseType(String type) {
			try {
				// A null or non-numeric type throws NumberFormatException here and falls back to
				// 1.
				return Integer.parseInt(type);
			} catch (NumberFormatException e) {
				return 1;
			}
		}
	}
}
