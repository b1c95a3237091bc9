/*
 * Hands the page's JSON to NewSelectTask on the UI thread, then waits as an EventCenter observer
 * for a SelectionEvent whose returnTo equals this instance's random returnTo. The event's list
 * holds either SelectItems or bare ids. It is mapped to id and name pairs and sent to the page
 * once.
 */
package com.wellavan.h5.ui;

import android.app.Activity;

import com.wellavan.h5.ui.bean.SelectItem;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表选择：页面给出 {data:[{id,name}], title, selectIds, multiple}，选中的项以 [{id, name}] 回给页面
 */
public class WqNewSelectUI extends CordovaPlugin implements Observer {

	Activity activity;
	String params;
	String data;
	String title;
	String selectIds;
	boolean isSingleSelect = true;
	final ArrayList<SelectItem> items = new ArrayList<SelectItem>();
	final ArrayList<String> selectedIds = new ArrayList<String>();
	/**
	 * Random for each plugin instance, so only events addressed to this plugin are taken.
	 */
	final String returnTo = UUID.randomUUID().toString();
	private CallbackContext callback;

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		// Without an argument, execute returns false and Cordova reports the action as invalid.
		if (args == null || args.isNull(0)) {
			return false;
		}
		activity = cordova.getActivity();
		callback = callbackContext;
		params = args.getString(0);
		// Cleared so that id lookups in update see only the current call's items.
		items.clear();
		activity.runOnUiThread(new NewSelectTask(this));
		return true;
	}

	/**
	 * The picker answers with the picked SelectItems, or with their ids.
	 */
	@Override
	public void update(Observable observable, Object event) {
		if (event instanceof SelectionEvent && returnTo.equals(((SelectionEvent) event).returnTo)) {
			// Removes itself at the first matching event, so later events with the same returnTo
			// are ignored.
			EventCenter.getInstance().deleteObserver(this);
			Object picked = ((SelectionEvent) event).data;
			// Data that is not a list ends the call without answering the page.
			if (!(picked instanceof List)) {
				return;
			}
			JSONArray array = new JSONArray();
			try {
				for (Object o : (List<?>) picked) {
					SelectItem item = null;
					if (o instanceof SelectItem) {
						item = (SelectItem) o;
					} else {
						// Bare ids are matched as strings against items. With duplicate ids the
						// last match wins, and unknown ids are dropped.
						for (SelectItem it : items) {
							if (it.id.equals(String.valueOf(o))) {
								item = it;
							}
						}
					}
					if (item != null) {
						array.put(new JSONObject().put("id", item.id).put("name", item.name));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sends whatever was built, even if a JSONException stopped the loop part way.
			callback.success(array);
		}
	}
}
