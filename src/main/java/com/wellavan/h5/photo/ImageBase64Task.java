/*
 * Converts a list of local image paths into base64 data URIs and returns them to the Cordova
 * caller on a worker thread. The first argument must be a JSON object string whose "path" array
 * lists files. Each existing file yields an object with its path, file name and a "src" data URI.
 * The joined array goes to the plugin's callback context.
 */
package com.wellavan.h5.photo;

import java.io.File;

import org.apache.cordova.CordovaArgs;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageBase64Task implements Runnable {
	final WqUrlToBase64 plugin;
	final CordovaArgs args;
	
	ImageBase64Task(WqUrlToBase64 plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}
	
	@Override
	public void run () {
		try {
			String arg = args.getString(0);
			JSONArray datas = new JSONArray();
			JSONObject js_arg = new JSONObject(arg);
			// The success callback fires only when "path" is present. A missing key, or a
			// JSONException anywhere, ends the run with no callback at all.
			if(js_arg.has("path")) {
				JSONArray js_path_array = js_arg.getJSONArray("path");
				if(js_path_array != null && js_path_array.length() > 0) {
					for(int i = 0; i < js_path_array.length(); i++) {
						String ph = js_path_array.getString(i);
						File file = new File(ph);
						// Missing files are skipped silently, so the result can be shorter than
						// the input. For example, three paths with one absent yield two objects.
						if(file.exists()) {
							String src = "";
							try {
								// If encoding fails, src stays empty and the entry still goes out
								// with just the data URI prefix.
								src = WqUrlToBase64.fileToBase64(ph);
							} catch(Exception e) {
								e.printStackTrace();
							}
							JSONObject data = new JSONObject();
							data.put("path", ph);
							data.put("name", file.getName());
							String eq = "data:image/png;base64,";
							src = eq + src;
							data.put("src", src);
							datas.put(data);
						}
					}
				}
				// The array is serialized and reparsed. This drops escaped line breaks that the
				// base64 text may hold, and any remaining backslash escapes.
				String new_datas = datas.toString().replace("\\n", "");
				new_datas = new_datas.replace("\\", "");
				JSONArray array = new JSONArray(new_datas);
				plugin.callbackContext.success(array);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
