/*
 * A Cordova plugin that lets the web page take photos or pick them from the album, and returns
 * them as JSON with base64 thumbnails. execute parses the request into fields: operation, width,
 * maximum count, view id, watermark data and items already selected. It then opens the camera, the
 * album, or an action sheet whose listener calls the same openCamera or openAlbum. Both methods
 * register this plugin with EventCenter before starting the screen. Later, update receives the
 * SelectionEvent tagged with returnTag, unregisters the plugin and builds the answer. The callback
 * and selection fields live on the plugin between execute and update, so a second request made
 * before the first returns overwrites them.
 */
package com.wellavan.h5.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.camera.CameraAlbumActivity;
import com.wellavan.compons.camera.ContinueCameraActivity;
import com.wellavan.compons.camera.ContinueCameraNewActivity;
import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;
import com.wellavan.compons.camera.model.AlbumItem;
import com.wellavan.compons.camera.model.SortableFile;
import com.wellavan.lightapp.view.ActionSheet;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WqGetPhoto extends CordovaPlugin implements Observer {
	/**
	 * 操作类型，= "0"表示拍照，= "1"表示从相册选择图片
	 */
	private String operation = "2";// 默认为拍照和从相册选取
	/** 可选择的最多图片张数 */
	private int maxNums = 1;// 默认为1张
	/**
	 * Parsed from the viewId request field and passed to the camera and album screens as "h5"
	 * followed by the number.
	 */
	private long viewId = 0;
	/**
	 * The action sheet for the choose-source case; GetPhotoDialogListener dismisses it after
	 * opening a screen.
	 */
	ActionSheet photoDialog;

	private Activity activity;
	/**
	 * Kept from execute so that update can answer the same request after the camera or album
	 * screen returns.
	 */
	private CallbackContext callbackContext;

	/**
	 * Sent to the screens as returnTo; update ignores any SelectionEvent whose returnTo differs.
	 */
	private final String returnTag = "0X789";
	/**
	 * Decodes the image and encodes it as JPEG at quality 100. While the output exceeds 100 KB, it
	 * re-encodes at quality 60, then 50, 40 and so on, and finally returns the bytes as
	 * Base64.DEFAULT text, which contains line breaks. Because the size check uses integer
	 * division, any size up to 103,423 bytes still counts as 100 and stops the loop. For example,
	 * a 250 KB first pass followed by a 90 KB pass at 60 stops there. A file that cannot be
	 * decoded makes this method throw.
	 */
	public static String encodeImageToBase64(String path) throws Exception {
		Bitmap bmp = BitmapFactory.decodeFile(path);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int options = 60;
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		// 获得 byteArray 后进行判断
		while (bos.toByteArray().length
				/ 1024 > 100) {
			bos.reset();// 重置bos
			bmp.compress(Bitmap.CompressFormat.JPEG, options, bos);// 这里压缩options%，把压缩后的数据存放到bos中
			options -= 10;// 每次都减少10
		}	
		byte[] photoBytes = bos.toByteArray();
		return Base64.encodeToString(photoBytes, Base64.DEFAULT);
	}
	/** 打开相册 */
	final void openAlbum() {
		// AlbumItem.path holds the id sent by the page. Ids of -1 are left out, so update can tell
		// newly chosen album items from ones that were already selected.
		selectedPaths = new ArrayList<String>();
		for (AlbumItem album : this.selectedItems) {
			if (!"-1".equals(album.path)) {
				selectedPaths.add(album.path);
			}

		}
		// Registered before the screen starts, so that the SelectionEvent the screen posts on
		// return reaches update.
		EventCenter.getInstance().addObserver(this);
		Intent intent = new Intent();
		intent.putExtra("returnTo", returnTag);
		Bundle bundle = new Bundle();
		bundle.putInt("pwidth", pictureWidth);
		// The screen may fill only the remaining slots; for example, max 5 with 2 items already
		// selected gives 3.
		bundle.putInt("nums", maxNums - this.selectedItems.size());
		bundle.putString("viewId", "h5" + viewId);
		bundle.putSerializable("selectedList", selectedPaths);
		intent.setClass(activity, CameraAlbumActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	private String photoType = "";//照片类型
	private String customerName = "";//客户名称
	/**
	 * The width falls back to 720 whenever the request's pwidth is missing or is not an integer.
	 */
	private int pictureWidth = 720;//图片宽度
	/** 打开相机 */
	final void openCamera() {
		// Without mounted external storage, only a toast is shown and nothing starts, so this
		// request gets no callback.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String notexit = activity.getString(R.string.res_sdcard_notexist);
			CustomerToast.showToast(activity, notexit);
			return;
		} else {
			EventCenter.getInstance().addObserver(this);
			Intent intent = new Intent();
			intent.putExtra("returnTo", returnTag);
			Bundle bundle = new Bundle();
			bundle.putInt("pwidth", pictureWidth);
			bundle.putString("viewId", "h5" + viewId);
			bundle.putStringArrayList("localPhotoList", new ArrayList<String>());
			bundle.putInt("nums", maxNums - this.selectedItems.size());
			// Single mode is on exactly when max is 0 or 1.
			bundle.putBoolean("singleMode", (maxNums > 1) ? false : true);
			bundle.putString("photoType",photoType);
			bundle.putString("customerName",customerName);
			// Watermarking is on whenever the request gave a non-empty photoType.
			bundle.putBoolean("isWaterMark", (!TextUtils.isEmpty(photoType)?true:false));
			// AI picture checking follows the login setting and is on only when that setting is
			// "1".
			bundle.putBoolean("isAiPicCheck", ("1".equals(LoginSettings.getInstance().getAipicCheck(activity))?true:false));
			AppHelper.killBackgroundProcesses((Context) activity);
			// The stored useOldCamera flag defaults to true, so ContinueCameraNewActivity is used
			// only after the flag has been saved as false.
			if (!AppHelper.readBoolean(activity, "useOldCamera", true)) {
				intent.setClass(activity, ContinueCameraNewActivity.class);
			} else {
				intent.setClass(activity, ContinueCameraActivity.class);
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * Lists the output directory through PhotoFileFilter and sorts the files by SortableFile's
	 * ordering. Only when the intent carries no selectedList does it answer the callback, with one
	 * entry per file: the absolute path as src, the name, id -1, and a base64 thumbnail as path. A
	 * null or empty path, or a missing directory, returns without any callback.
	 */
	public void collectDirectoryPhotos(String path, Intent data) {
		if (path == null || path.length() <= 0)
			return;

		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory())
			return;

		File[] photoFiles = dir.listFiles(new PhotoFileFilter(this));
		SortableFile[] files = new SortableFile[photoFiles.length];
		for (int i = 0; i < photoFiles.length; i++) {
			files[i] = new SortableFile(photoFiles[i]);
		}
		Arrays.sort(files);
		// Writes the sorted order back into photoFiles so that the JSON below follows it.
		for (int i = 0; i < photoFiles.length; i++) {
			photoFiles[i] = files[i].getFile();
		}
		try {
			ArrayList<AlbumItem> arrayList = (ArrayList<AlbumItem>) data
					.getSerializableExtra("selectedList");
			// When selectedList is present, nothing is sent here and update builds the answer from
			// that list instead.
			if (arrayList == null) {
				JSONArray jsonarray = new JSONArray();
				for (int i = 0; i < photoFiles.length; i++) {
					String fileAbsolutePath = photoFiles[i].getAbsolutePath();

					JSONObject json = new JSONObject();
					json.put("src", fileAbsolutePath);
					json.put("name", photoFiles[i].getName());
					// Photos taken with the camera get id -1, which openAlbum leaves out of
					// selectedPaths.
					json.put("id", -1);

					// The thumbnail is encoded rather than the full file.
					String pathString = "data:image/png;base64,"
							+ encodeImageToBase64(BitmapRotateUtil
									.getThumbnailPath(fileAbsolutePath));
					json.put("path", pathString);
					jsonarray.put(json);
				}
				// Base64.DEFAULT line breaks come out of JSONArray.toString as backslash-n, and
				// the slashes in paths come out escaped. Removing backslash-n and then every
				// backslash, and reparsing the result, gives plain paths and unbroken base64.
				String res = jsonarray.toString()
						.replace("\\n", "").replace("\\", "");

				JSONArray returnArray = new JSONArray(res);
				callbackContext.success(returnArray);

			}
		} catch (Exception e) {
			// Any failure, such as an image that cannot be decoded, is only printed, and the page
			// gets no answer.
			e.printStackTrace();
		}

	}
	/**
	 * Items the page reported as already chosen; each item's path holds the request's id, and its
	 * name holds the request's path.
	 */
	private List<AlbumItem> selectedItems = new ArrayList<AlbumItem>();
	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		// activity and callbackContext are replaced on every call, and update reads them later.
		activity = cordova.getActivity();
		this.callbackContext = callbackContext;
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String notexit = activity.getString(R.string.res_sdcard_notexist);
			CustomerToast.showToast(activity, notexit);

			// Without external storage, the request ends with a toast and no callback.
			return false;
		} else {
			String argsJson = args.getString(0);
			if(TextUtils.isEmpty(argsJson)){
				callbackContext.error(activity
						.getString(R.string.param_error));
				return false;
			}			
			JSONObject jsonObject = new JSONObject(argsJson);

			if (jsonObject.has("operation")) {
				operation = jsonObject.getString("operation");
			} else {
				// A missing operation becomes "2", which shows the choose-source sheet; an empty
				// string opens nothing.
				operation = "2";
			}
			if (jsonObject.has("pwidth")) {
				try {
					pictureWidth = Integer.parseInt(jsonObject
							.getString("pwidth"));
				} catch (NumberFormatException e) {
					pictureWidth = 720;
				}
			} else {
				pictureWidth = 720;
			}
			// A missing max becomes 0. A blank or non-numeric max sends an error, but execution
			// goes on with 0.
			if (jsonObject.has("max")) {
				String maxStr = jsonObject.getString("max");

				if (!TextUtils.isEmpty(maxStr)) {
					try {
						maxNums = Integer.parseInt(maxStr);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						callbackContext.error(activity
								.getString(R.string.param_error));
						maxNums = 0;
					}
				} else {
					callbackContext.error(activity
							.getString(R.string.param_error));
					maxNums = 0;
				}
			} else {
				maxNums = 0;
			}

			if (jsonObject.has("viewId")) {
				String viewStr = jsonObject.getString("viewId");

				if (!TextUtils.isEmpty(viewStr)) {
					try {
						viewId = CommonUtils.parseLongOr(viewStr, 0L);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						callbackContext.error(activity
								.getString(R.string.param_error));
						viewId = 0;
					}
				} else {
					callbackContext.error(activity
							.getString(R.string.param_error));
					viewId = 0;
				}
			} else {
				// A missing viewId ends the call right after the error, unlike a blank one, which
				// sends the error and goes on with 0.
				callbackContext.error(activity
						.getString(R.string.param_error));
				viewId = 0;
				return true;
			}

			if (jsonObject.has("photoType")) {
				photoType = jsonObject.getString("photoType");

				if (TextUtils.isEmpty(photoType)) {
					photoType="";
				}
			} else {
				photoType = "";
			}
			if (jsonObject.has("customerName")) {
				customerName = jsonObject.getString("customerName");

				if (TextUtils.isEmpty(customerName)) {
					customerName="";
				}
			} else {
				customerName = "";
			}
			// selectItems arrives as a JSON array encoded inside a string. Each element's id goes
			// into AlbumItem.path and its path into AlbumItem.name. An element missing either
			// field throws JSONException out of execute. On every branch the list is replaced, so
			// earlier selections never carry over.
			if (jsonObject.has("selectItems")) {
				String selectStr = jsonObject.getString("selectItems");

				if (!TextUtils.isEmpty(selectStr)) {
					selectedItems = new ArrayList<AlbumItem>();
					JSONArray jsonArray = new JSONArray(selectStr);
					if (jsonArray != null && jsonArray.length() > 0) {						
						JSONObject jo;
						for (int i = 0; i < jsonArray.length(); i++) {
							jo = jsonArray.getJSONObject(i);
							AlbumItem item = new AlbumItem();
							item.path = jo.getString("id");
							item.name = jo.getString("path");
							selectedItems.add(item);

						}
					} else {
						selectedItems = new ArrayList<AlbumItem>();
					}
				} else {
					selectedItems = new ArrayList<AlbumItem>();
				}

			} else {
				selectedItems = new ArrayList<AlbumItem>();
			}

			// An empty operation matches none of the three branches, so nothing opens and no
			// callback is sent, yet execute still returns true.
			if (!TextUtils.isEmpty(operation)) {
				if ("0".equals(operation)) {
					openCamera();
				} else if ("1".equals(operation)) {
					openAlbum();
				} else {
					photoDialog = new ActionSheet(activity);
					photoDialog.setItems(
							new String[] {
									activity.getString(R.string.get_from_take_photo),
									activity.getString(R.string.get_from_album) },
							new GetPhotoDialogListener(this));

					photoDialog.showAtLocation(activity.getWindow()
							.getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			return true;
		}

	}

	/**
	 * Paths of the items already chosen when the album opened. openCamera never resets this field,
	 * so during a camera request it still holds the values from the last album request.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Only a SelectionEvent carrying returnTag is handled. The observer is removed before anything
	 * else, so each screen that was opened delivers at most one result. The event's intent goes to
	 * collectDirectoryPhotos first; if it carries a selectedList, the answer is built here
	 * instead.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data != null && data instanceof SelectionEvent) {
			if (returnTag.equals(((SelectionEvent) data).returnTo)) {
				Intent intent = (Intent) ((SelectionEvent) data).data;
				EventCenter.getInstance().deleteObserver(this);
				// A null intent or a missing dir ends the request with no callback, and the
				// observer has already been removed.
				if (intent == null || intent.getStringExtra("dir") == null)
					return;

				collectDirectoryPhotos(intent.getStringExtra("dir"), intent);
				List<AlbumItem> list = (ArrayList<AlbumItem>) intent
						.getSerializableExtra("selectedList");
				if (list != null) {
					boolean needAddToJsonArray = false;
					JSONArray jsonarray = new JSONArray();
					try {
						// An item is sent only if its path matches none of selectedPaths. For
						// example, with selectedPaths [a, b] and returned items [a, c], only c is
						// encoded and sent.
						for (AlbumItem albumItem : list) {
							needAddToJsonArray = true;
							for (int i = 0; i < selectedPaths.size(); i++) {
								if (albumItem.path.equals(selectedPaths.get(i))) {
									needAddToJsonArray = false;
								}
							}
							if (needAddToJsonArray) {
								JSONObject json = new JSONObject();
								// name holds the file path and path holds the id, which is how
								// execute fills selectedItems.
								json.put("src", albumItem.name);
								json.put("name", new File(albumItem.name)
										.getName());
								json.put("id", albumItem.path);
								String pathString = "data:image/png;base64,"
										+ encodeImageToBase64(BitmapRotateUtil
												.getThumbnailPath(albumItem.name));
								json.put("path", pathString);
								jsonarray.put(json);

							}
						}

						boolean needRemove = false;
						for (int i = 0; i < selectedPaths.size(); i++) {
							if (!"-1".equals(selectedPaths.get(i))) {
								needRemove = true;
								for (AlbumItem albumItem : list) {
									if (albumItem.path.equals(selectedPaths
											.get(i))) {
										needRemove = false;
									}
								}

							} else {
								// 如果是拍照，则会新增一个-1
								needRemove = false;
							}
						}
						// The same unescaping as in collectDirectoryPhotos is applied before the
						// answer is sent.
						String res = jsonarray.toString()
								.replace("\\n", "").replace("\\", "");

						JSONArray returnArray = new JSONArray(res);
						callbackContext.success(returnArray);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}

	}

}
