/*
 * Cordova plugin that shows a print preview for JSON handed in by the web page and reports back
 * when a matching selection event arrives. execute stores the callback, creates a fresh requestId,
 * keeps the print data and hands PrintTask to the activity's thread pool. PrintTask then registers
 * this object with EventCenter and opens the preview. update completes the call once it sees a
 * SelectionEvent addressed to the current requestId.
 */
package com.wellavan.h5.wqbluetooth;

import com.welmerex.shennongke.client.R;
import com.wellavan.h5.wqbluetooth.model.PrintLine;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class WqBluetoothPrint extends CordovaPlugin implements Observer {

	WqCordovaActivity activity;
	/**
	 * A new id is generated on each execute, so only events for the latest request are answered
	 * and events addressed to an older id are ignored.
	 */
	public String requestId = UUID.randomUUID().toString();
	String printData = "";
	private List<PrintLine> lines = new ArrayList<PrintLine>();
	private List<PrintLine> pendingLines = new ArrayList<PrintLine>();
	private int status = 0;
	private CallbackContext callback;

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {

		activity = (WqCordovaActivity) cordova.getActivity();
		callback = callbackContext;
		requestId = UUID.randomUUID().toString();
		// A missing or null first argument shows a toast and returns false without starting the
		// preview.
		if (args == null || args.isNull(0)) {
			CustomerToast.showToast(activity, activity.getString(R.string.param_error));
			return false;
		}
		printData = args.getString(0);
		Runnable runnable = new PrintTask(this);
		activity.getThreadPool().execute(runnable);

		// The callback is answered later, from update, once the matching event arrives.
		return true;

	}

	@Override
	public void update(Observable observable, Object data) {

		if (data != null && data instanceof SelectionEvent) {
			SelectionEvent event = (SelectionEvent) data;

			// The observer is removed before replying, so a registration answers the callback at
			// most once even if more matching events follow.
			if (requestId.equals(event.returnTo)) {
				EventCenter.getInstance().deleteObserver(this);
				JSONObject jobj = new JSONObject();
				try {
					jobj.put("code", "0");
					callback.success(jobj);
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}

	}
}
