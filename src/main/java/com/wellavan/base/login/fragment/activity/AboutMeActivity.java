/*
 * Builds the About screen: the title bar, the app name, a version line, a new-version hint, and
 * rows for version check, service agreement, hotline and after-sale support. Custom config values
 * decide which rows and divider lines stay visible. Separate listener classes receive this
 * activity and call back into showCallPopup, callPhone and openAgreement. While the call popup is
 * showing, the Back key closes it first instead of leaving the screen.
 */
package com.wellavan.base.login.fragment.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.view.LoadingDialog2;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;

import org.apache.cordova.util.Util;

/** 关于我们 */
public class AboutMeActivity extends WqBaseActivity  implements View.OnClickListener {

	/** 标题栏 */
	private TitleBar titleBar;
	
	long timestamp;
	
	LoadingDialog2 loadingDialog;
	
	/**
	 * Set by initHandler to an AboutMeHandler that holds this activity.
	 */
	Handler handler;
	
	/**
	 * Stays null until showCallPopup runs. onKeyDown checks it before dismissing the popup.
	 */
	PopupWindow callPopup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.cuslogin_layout_aboutme);
		
		// Comes after setContentView because initViews looks up views in the loaded layout.
		initViews();
		
		initHandler();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back closes a visible popup and consumes the event. Any other key, or Back with no
		// popup, goes to the default handling.
		if( keyCode == KeyEvent.KEYCODE_BACK && callPopup != null 
				&& callPopup.isShowing() ){
			callPopup.dismiss();
			result = true;
		}else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.clam_tb);
		titleBar.titleText.setText(getString(R.string.label_login_17));
		titleBar.iconButtonLayout.setVisibility(View.GONE);
		titleBar.leftButton.setOnClickListener(this);
		titleBar.leftLayout.setOnClickListener(this);
		titleBar.buttonLayout.setVisibility(View.GONE);
		
		String appName = getString(R.string.app_name);
		if( appName == null )
			appName = "";
		String fxVersion = AppConfig.getInstance().getFrameworkVersion();
		String appVersion = AppConfig.getInstance().getAppVersion();
		// Wraps a non-empty app version in parentheses ("2.1" becomes "(2.1)"). A null or empty
		// version becomes "".
		if( appVersion != null && appVersion.length() > 0 )
			appVersion = String.format("(%s)", appVersion);
		else
			appVersion = "";
		
		TextView appNameView = (TextView)findViewById(R.id.aboutme_TextView1);
		if( appNameView != null )
			appNameView.setText(appName);
		
		TextView appVersionView = (TextView)findViewById(R.id.aboutme_TextView2);
		int appvcd= AppHelper.getVersionCode(this);
		String versionCode= String.valueOf(appvcd);
		// The text reads label + ": " + framework version + app version + three spaces + version
		// code, for example "Version: 5.0(2.1)   21".
		if( appVersionView != null )
			appVersionView.setText(String.format(getString(R.string.res_msg_version) + ": %s%s   %s", fxVersion, appVersion,versionCode));
		
		TextView appNewVerView = (TextView)findViewById(R.id.aboutme_checkversion);
        // latestClientVersion is compared as a version string against the installed version name. Only a
        // greater value shows the new-version text and icon.
        String newVersion = AppConfig.getInstance().latestClientVersion;
        String currentVersion = AppHelper.getVersionName(this);
        if(!CommonUtils.isBlank(newVersion) && CommonUtils.compareVersion(newVersion,currentVersion)>0){
        	appNewVerView.setText(getString(R.string.has_new_version) + ":" + newVersion + "!  ");
        	appNewVerView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.new_version), null);
        }else if (appNewVerView!=null) {
        	// No newer version: show the framework version and clear any icon.
        	appNewVerView.setText(fxVersion);
        	appNewVerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} 
		
		RelativeLayout rlVersion = (RelativeLayout) findViewById(R.id.aboutme_fr_versioncheck);
		if (rlVersion != null) {
			rlVersion.setOnClickListener(new VersionCheckListener(this));
		}
		
		String s=LoginUtils.getCustomConfigValue("showversion");
		// Only the exact string "true" shows the version row. Null or any other value hides it
		// along with both of its divider lines.
		boolean showVersion= "true".equals(s)?true:false;
		
		if(!showVersion){
			LinearLayout vt=(LinearLayout)findViewById(R.id.aboutme_ll_versiontopline);
			LinearLayout vb=(LinearLayout)findViewById(R.id.aboutme_ll_versionbottomline);
			vt.setVisibility(View.GONE);
			vb.setVisibility(View.GONE);
			rlVersion.setVisibility(View.GONE);
		}
		
		RelativeLayout rlServiceProtol= (RelativeLayout) findViewById(R.id.aboutme_fr_serviceprotocol);
		if(rlServiceProtol!= null){
			rlServiceProtol.setOnClickListener(new AboutMeMenuClickListener(this));
		}
		
		RelativeLayout rlLinkour = (RelativeLayout) findViewById(R.id.aboutme_fr_linkour);
		RelativeLayout rlAftersale = (RelativeLayout) findViewById(R.id.aboutme_fr_aftersale);
		
		//服务协议
		String showProtol= LoginUtils.getCustomConfigValue("showprotocol");
		// The agreement row and its bottom line are hidden unless "showprotocol" is exactly
		// "true".
		if(!"true".equals(showProtol)){
			LinearLayout pb=(LinearLayout)findViewById(R.id.aboutme_ll_protocolbottomline);
			pb.setVisibility(View.GONE);
			rlServiceProtol.setVisibility(View.GONE);
		}
		
		//客服热线
		String linkourNum = LoginUtils.getCustomConfigValue("showservicetel");
		// The hotline and after-sale rows share this top divider, so it stays visible only when
		// both numbers are set.
		LinearLayout st= (LinearLayout) findViewById(R.id.aboutme_ll_supporttopline);
		if(TextUtils.isEmpty(linkourNum)){
			st.setVisibility(View.GONE);
			rlLinkour.setVisibility(View.GONE);
		}else{
			//客服名字
			String servicename= LoginUtils.getCustomConfigValue("showservicename");
			if(!TextUtils.isEmpty(servicename)){
				TextView customerService = (TextView) findViewById(R.id.id_tv_hotline);
				customerService.setText(servicename);
			}
			TextView tv= (TextView) findViewById(R.id.aboutme_tv_linkour);
			tv.setText(linkourNum);
		}
		
		//售后服务
		String afterSaleNum= LoginUtils.getCustomConfigValue("showsupporttel");
		if(TextUtils.isEmpty(afterSaleNum)){
			//售后服务顶部的分割线
			st.setVisibility(View.GONE);
			rlAftersale.setVisibility(View.GONE);
		}else{
			TextView tv = (TextView) findViewById(R.id.aboutme_tv_aftersale);
			tv.setText(afterSaleNum);
		}
		
		// When all three rows are hidden, the outer top and bottom lines are hidden too, so no
		// empty framed block remains.
		if(!"true".equals(showProtol) && TextUtils.isEmpty(linkourNum) && TextUtils.isEmpty(afterSaleNum)){
			LinearLayout bt=(LinearLayout)findViewById(R.id.aboutme_ll_protocoltopline);
			LinearLayout btt=(LinearLayout)findViewById(R.id.aboutme_ll_supportbottomline);
			bt.setVisibility(View.GONE);
			btt.setVisibility(View.GONE);
		}
				
		if (rlLinkour!= null) {
			// Listeners are attached even to hidden rows, and they receive the configured number,
			// which may be empty.
			rlLinkour.setOnClickListener(new AboutMeLinkClickListener(this,linkourNum));
		}
		if (rlAftersale!= null) {
			rlAftersale.setOnClickListener(new AboutMeContactClickListener(this,afterSaleNum));
		}
	}
	
	final void showCallPopup(String phoneNumber){
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.cuslogin_layout_relation,	null);
		// A focusable popup filling the parent. It is kept in callPopup so the Back key can
		// dismiss it.
		callPopup = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		// Sets a background drawable, which a PopupWindow needs before it can react to touches
		// outside its content.
		callPopup.setBackgroundDrawable(new BitmapDrawable());
		callPopup.setFocusable(true);
		callPopup.showAtLocation((View) findViewById(R.id.linear_aboutme_id), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
		Button btnCall = (Button)view.findViewById(R.id.relation_button1);
		if( btnCall != null ){
			btnCall.setText(getString(R.string.call)+": "+phoneNumber);
			// The confirm button carries the same number it displays, so pressing it dials exactly
			// what the user saw.
			btnCall.setOnClickListener(new AboutMeConfirmClickListener(this, phoneNumber));
		}
		Button btnBack = (Button)view.findViewById(R.id.relation_button2);
		if( btnBack != null ){
			btnBack.setOnClickListener(new AboutMeCancelClickListener(this));
		}
	}
	
	private void initHandler(){
		handler = new AboutMeHandler(this);
	}
	
	/** 呼叫指定电话号码 */
	final void callPhone(String phoneNumber){
		//拨号：

		Uri uri = Uri.parse("tel:" + phoneNumber);
		// ACTION_CALL dials at once without showing the dialer, and Android requires the
		// CALL_PHONE permission for it.
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		startActivity(intent);
		this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	final void openAgreement(){
		Intent intent=new Intent(this,CockpitMainActivity.class);
		intent.putExtra("title",getString(R.string.cuslogin_service_agreement));
		// A "showregister" value of exactly "true" selects the first page. Any other value,
		// including null, selects the second.
		String s=LoginUtils.getCustomConfigValue("showregister");
		boolean showRegiste= "true".equals(s)?true:false;
		
		if(showRegiste){
			String wqepUrl= "http://mobile.vendor.example/p-alone-122.html";
			wqepUrl = Util.addLanguageFormatForUrl(wqepUrl);
			intent.putExtra("openurl",wqepUrl);
		}else{
			String imobiiurl="http://www.platform.example/portal/aboutus.html";
			imobiiurl = Util.addLanguageFormatForUrl(imobiiurl);
			intent.putExtra("openurl",imobiiurl);
		}
		startActivity(intent);
		this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	public void onClick(View v) {
		
		// The left button and its surrounding layout both go back, so a tap anywhere in that area
		// works. Other ids are ignored.
		switch (v.getId()) {
		case R.id.btb_rl_left:
		case R.id.btb_ib_left:
			this.back();
			break;
			
		default:
			break;
		}
	}
}
