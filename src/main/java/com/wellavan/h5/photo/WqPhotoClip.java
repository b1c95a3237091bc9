/*
 * A Cordova plugin that reads an optional clip width and height into the WqCordovaActivity and
 * stores this request's callback on that activity as callbackContextClip. It then offers a choice
 * between camera and album through an action sheet handled by ClipDialogListener. The dialog and
 * activity fields are package-visible because the listener and its tasks reach them there. This
 * class never calls the callback itself.
 */
package com.wellavan.h5.photo;

import android.os.Environment;
import android.view.Gravity;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.ActionSheet;
import com.wellavan.lightapp.view.CustomerToast;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指定宽高拍照，剪切照片
 */
public class WqPhotoClip extends CordovaPlugin {
	ActionSheet dialog;
	WqCordovaActivity activity;
	private CallbackContext callbackContext;

	private void showSourceDialog() {
		dialog = new ActionSheet(activity);
		dialog.setItems(new String[] {
				activity.getString(R.string.get_from_take_photo),
				activity.getString(R.string.get_from_album) },
				new ClipDialogListener(this));

		dialog.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		// The cast requires the host activity to be a WqCordovaActivity; any other activity makes
		// it throw ClassCastException.
		activity = (WqCordovaActivity) cordova.getActivity();

		if (!args.isNull(0)) {
			String json = args.getString(0);
			// Width and height are parsed in separate try blocks, so a bad width does not stop the
			// height from being read. A field that is missing or not an integer leaves the
			// activity's earlier value in place.
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("width")) {
					activity.clipWidth = Integer.parseInt(jsonObject.getString("width"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}	
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("hight")) {
					activity.clipHight = Integer.parseInt(jsonObject.getString("hight"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	
		

		this.callbackContext = callbackContext;
		// The callback is stored on the activity before the storage check, so it is replaced even
		// when nothing is shown.
		activity.callbackContextClip = this.callbackContext;
		boolean rtv = false;
		// Without mounted external storage, only a toast is shown, no callback is sent, and false
		// is returned.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			rtv = false;
			String notexit = activity.getString(R.string.res_sdcard_notexist);
			CustomerToast.showToast(activity, notexit);
		} else {
			rtv = true;
			showSourceDialog();
		}
		return rtv;
	}

}
