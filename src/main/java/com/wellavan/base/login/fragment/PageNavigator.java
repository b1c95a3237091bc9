/*
 * Static helpers that open the post-login screens from a caller Activity. Each builds an explicit
 * Intent and starts the target screen. Settings, message settings and account safety use
 * startActivityForResult so the caller's onActivityResult receives their result. Web pages are
 * opened by URL: CockpitMainActivity reads it from the "openurl" extra and WqCordovaActivity from
 * "url". Every URL passes through Util.addLanguageFormatForUrl before it is attached.
 */
package com.wellavan.base.login.fragment;

import android.app.Activity;
import android.content.Intent;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.fragment.activity.AboutMeActivity;
import com.wellavan.base.login.fragment.activity.AccountSafeBindActivity;
import com.wellavan.base.login.fragment.activity.AccountSafeModifyPassActivity;
import com.wellavan.base.login.fragment.activity.AccountSafeUnBindActivity;
import com.wellavan.base.login.fragment.activity.SettingActivity;
import com.wellavan.base.login.fragment.activity.XiaoxiSettingActivity;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;

import java.util.Date;

import org.apache.cordova.WqCordovaActivity;
import org.apache.cordova.util.Util;

/** 登录后功能页面跳转 */
public class PageNavigator {
	/**
	 * Uses request code 9000, the same code as openMessageSetting, so the caller cannot tell these
	 * two results apart by code alone.
	 */
	public static void openSetting(Activity cxt){
		Intent intent = new Intent(cxt, SettingActivity.class);
		cxt.startActivityForResult(intent, 9000);
	}
	
	public static void openCockpit(Activity cxt, String name, String url){
		Intent intent = new Intent(cxt, CockpitMainActivity.class);
		url= Util.addLanguageFormatForUrl(url);
		intent.putExtra("openurl", url);
		intent.putExtra("title", name);
		cxt.startActivity(intent);
		// Call overridePendingTransition right after startActivity so the slide animation replaces
		// the default transition for this launch.
		cxt.overridePendingTransition(R.anim.slide_right_in,
			    R.anim.slide_left_out);
	}
	
	public static void openMessageSetting(Activity cxt){
		Intent intent = new Intent(cxt, XiaoxiSettingActivity.class);
		cxt.startActivityForResult(intent, 9000);
	}
	
	public static void openAboutMe(Activity cxt){
		Intent intent = new Intent(cxt, AboutMeActivity.class);
		cxt.startActivity(intent);
	}
	
	public static void openAchievement(Activity cxt){
		Intent intent = new Intent(cxt, CockpitMainActivity.class);
		String url = AppConfig.getServerUrl();
		url+="/sysapp/achievement/h5/index.html";
		url = Util.addLanguageFormatForUrl(url);
		intent.putExtra("openurl", url);
		intent.putExtra("title", ExmobiApp.getInstance().getString(R.string.label_login_11));
		cxt.startActivity(intent);
	}
	
	public static void openFaq(Activity cxt){
		Intent intent = new Intent(cxt, WqCordovaActivity.class);
		// The "t" query value is the current time in milliseconds, so every opening requests a
		// different URL.
		String url = "http://mobile.vendor.example/p-faq-163.html?t=" + new Date().getTime();
		url= Util.addLanguageFormatForUrl(url);
		intent.putExtra("url", url);
		intent.putExtra("title", ExmobiApp.getInstance().getString(R.string.label_login_16));
		cxt.startActivity(intent);
		cxt.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	public static void openDiligence(Activity cxt) {
		//勤奋图卷
		Intent intent = new Intent(cxt, WqCordovaActivity.class);
		String url = AppConfig.getServerUrl();
		// The timestamp is appended before the language formatting, so the language parameter
		// comes after "?t=...".
		url+="/sysapp/achievement/h5/v5/index.html?t=" + new Date().getTime();
		url= Util.addLanguageFormatForUrl(url);
		intent.putExtra("url", url);
		intent.putExtra("title", ExmobiApp.getInstance().getString(R.string.diligence));
		cxt.startActivity(intent);
		cxt.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}	

	
	public static void openAccountSafe(Activity cxt){		
		// If the stored flag is missing it defaults to false, and the unbound screen opens. Both
		// branches use request code 4001, so the caller handles either result the same way.
		boolean bindMobile = AppHelper.getBoolean2(cxt, "cuslogin_mydata_data_mobileBind", false);//判断是否绑定
		Intent intent;
		
		if(bindMobile){
			intent = new Intent(cxt,AccountSafeBindActivity.class);
			cxt.startActivityForResult(intent,4001);
		}else{
			intent = new Intent(cxt,AccountSafeUnBindActivity.class);
			cxt.startActivityForResult(intent,4001);
		}		
	}
	
	/**
	 * Starts without a request code, so the caller gets no result back from the password screen.
	 */
	public static void openModifyPassword(Activity cxt){
		Intent intent = new Intent(cxt,AccountSafeModifyPassActivity.class);
		cxt.startActivity(intent);
	}
}
