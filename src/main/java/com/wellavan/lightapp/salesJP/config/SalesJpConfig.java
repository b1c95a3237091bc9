/*
 * Answers sales feature questions from two sources. One is boolean flags kept in local storage
 * through AppHelper. The other is the "stdXlsbParam" sub-map of the login parameter map. The
 * single instance holds only the application context, and every getter reads its source again on
 * each call. The numeric getters parse strings and fall back to fixed defaults. resetFlags sets
 * both stored flags to true.
 */
package com.wellavan.lightapp.salesJP.config;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.login.mainview.LoginSettings;

public class SalesJpConfig {
	private Context context;
	/**
	 * Created on the first getInstance call and kept for the process; later calls return it and
	 * ignore their context argument.
	 */
	private static SalesJpConfig instance;
	private String createFlagKey="is_can_creatsalesJP";
	private String operateFlagKey="is_can_operatesalesJP";
	private SalesJpConfig(Context context){
		// Keeping the application context rather than the caller's context stops the long-lived
		// singleton from holding an Activity.
		this.context=context.getApplicationContext();
	}
	public static SalesJpConfig getInstance(Context context){
		if (instance==null) {
			instance=new SalesJpConfig(context);
		}
		return instance;
	}
	
	public boolean canCreate(){
		return AppHelper.getBoolean2(context, createFlagKey, false);
	}
	
	public boolean isSelectAllowed(){
		// True only when stdXlsbParam exists and its allowSelect entry is exactly "true"; a
		// missing map, a missing key or any other text gives false.
		return LoginSettings.getInstance().getParamMap(context).get("stdXlsbParam")!=null?(LoginSettings.getInstance().getParamMap(context).get("stdXlsbParam").get("allowSelect")==null?false:LoginSettings.getInstance().getParamMap(context).get("stdXlsbParam").get("allowSelect").equals("true")):false;
	}
	
	public int getMaxNum(){
		if (LoginSettings.getInstance().getParamMap(context).get("stdXlsbParam")!=null) {
			try {				
				// A missing maxNum makes parseInt throw, as does non-numeric text, and both land
				// on the default; "8" gives 8, "abc" gives 5.
				return Integer.parseInt(LoginSettings.getInstance().getParamMap(context).get("stdXlsbParam").get("maxNum"));
			} catch (Exception e) {}
		}
		return 5;//默认最多5
	}
	
	public int getMaxWidth(){
		if (LoginSettings.getInstance().getParamMap(context).get("stdXlsbParam")!=null) {
			try {				
				// Same fallback rule as getMaxNum: the configured maxWidth when it parses,
				// otherwise 300.
				return Integer.parseInt(LoginSettings.getInstance().getParamMap(context).get("stdXlsbParam").get("maxWidth"));
			} catch (Exception e) {}
		}
		return 300;
	}
	
	public boolean isEditDisabled(){
		return false;
	}
	
	public String getUploadUrl(){
		String q=LoginSettings.getInstance().getUploadUrl(context);
		// Appends the upload path unless the URL already ends with it, so "base" becomes
		// "base/fhUpload/" and repeated calls never stack it.
		if (!q.endsWith("/fhUpload/")) {
			return q+"/fhUpload/";
		}
		return q;
	}
	
	public String getPictureUrlPrefix(){
		if (LoginSettings.getInstance().getParamMap(context).get("stdXlsbParam")!=null) {
			try {				
				// The result is the configured prefix followed by the date directory from
				// CommonUtils; an absent stdXlsbParam map gives "".
				return LoginSettings.getInstance().getParamMap(context).get("stdXlsbParam").get("jpsbPictureUrlProfix")+
						CommonUtils.getDateDirectory();
			} catch (Exception e) {}
		}
		return "";
	} 
	
	public void resetFlags() {
		// createFlagKey is the flag canCreate reads, and its default there is false until this
		// runs.
		AppHelper.saveBoolean(context, createFlagKey,true);
		AppHelper.saveBoolean(context, operateFlagKey,true);
	}
}
