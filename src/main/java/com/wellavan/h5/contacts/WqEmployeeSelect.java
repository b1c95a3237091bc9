/*
 * Cordova plugin that lets an H5 page pick one employee. execute registers this instance with
 * EventCenter and hands an EmployeeSelectTask to the activity's thread pool to open the
 * single-select screen. When the screen posts a SelectionEvent whose returnTo equals this
 * instance's token, update stops observing and converts the ContactInfo into JSON. It then
 * completes the stored callback. Events carrying any other token are ignored, so several plugin
 * instances can wait at once.
 */
package com.wellavan.h5.contacts;

import android.text.TextUtils;

import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class WqEmployeeSelect extends CordovaPlugin implements Observer{

	WqCordovaActivity activity;
	/**
	 * Random for each instance; it is passed to the screen through the task and compared in
	 * update.
	 */
	public final String returnToken = UUID.randomUUID().toString();

	private ContactInfo selected; 
	private CallbackContext callback;
	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		activity = (WqCordovaActivity) cordova.getActivity();
		callback = callbackContext;
		// Registering here, on the calling thread before the task runs, ensures the observer is in
		// place before the screen can post a result.
		EventCenter.getInstance().addObserver(this);
		activity.getThreadPool().execute(new EmployeeSelectTask(this,args));
		// Returns true on every call; the result arrives later through update.
		return true;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if(data != null && data instanceof SelectionEvent){
			SelectionEvent singleSelect = (SelectionEvent)data;
			if(returnToken.equals(singleSelect.returnTo)){
				// The event data is cast to ContactInfo here, so the single-select screen must
				// post that type.
				ContactInfo dto = (ContactInfo) singleSelect.data;
				// Removal happens before the null check, so a null selection ends listening
				// without sending a reply.
				EventCenter.getInstance().deleteObserver(WqEmployeeSelect.this);
				if(dto != null){
					selected = dto;
		
					if(selected != null){
						JSONObject json = new JSONObject();
						try {
							// TextUtils.isEmpty treats null and "" alike, so each of the eighteen
							// keys is always present, as an empty string when unset.
							json.put("check", TextUtils.isEmpty(selected.check) ? "": selected.check);
							json.put("checkable", TextUtils.isEmpty(selected.checkable) ? "": selected.checkable);
							json.put("code", TextUtils.isEmpty(selected.code) ? "": selected.code);
							json.put("depart", TextUtils.isEmpty(selected.depart) ? "": selected.depart);
							json.put("dept_id", TextUtils.isEmpty(selected.deptId) ? "": selected.deptId);
							json.put("email", TextUtils.isEmpty(selected.email) ? "": selected.email);
							json.put("emp_position", TextUtils.isEmpty(selected.empPosition) ? "": selected.empPosition);
							json.put("id", TextUtils.isEmpty(selected.id) ? "": selected.id);
							
							json.put("imuser_flag", TextUtils.isEmpty(selected.imuserFlag) ? "": selected.imuserFlag);
							json.put("is_self", TextUtils.isEmpty(selected.isSelf) ? "": selected.isSelf);
							json.put("job", TextUtils.isEmpty(selected.job) ? "": selected.job);
							json.put("mobile", TextUtils.isEmpty(selected.mobile) ? "": selected.mobile);
							json.put("name", TextUtils.isEmpty(selected.name) ? "": selected.name);
							json.put("pic_url", TextUtils.isEmpty(selected.picUrl) ? "": selected.picUrl);
							json.put("sex", TextUtils.isEmpty(selected.sex) ? "": selected.sex);
							json.put("sortLetters", TextUtils.isEmpty(selected.sortLetters) ? "": selected.sortLetters);
							json.put("superior_id", TextUtils.isEmpty(selected.superiorId) ? "": selected.superiorId);
							json.put("tel", TextUtils.isEmpty(selected.tel) ? "": selected.tel);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						callback.success(json);
					}
				}
			}
		}
	}
}
