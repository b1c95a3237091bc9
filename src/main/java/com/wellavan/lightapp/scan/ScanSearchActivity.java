/*
 * Starts a scan-code query. Flags from the scancode_search parameter map decide whether the
 * customer picker, the location view and the scan button appear. When the customer picker is
 * hidden and neither forced location nor manual input is on, the activity skips its own form and
 * opens the capture screen directly. Otherwise the query button checks the required fields and
 * opens the result screen with the customer id, the code and, when location is forced, the
 * location.
 */
package com.wellavan.lightapp.scan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.view.ScanCodeView_vertical;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.LocationView_Vertical;
import com.zbar.lib.temp.CaptureActivity;

import java.util.HashMap;

public class ScanSearchActivity extends WqBaseActivity implements View.OnClickListener{
	private CustomerSelectView_Vertical customerView;
	private ScanCodeView_vertical scanCodeView;
	private LocationView_Vertical locationView;
	
	private boolean forcedLocation = false;
	private boolean manualInput = false;
	private String showCustomer;	// 是否显示客户选择控件  1:必填 2：选填  3：不显示
	private boolean seniorVisit = false;
	private String visitId;
	private String customerId;
	private String customerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.scan_layout_main);
		HashMap<String,String> map = LoginSettings.getInstance().getParamMap(this).get("scancode_search");
		// The value defaults to 3 when there is no scancode_search map. If the map exists but has
		// no show_customer entry, the value becomes null, which matches no branch in initViews, so
		// the picker keeps its layout visibility.
		showCustomer = "3";
		if(map != null){
			// Only the exact string true turns either flag on; a missing or differently spelled
			// value leaves it false.
			forcedLocation = "true".equals(map.get("forced_location")) ? true : false;
			manualInput = "true".equals(map.get("manual_input")) ? true : false;
			showCustomer = map.get("show_customer");
		}
		
		// These extras come from a senior visit. customerName is used only to prefill the picker.
		seniorVisit = getIntent().getBooleanExtra("isSeniorVisit", false);
		visitId = getIntent().getStringExtra("visitid");
		customerId = getIntent().getStringExtra("cmId");
		customerName = getIntent().getStringExtra("cmName");
		
		if("3".equals(showCustomer) && (!forcedLocation) && (!manualInput)){
			// 单扫码查询，直接走拍摄界面
			Intent newIntent = new Intent(mContext, CaptureActivity.class);
			CharSequence title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getResources().getText(R.string.scan_str_title) : getIntent().getStringExtra("title");
			newIntent.putExtra("title", title);
			newIntent.putExtra("tips", getResources().getText(R.string.cuslogin_scan_tips) );
			newIntent.putExtra("byhandinput", true);
			newIntent.putExtra("isSeniorVisit", seniorVisit);
			newIntent.putExtra("visitid", visitId);
			newIntent.putExtra("cmId", customerId);
			startActivity(newIntent);
			// finish() removes this screen, so leaving the capture screen does not return to an
			// empty form.
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}else{
			initViews();
		}
	}
	
	private void initViews(){
		((ImageView)findViewById(R.id.visit_topbar_img_left)).setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.visit_topbar_tv_center);
		if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			title.setText(R.string.scan_str_title);
		} else {
			title.setText(getIntent().getStringExtra("title"));
		}
		TextView recordBtn = (TextView)findViewById(R.id.visit_topbar_tv_right);
		recordBtn.setOnClickListener(this);
		recordBtn.setText(getString(R.string.scan_str_queryrecord));
		recordBtn.setTextColor(Color.rgb(26, 26, 26));
		// In a senior visit the record button is hidden and the customer picker is locked to the
		// customer passed in.
		if(seniorVisit) {
			recordBtn.setVisibility(View.GONE);
		}
		
		customerView = (CustomerSelectView_Vertical)findViewById(R.id.id_scan_csv);
		// A value of 1 makes the picker required, 2 makes it optional, and 3 hides it.
		if("1".equals(showCustomer)){
			customerView.setMustinput("1");
			customerView.setVisibility(View.VISIBLE);
		}else if("2".equals(showCustomer)){
			customerView.setMustinput("0");
			customerView.setVisibility(View.VISIBLE);
		}else if("3".equals(showCustomer)){
			customerView.setVisibility(View.GONE);
		}
		
		if(seniorVisit) {
			customerView.setValue(customerId);
			customerView.setDisplayValue(customerName);
			customerView.setEnabled(false);
		}
		
		scanCodeView = (ScanCodeView_vertical)findViewById(R.id.id_scan_scv);
		scanCodeView.setLabel(getString(R.string.scan_str_datacode));
		scanCodeView.setHint(getString(R.string.scan_str_codehint));
		scanCodeView.setCanInput(true);
		scanCodeView.setVerShow(true);
		// Manual input hides the scan button so the code can only be typed. The code field is
		// required in every mode.
		scanCodeView.setScanShow(!manualInput);
		scanCodeView.setMustinput("1");
		
		locationView = (LocationView_Vertical)findViewById(R.id.id_scan_locView);
		locationView.setEditable(false);
		// The location view is shown only when location is forced, and it is never editable.
		if(!forcedLocation){
			locationView.setVisibility(View.GONE);
		}
		
		findViewById(R.id.id_scan_query).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.visit_topbar_img_left:
			back();
			break;
		
		case R.id.visit_topbar_tv_right:
			startActivity(new Intent(this,ScanRecordActivity.class));
			break;
			
		case R.id.id_scan_query:
			// The checks run in order (customer, code, location), and the first missing field
			// shows a toast with its label and stops the query.
			if("1".equals(showCustomer) && TextUtils.isEmpty(customerView.getCustomerId())){
				CustomerToast.showToast(mContext,customerView.getLabel() + mContext.getString(R.string.cannot_be_null));
				return;
			}
			
			if( TextUtils.isEmpty(scanCodeView.getInputValue()) ){
				CustomerToast.showToast(mContext,scanCodeView.getLabel() + mContext.getString(R.string.cannot_be_null));
				return;
			}
			
			LocationInfo location = locationView.getLocation();
			String loc = "";
			if(location != null){
				// The location is sent as longitude,latitude. With no location the string stays
				// empty, and that blocks the query only when location is forced.
				loc = location.getLongitude() + "," + location.getLatitude();
			}
			if( forcedLocation && TextUtils.isEmpty(loc) ){
				CustomerToast.showToast(mContext, locationView.getLabel() + mContext.getString(R.string.cannot_be_null));
				return;
			}
			
			Intent resultIntent = new Intent(this, ScanResultActivity.class);
			resultIntent.putExtra("querycmid", customerView.getCustomerId());
			resultIntent.putExtra("querycode", scanCodeView.getInputValue());
			// The location extra is filled only when location is forced; otherwise null is put
			// even if a location exists.
			resultIntent.putExtra("queryloc", forcedLocation ? location : null);
			resultIntent.putExtra("isSeniorVisit", seniorVisit);
			resultIntent.putExtra("visitid", visitId);
			startActivity(resultIntent);
			break;
		}
	}
	
}
