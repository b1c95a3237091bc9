/*
 * Reads a list-selection request from owner.params and fills the owner's items and preselected
 * ids. It then registers the owner with EventCenter and opens SimpleSelectMultActivity, passing
 * the lists, title, single/multi flag and returnTo value. Missing keys fall back to an empty "[]"
 * list, an empty title and no preselection, so the screen still opens. A JSON error is only
 * printed, and then no screen opens.
 */
package com.wellavan.h5.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.h5.ui.bean.SelectItem;
import com.wellavan.lightapp.dailyreport.SimpleSelectMultActivity;
import com.wellavan.lightapp.view.event.EventCenter;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewSelectTask implements Runnable {
	final WqNewSelectUI	owner;

	NewSelectTask(WqNewSelectUI owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject(owner.params);
			owner.data = jsonObject.has("data") ? jsonObject.getString("data") : "[]";
			owner.title = jsonObject.has("title") ? jsonObject.getString("title") : "";
			owner.selectIds = jsonObject.has("selectIds") ? jsonObject.getString("selectIds") : "";
			// Selection is single unless a "multiple" key exists. The key's value is never read,
			// so even "multiple": false gives multi-select.
			owner.isSingleSelect = jsonObject.has("multiple") ? false : true;
			if (!TextUtils.isEmpty(owner.data)) {
				JSONArray jsonArray = new JSONArray(owner.data);
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						SelectItem selectItem = new SelectItem();
						selectItem.id = object.has("id") ? object.getString("id") : "";
						selectItem.name = object.has("name") ? object.getString("name") : "";
						// Each array entry becomes one SelectItem, and a missing id or name
						// becomes an empty string. A non-object entry throws a JSONException,
						// which stops everything before the activity starts.
						owner.items.add(selectItem);
					}
				}
				// selectIds is comma-separated, so "3,7" yields ["3","7"]. The previous selection
				// is cleared first, so selectedIds holds only this request's ids.
				if (!TextUtils.isEmpty(owner.selectIds)) {
					String[] selects = owner.selectIds.split(",");
					owner.selectedIds.clear();
					owner.selectedIds.addAll(Arrays.asList(selects));
				}
				// The owner is registered before the activity is started, so it is already
				// observing EventCenter once the new screen is running.
				EventCenter.getInstance().addObserver(owner);
				Intent intent = new Intent(owner.activity, SimpleSelectMultActivity.class);
				intent.putExtra("list", (Serializable) owner.items);
				intent.putExtra("selected", (Serializable) owner.selectedIds);
				// An empty or missing title falls back to the app's generic select string.
				if (TextUtils.isEmpty(owner.title)) {
					intent.putExtra("title", owner.activity.getString(R.string.select));
				} else {
					intent.putExtra("title", owner.title);
				}
				intent.putExtra("isSingleSelect", owner.isSingleSelect);
				intent.putExtra("returnTo", owner.returnTo);
				owner.activity.startActivity(intent);
				owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
