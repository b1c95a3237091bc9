/*
 * Collects a remark and the current place for a check-in or check-out made out of range. onCreate
 * adds a location view and a text box to the form, keeps the submit button disabled and starts
 * locating. updateLocation enables submit once currentLocation is held. submit checks that both
 * the remark and the place are present, then returns them as extras with RESULT_OK and closes the
 * screen.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.LocationView_Vertical;

/**
 * 备注: a check-in or check-out out of range, explained with a remark at the place located; the
 * remark and place go back to the visit ("remark", "location", "address").
 */
public class SeniorVisitRemarksActivity extends WqBaseActivity {

	LocationInfo currentLocation;
	LocationView_Vertical locationView;
	EditText remarkEdit;
	TextView submitButton;
	ConfirmDialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_form);
		((TextView) findViewById(R.id.cf_tv_title)).setText(R.string.svp_remark);
		findViewById(R.id.cf_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		LinearLayout fields = (LinearLayout) findViewById(R.id.cf_ll_fields);
		locationView = new LocationView_Vertical(this);
		locationView.setLocationListener(new RemarksLocationListener(this));
		fields.addView(locationView);
		remarkEdit = new EditText(this);
		remarkEdit.setHint(R.string.svp_remark);
		fields.addView(remarkEdit);
		submitButton = (TextView) findViewById(R.id.cf_tv_save);
		submitButton.setText(R.string.svp_submit);
		// Stays disabled until updateLocation sees a location.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		locationView.startLocation();
	}

	void updateLocation() {
		submitButton.setEnabled(currentLocation != null);
	}

	void submit() {
		// Disabled at once so a second tap cannot submit again while this one is handled.
		submitButton.setEnabled(false);
		String remark = remarkEdit.getText().toString().trim();
		// The remark is trimmed first, so a remark of only spaces counts as empty and is rejected,
		// just like a missing location.
		if (TextUtils.isEmpty(remark) || currentLocation == null) {
			tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.svr_remark_need),
					ConfirmDialog.STYLE_ONE_BUTTON, new RemarksDialogCancelListener(this));
			tipDialog.show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("remark", remark);
		// Written as "longitude,latitude", the same order the visit screen uses for its "location"
		// parameter.
		data.putExtra("location", currentLocation.getLongitude() + "," + currentLocation.getLatitude());
		data.putExtra("address", currentLocation.getAddress());
		setResult(RESULT_OK, data);
		finish(true);
	}
}
