/*
 * Follows the same flow as the multi-select tree but answers with a single object, the first
 * picked node's id and name. It also derives checkNode from the page's JSON before it starts
 * TreeTask on the thread pool.
 */
package com.wellavan.h5.ui;

import android.content.Context;

import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 树形单选：页面给出 {data:[{id,name,children:[...]}], title, selectIds, isCheckNode}，
 * 选中的节点以 {id, name} 回给页面
 */
public class WqTreeUI extends CordovaPlugin implements Observer {

	Context context;
	String params;
	String data;
	String title;
	String selectIds;
	boolean checkNode;
	final String callbackId = UUID.randomUUID().toString();
	private CallbackContext callback;

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		if (args == null || args.isNull(0)) {
			return false;
		}
		context = cordova.getActivity();
		callback = callbackContext;
		params = args.getString(0);
		try {
			// Only the key's presence counts, so {"isCheckNode":false} still sets true;
			// unparseable JSON gives false.
			checkNode = new JSONObject(params).has("isCheckNode");
		} catch (JSONException e) {
			checkNode = false;
		}
		// Registered before TreeTask starts, so the reply cannot be missed.
		EventCenter.getInstance().addObserver(this);
		cordova.getThreadPool().execute(new TreeTask(this));
		return true;
	}

	@Override
	public void update(Observable observable, Object event) {
		if (event instanceof SelectionEvent && callbackId.equals(((SelectionEvent) event).returnTo)) {
			EventCenter.getInstance().deleteObserver(this);
			Object picked = ((SelectionEvent) event).data;
			// An empty or non-list result leaves the page unanswered, although the observer is
			// already removed. Picked nodes after the first are ignored.
			if (picked instanceof List && !((List<?>) picked).isEmpty()) {
				DepartmentNode node = (DepartmentNode) ((List<?>) picked).get(0);
				try {
					callback.success(new JSONObject().put("id", node.id).put("name", node.name));
				} catch (JSONException e) {
					// A JSON failure goes back to the page as an error carrying the exception
					// message.
					callback.error(e.getMessage());
				}
			}
		}
	}
}
