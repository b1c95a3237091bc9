/*
 * Renders the extra label and value rows of a person's details from a JsonResponse delivered as
 * message 1. Only a successful response with code "1" is used; other responses leave the section
 * as it is. When data or its "extends" array is missing or empty, the extends section is hidden.
 * Otherwise the section is shown and one PersonnelDetailsExtendView is appended to the container
 * for each item. A JSONException is printed and ends the loop.
 */
package com.wellavan.lightwork.directory;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.wellavan.lightwork.directory.net.card.JsonResponse;
import com.wellavan.lightwork.directory.view.PersonnelDetailsExtendView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonnelDetailsHandler extends Handler {
	final DirectoryPersonnelDetailsActivity activity;

	PersonnelDetailsHandler(DirectoryPersonnelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			JsonResponse response = (JsonResponse) msg.obj;
			try {
				if (response.isSuccess() && "1".equals(response.code)) {
					JSONObject jsonObjectData = response.data;
					if (jsonObjectData == null) {
						activity.extendsLayout.setVisibility(View.GONE);
						return;
					}
					JSONArray extendsArray = jsonObjectData
							.optJSONArray("extends");
					if (extendsArray == null || extendsArray.length() <= 0) {
						activity.extendsLayout.setVisibility(View.GONE);
						return;
					}
					activity.extendsLayout.setVisibility(View.VISIBLE);
					for (int i = 0; i < extendsArray.length(); i++) {
						JSONObject item = extendsArray.getJSONObject(i);
						PersonnelDetailsExtendView view = new PersonnelDetailsExtendView(activity);
						view.setLableContent(item.optString("label"), item.optString("value"));
						// Only the last row hides its divider; with 3 items, rows 0 and 1 show one
						// and row 2 does not.
						if(i == extendsArray.length() - 1){
							view.setDividerVisible(false);
						} else {
							view.setDividerVisible(true);
						}
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						activity.extendsContainer.addView(view, layoutParams);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
