/*
 * Cordova plugin that lets an H5 page pick an asset. execute checks that a first argument exists
 * and hands an AssetsSelectTask to the activity's thread pool. The task registers this plugin as
 * an observer and opens the selection screen. update later receives the SelectionEvent and matches
 * it by token. It then stops observing and replies with six asset and customer fields.
 */
package com.wellavan.h5.assets;

import com.wellavan.lightapp.assetinspect.model.AssetsSelectItem;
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

public class WqAssetsSelect extends CordovaPlugin implements Observer{

	WqCordovaActivity activity;
	/**
	 * A random token for each plugin instance. It lets update ignore selection events that were
	 * meant for other screens.
	 */
	public final String returnToken = UUID.randomUUID().toString();
	private CordovaArgs args;
	private CallbackContext callback;
	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		activity = (WqCordovaActivity) cordova.getActivity();
		callback = callbackContext;
		this.args = args;
		  
		boolean isV = true;
		// A null or missing first argument returns false and starts nothing. The argument's
		// content is not read here.
		if(args == null || args.isNull(0)){
			isV = false;
		}
		if(isV){
			activity.getThreadPool().execute(new AssetsSelectTask(this));
		}
		
		return isV;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if(data != null && data instanceof SelectionEvent){
			SelectionEvent singleSelect = (SelectionEvent)data;
			if(returnToken.equals(singleSelect.returnTo)){
				// The observer is removed before the reply, so later events with the same token
				// are ignored.
				EventCenter.getInstance().deleteObserver(WqAssetsSelect.this);
				AssetsSelectItem dto = (AssetsSelectItem)singleSelect.data;
				// A null item still ends the observation, but no callback is sent.
				if(dto != null){
					JSONObject dtoData = new JSONObject();
					try {
						dtoData.put("asset_code", dto.assetCode);
						dtoData.put("asset_id", dto.assetId);
						dtoData.put("asset_type", dto.assetType);
						
						dtoData.put("cus_addr", dto.cusAddr);
						dtoData.put("cus_id", dto.cusId);
						dtoData.put("cus_name", dto.cusName);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.success(dtoData);
				}
			}
		}
	}

}
