/*
 * Parses the preview request held on a WqPhotoPreview and opens CameraPreviewActivity for it. The
 * request's JSON gives the start position, page title and a "photos" array. Each photo becomes a
 * string map with the keys title, path, id, img_title and img_message, and is added to
 * preview.photos. The list reaches the activity through the static TitleIconRegistry.items rather
 * than the intent. Only position and title travel as extras. Nothing happens, and no callback is
 * sent, when params is empty.
 */
package com.wellavan.h5.photo;

import android.content.Intent;
import android.text.TextUtils;

import com.wellavan.h5.TitleIconRegistry;
import com.wellavan.h5.photo.acty.CameraPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoPreviewLoader implements Runnable {

	final WqPhotoPreview preview;
	
	PhotoPreviewLoader(WqPhotoPreview preview) {
		this.preview = preview;
	}
	
	
	@Override
	public void run () {
		if(!TextUtils.isEmpty(preview.params)) {
			try {
				JSONObject js_arg = new JSONObject(preview.params);
				preview.position = js_arg.has("position") ? js_arg.getInt("position") : 0;
				preview.pageTitle = js_arg.has("page_title") ? js_arg.getString("page_title") : "";
				if(js_arg.has("photos")) {
					String str_photos = js_arg.getString("photos");
					JSONArray array = new JSONArray(str_photos);
					// Entries are appended to the existing preview.photos list; the list is only
					// replaced when "photos" is absent.
					if(array != null && array.length() > 0) {
						for(int i = 0; i < array.length(); i++) {
							JSONObject photo = array.getJSONObject(i);
							HashMap<String, String> o = new HashMap<String, String>();
							String src = photo.has("src") ? photo.getString("src") : "";
							String path = photo.has("path") ? photo.getString("path") : "";
							String id = photo.has("id") ? photo.getString("id") : "";
							String img_title = photo.has("img_title") ? photo.getString("img_title") : "";
							String img_message = photo.has("img_message") ? photo.getString("img_message") : "";
							String title = photo.has("title") ? photo.getString("title") : "";
							o.put("title", title);
							if(!TextUtils.isEmpty(src)) {
								o.put("path", src);
							} else {
								o.put("path", path);
							}							
							o.put("id", id);
							o.put("img_title", img_title);
							o.put("img_message", img_message);
							preview.photos.add(o);
						}
					}
				} else {
                    preview.photos = new ArrayList<HashMap<String, String>>();
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(preview.context, CameraPreviewActivity.class);
			intent.putExtra("position", preview.position);
			intent.putExtra("title", preview.pageTitle);
			// The activity reads this static field in onCreate, so it must be set before
			// startActivity. An empty list makes the activity finish at once.
			TitleIconRegistry.items = preview.photos;
			preview.context.startActivity(intent);
			preview.callbackContext.success();
		}
	}

}
