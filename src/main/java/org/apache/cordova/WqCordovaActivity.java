/*
 * Hosts an H5 page in a Cordova web view. onCreate sets the optional title, installs a request
 * filter that gives hosts outside the white list an empty reply, and loads the Intent's url.
 * Plugins reach back into it through public fields: the clip size and callback that ImageCutUtils
 * reads when a picture comes back through onActivityResult, and the district callback, answered
 * once from the picker that mHandler shows on the main thread. It can also send a screenshot of
 * the web view, or a link with a downloaded thumbnail, to Weixin; both paths share one API setup
 * and one request builder.
 */
package org.apache.cordova;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import android.widget.Toast;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.view.DistrictSelectView_vertical;
import com.wellavan.lightapp.kehu.wheelview.WheelSelectCallback;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;
import com.wellavan.lightapp.view.CustomerToast;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.apache.cordova.util.ImageCutUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * H5页面容器：打开 Intent 中 url 指定的页面，可把页面分享到微信
 */
public class WqCordovaActivity extends CordovaActivity {
	/** WqPhotoClip：裁剪宽高与回调 */
	public int clipWidth;
	/**
	 * Together with clipWidth, a zero or negative value leaves the picture uncropped in
	 * ImageCutUtils.clip.
	 */
	public int clipHight;
	/**
	 * Neither this class nor ImageCutUtils clears it, so every later camera or album result goes
	 * to the same callback until it is replaced.
	 */
	public CallbackContext callbackContextClip;

	/** WqDistrictSelect：地区选择的回调，及弹出的地区选择 */
	public CallbackContext districtCallback;
	public DistrictSelectView_vertical.DistrictPicker districtPicker;

	/** 74561：WqDistrictSelect 解析好参数，弹出地区选择（obj 为已选的编码，data 中 type） */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 74561) {
				// peekData returns null when no Bundle was attached, so a bare message defaults
				// type to "1" without creating an empty Bundle.
				final String type = msg.peekData() == null ? "1" : msg.getData().getString("type", "1");
				districtPicker = new DistrictSelectView_vertical.DistrictPicker(
						new WheelSelectCallback.SelectedValuesListener() {
							@Override
							public void onSelectedValues(String provinceCode, String provinceName, String cityCode,
									String cityName, String districtCode, String districtName, String streetCode,
									String streetName) {
								// type is captured from the message, so each answer reports the
								// type of the request that opened this picker.
								answerDistrict(type, provinceCode, provinceName, cityCode, cityName, districtCode,
										districtName, streetCode, streetName);
							}
						});
				districtPicker.show();
			}
		}
	};

	void answerDistrict(String type, String provinceCode, String provinceName, String cityCode, String cityName,
			String countyCode, String countyName, String streetCode, String streetName) {
		// Only a pending request is answered; without a callback the selection is dropped.
		if (districtCallback == null) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.put("provinceCode", provinceCode).put("provinceName", provinceName);
			json.put("cityCode", cityCode).put("cityName", cityName);
			json.put("countyCode", countyCode).put("countyName", countyName);
			json.put("streetCode", streetCode).put("streetName", streetName);
		} catch (JSONException e) {
			// A failed put is only logged, and the object is still sent with the fields added
			// before it.
			e.printStackTrace();
		}
		districtCallback.success(json);
		// Cleared after the answer so a second selection cannot reply to a callback that was
		// already used.
		districtCallback = null;
	}

	public ExecutorService getThreadPool() {
		// Exposes Cordova's plugin executor so helpers outside the plugins can run background work
		// on it.
		return cordovaInterface.getThreadPool();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// ImageCutUtils claims its own request codes, even for cancelled results; every other code
		// goes to Cordova, which passes it on to the plugin that started the activity.
		if (!ImageCutUtils.onActivityResult(this, requestCode, resultCode, intent)) {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			setTitle(getIntent().getStringExtra("title"));
		}
		// init builds appView, so the client swap has to come after it and before loadUrl for the
		// first page's requests to be filtered.
		init();
		// Only the system web view engine takes this client; with any other engine, requests go
		// unfiltered.
		if (appView.getView() instanceof SystemWebView) {
			((SystemWebView) appView.getView()).setWebViewClient(
					new WhiteListClient((SystemWebViewEngine) appView.getEngine()));
		}
		loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * H5白名单：开启时（登录参数 enable_client_whiteurl），不是IP地址的主机只有在白名单中（或是服务器地址）才放行，
	 * 其余请求得到空回复
	 */
	class WhiteListClient extends SystemWebViewClient {
		WhiteListClient(SystemWebViewEngine engine) {
			super(engine);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			if (isBlocked(url)) {
				Log.i("WqCordova", url + "  被过滤!");
				// A null stream gives the page an empty body in place of the real resource.
				return new WebResourceResponse("text/plain", "UTF-8", null);
			}
			return super.shouldInterceptRequest(view, url);
		}
	}

	/** true when the white list is on and the url's host (not an IPv4 address) is not in it */
	public boolean isBlocked(String url) {
		// A null url and any non-HTTP scheme, such as file or data urls, always pass.
		if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
			return false;
		}
		try {
			URL u = new URL(url);
			String ip = u.getHost();
			// A host written as four dotted groups of one to three digits passes without a list
			// check.
			if (ip.matches("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$")) {
				return false;
			}
			List<String> list = AppConfig.getInstance().getWhiteList(this);
			// An empty or missing list means the filter is off, so everything passes.
			if (list == null || list.size() <= 0) {
				return false;
			}
			// The configured server passes even when it is not listed.
			if (matchesHost(u, AppConfig.getInstance().getSettings().serverIp)) {
				return false;
			}
			for (String s : list) {
				if (matchesHost(u, s)) {
					return false;
				}
			}
			return true;
		} catch (MalformedURLException e) {
			// An unparsable url is let through rather than blocked.
			return false;
		}
	}

	/** true when the entry names the url's host (or a parent domain of it), or its host:port */
	private static boolean matchesHost(URL u, String entry) {
		if (entry == null || entry.length() == 0) {
			return false;
		}
		String host = u.getHost();
		// The leading dot keeps partial names out: entry "b.c" matches hosts "b.c" and "a.b.c" but
		// not "ab.c". The authority comparison lets an entry name a port as well, as in
		// "b.c:8080".
		return host.equalsIgnoreCase(entry) || host.endsWith("." + entry) || entry.equalsIgnoreCase(u.getAuthority());
	}

	/**
	 * 把当前页面截图分享到微信，timeline 0 分享给好友，1 分享到朋友圈
	 */
	public void share2weixin(int timeline) {
		IWXAPI wxApi = createWeixinApi();
		if (wxApi == null) {
			return;
		}
		View view = appView.getView();
		// A view that has not been laid out has no size, and createBitmap cannot take zero, so the
		// user gets a toast instead.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			CustomerToast.showToastWithDuration(this, getString(R.string.share_error_2), Toast.LENGTH_SHORT);
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws the web view's current content into the full-size bitmap, which is sent as the
		// image.
		view.draw(new Canvas(bitmap));
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = new WXImageObject(bitmap);
		// The thumbnail is 100 pixels wide and keeps the aspect ratio: a 1080 x 1920 view gives
		// 1920*100/1080 = 177 after integer division, so 100 x 177.
		msg.thumbData = CockpitMainActivity.bitmapToBytes(
				Bitmap.createScaledBitmap(bitmap, 100, view.getHeight() * 100 / view.getWidth(), true), true);
		sendToWeixin(wxApi, "img", msg, timeline);
	}

	/**
	 * 把链接分享到微信：标题、摘要，imageUrl 的图片作缩略图（下载不到时不带缩略图）
	 */
	public void share2weixinUrl(final int timeline, String url, String content, String title, final String imageUrl) {
		final IWXAPI wxApi = createWeixinApi();
		if (wxApi == null) {
			return;
		}
		final WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = new WXWebpageObject(url);
		msg.title = title;
		msg.description = content;
		// Picasso's get blocks and may not run on the main thread, so the download and the send
		// both happen on a new thread.
		new Thread() {
			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(imageUrl)) {
						Bitmap thumb = Picasso.with(WqCordovaActivity.this).load(imageUrl).resize(100, 100).get();
						msg.thumbData = CockpitMainActivity.bitmapToBytes(thumb, true);
					}
				} catch (Exception e) {
					// Any download failure only drops the thumbnail; the link is still sent.
					e.printStackTrace();
				}
				sendToWeixin(wxApi, "webpage", msg, timeline);
			}
		}.start();
	}

	private IWXAPI createWeixinApi() {
		// A new API object is created and registered with the app id from resources on every
		// share.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.key_weixin), true);
		wxApi.registerApp(getString(R.string.key_weixin));
		// Without the app there is nothing to send to, so callers get null after the toast and
		// stop.
		if (!wxApi.isWXAppInstalled()) {
			CustomerToast.showToastWithDuration(this, getString(R.string.share_error), Toast.LENGTH_SHORT);
			return null;
		}
		return wxApi;
	}

	private void sendToWeixin(IWXAPI wxApi, String type, WXMediaMessage msg, int timeline) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Type plus the current milliseconds gives each request its own transaction string, e.g.
		// "img" followed by the time.
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		// The caller's value goes into scene unchecked.
		req.scene = timeline;
		wxApi.sendReq(req);
	}
}
