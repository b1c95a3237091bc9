/*
 * Main web page screen with a top bar. It reads the page URL, the title, an optional right-side
 * link and a full-screen flag from intent extras, then configures a WebView and tags its user
 * agent with device and version data. It seeds cookies with a token and loads the page with an
 * auth-code header. The right title opens another instance of this activity, the right image opens
 * CockpitFullDetailActivity, and the left image goes back. The visible page can also be captured
 * and sent through the WeChat SDK.
 */
package com.wellavan.lightapp.cockpit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.cockpit.share.SharePopupWindow;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.GuideTip;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.cordova.util.Util;

public class CockpitMainActivity extends WqBaseActivity implements
		View.OnClickListener {
	/**
	 * Page URL from the openurl extra. initViews appends a time parameter to this field, and the
	 * full-screen button appends a fullscreen parameter to the same field.
	 */
	private String url = "";
	private String rightUrl = "";
	private String rightTitle = "";
	private Bitmap shareBitmap;
	/**
	 * Created in onCreate after initViews, so shareToWeixin works only once onCreate has run.
	 */
	private IWXAPI wxApi;
	/** 作战室分享菜单 **/
	private SharePopupWindow cockpitMenu;

	WebView webView;

	/**
	 * rightTitleView and guideTip are package-visible because MainChromeClient reads the title
	 * view and creates guideTip once the page finishes loading.
	 */
	TextView rightTitleView;
	GuideTip guideTip;
	/**
	 * Draws the WebView at its current width and height into a new ARGB bitmap. A view that is not
	 * yet laid out, with zero width or height, makes createBitmap throw.
	 */
	Bitmap captureWebView(WebView webView) {
		Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(),
				webView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		webView.draw(canvas);
		return bitmap;
	}

	private void initViews() {
		url = getIntent().getStringExtra("openurl");
		String title = getIntent().getStringExtra("title");
		rightUrl = getIntent().getStringExtra("rightopenurl");
		rightTitle = getIntent().getStringExtra("righttitle");
		boolean showFullScreen = getIntent().getBooleanExtra("showFullScreen",
				false);
		// The variable named right first holds the left image; both images get this activity as
		// their click listener.
		ImageView right = (ImageView) findViewById(R.id.cockpit_topbar_img_left);
		right.setOnClickListener(this);
		// From here right refers to the right image, so the showFullScreen visibility below
		// applies only to it.
		right = (ImageView) findViewById(R.id.cockpit_topbar_img_right);
		right.setOnClickListener(this);
		rightTitleView = (TextView) findViewById(R.id.cockpit_topbar_tv_right);
		if (!TextUtils.isEmpty(rightTitle)) {
			rightTitleView.setText(rightTitle);
			rightTitleView.setVisibility(View.VISIBLE);
			rightTitleView.setOnClickListener(this);
		} else {
			rightTitleView.setVisibility(View.GONE);
		}
		TextView center = (TextView) findViewById(R.id.cockpit_topbar_tv_center);
		if (title != null) {
			center.setText(title);
		} else {
			center.setText(getString(R.string.cockpit_title));
		}
		if (showFullScreen) {
			right.setVisibility(View.VISIBLE);
		} else {
			right.setVisibility(View.GONE);
		}

		webView = (WebView) findViewById(R.id.cockpit_main_id_webview);
		WebSettings webSettings = webView.getSettings();
		// 设置js可用
		webSettings.setJavaScriptEnabled(true);
		// 是否支持访问file
		webSettings.setAllowFileAccess(true);
		// 是否启用DOM storage session
		webSettings.setDomStorageEnabled(true);
		// 是否支持缩放
		webSettings.setSupportZoom(true);
		// 设置画面自适应屏幕
		webSettings.setUseWideViewPort(true);
		// A tag is added only if the agent string lacks it, so running this again does not
		// duplicate tags. For example, a bare agent gains WqPhoneModel/<maker>#<model>
		// WqSdkVersion/<os> WqAppVersion/<framework>, with spaces removed from the model name.
		String userAgentString = webSettings.getUserAgentString();
		StringBuffer sbuffer = new StringBuffer();
		if (!userAgentString.contains("WqPhoneModel")) {
			String phoneModel = "WqPhoneModel/" + Build.MANUFACTURER + "#"
					+ AppConfig.getInstance().getDeviceModel().replaceAll(" ", "");
			sbuffer.append(" " + phoneModel);
		}
		if (!userAgentString.contains("WqSdkVersion")) {
			String platformVersion = "WqSdkVersion/" + AppConfig.getInstance().getOsVersion();
			sbuffer.append(" " + platformVersion);
		}
		if (!userAgentString.contains("WqAppVersion")) {
			String version = "WqAppVersion/" + AppConfig.getInstance().getFrameworkVersion();
			sbuffer.append(" " + version);
		}
		if (sbuffer.length() > 0) {
			userAgentString += sbuffer.toString();
			webSettings.setUserAgentString(userAgentString);
		} 
		// 是否支持变焦
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// Downloads are not handled inside the WebView; DownloadListenerImpl hands them to another
		// app.
		webView.setDownloadListener(new DownloadListenerImpl());
		// 设置一个WebChromeClient类
		webView.setWebChromeClient(new MainChromeClient(this));
		// 设置一个WebViewClient类
		webView.setWebViewClient(new CockpitWebViewClient(this));

		// 追加时间戳参数
		if (!url.contains("?")) {
			url += "?time=" + System.currentTimeMillis();
		} else {
			url += "&time=" + System.currentTimeMillis();
		}
		// The login token goes in an auth-code request header, and syncCookies puts the separate
		// zk token in cookies. Both are set before loadUrl, so the first request already carries
		// them.
		HashMap<String, String> extraHeaders = new HashMap<String, String>();
		String token = LoginSettings.getInstance().getToken(this);
		extraHeaders.put("auth-code", token);// 主要的token
		String openUrl = LoginUtils.completeUrl(url);
		syncCookies(openUrl);
		webView.loadUrl(openUrl, extraHeaders);
	}

	private class DownloadListenerImpl implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Passes the download URL to any app that handles ACTION_VIEW, such as a browser; if
			// none does, startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

	private void showCockpitMenu(View view) {
		if (cockpitMenu == null) {
			// 初始化分享菜单
			cockpitMenu = new SharePopupWindow(this);
			cockpitMenu.initScreenSize();
		}
		cockpitMenu.showShareMenu(view, 100);
	}

	/**
	 * Compresses the bitmap to PNG bytes; the quality argument has no effect for PNG. When recycle
	 * is true the bitmap is freed after compressing, so callers must not use it afterwards.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		if (recycle && (bitmap != null)) {
			bitmap.recycle();
		}
		byte[] bytes = bos.toByteArray();
		try {
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * timeline is passed through unchanged as the request's scene, so callers pick the SDK scene
	 * value. If the app is not installed, or the capture returns null, a toast is shown and
	 * nothing is sent.
	 */
	public void shareToWeixin(int timeline) {
		if (!wxApi.isWXAppInstalled()) {
			CustomerToast.showToastWithDuration(this,
					getString(R.string.share_error), Toast.LENGTH_SHORT);
		} else {
			shareBitmap = captureWebView(webView);
			if (shareBitmap != null) {
				WXImageObject imgObj = new WXImageObject(shareBitmap);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;

				// 设置缩略图
				Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 100,
						AppConfig.screenHeight * 100 / AppConfig.screenWidth,
						true);
				// The thumbnail is 100 px wide, with its height scaled by the screen's aspect
				// ratio: a 1080x1920 screen gives 100x177. It is recycled as soon as it is
				// encoded.
				msg.thumbData = bitmapToBytes(thumbBmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "img" + System.currentTimeMillis();
				req.message = msg;
				req.scene = timeline;
				wxApi.sendReq(req);
			} else {
				CustomerToast.showToastWithDuration(this,
						getString(R.string.share_error_2), Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Turns the ';'-separated entries of AppConfig's appName into cookies for url, each with
	 * Path=/. An entry starting with x-token= is replaced by the zk token when that token is not
	 * blank, and is kept as is otherwise. If no such entry exists, an x-token cookie built from
	 * the zk token is added. For example, entries a=1;x-token=old with zk token T give a=1 and
	 * x-token=T. sync() at the end writes the cookies to storage.
	 */
	public void syncCookies(String url) {
		CookieSyncManager syncManager = CookieSyncManager
				.createInstance(webView.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String appName = AppConfig.getInstance().appName;
		ArrayList<String> list = new ArrayList<String>();
		CommonUtils.splitInto(appName, ';', list);
		boolean version_mismatch = false;
		LogWriter.logError("token cockpit url:" + url);
		String zkToken = LoginSettings.getInstance().getZkToken(this);
		for (int i = 0; i < list.size(); i++) {
			String str = list.get(i);
			if (str.startsWith("x-token=")) {
				version_mismatch = true;
				if (!CommonUtils.isBlank(zkToken)) {// token 不为空，则替换
					str = String.format("x-token=%s", zkToken);
					LogWriter.logError("token cockpit after");
				} else {
					LogWriter.logError("token cockpit noreplace");
				}
			}
			cookieManager.setCookie(url, str + ";Path=/");
		}
		// version_mismatch here only records whether appName held an x-token entry.
		if (!version_mismatch) {
			cookieManager.setCookie(url,
					String.format("x-token=%s", zkToken) + ";Path=/");
			LogWriter.logError("token cockpit add");
		}
		syncManager.sync();
	}

	private ValueCallback uploadCallback;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && uploadCallback != null) {
			Uri result = data == null || resultCode != RESULT_OK ? null
					: data.getData();
			uploadCallback.onReceiveValue(result);
			uploadCallback = null;
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.cockpit_topbar_tv_right:
			Intent intent = new Intent(this, CockpitMainActivity.class);
			// The language format is added to the right URL before it is passed on as openurl.
			String rightUrl = Util.addLanguageFormatForUrl(CockpitMainActivity.this.rightUrl);
			intent.putExtra("openurl", rightUrl);
			intent.putExtra("title", rightTitle);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.cockpit_topbar_img_right:
			Intent intent2 = new Intent(this, CockpitFullDetailActivity.class);
			// Adds fullscreen=true after ? or & depending on whether the URL already has a query,
			// which it does once initViews has appended time.
			url = url.contains("?") ? url + "&" : url + "?";
			url += "fullscreen=true";
			intent2.putExtra("openurl", url);
			startActivity(intent2);
			break;
		case R.id.cockpit_topbar_img_left:
			back();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.cockpit_layout_main);
		initViews();
		wxApi = WXAPIFactory.createWXAPI(this,
				getString(R.string.key_weixin), true);
		wxApi.registerApp(getString(R.string.key_weixin));
	}

	@Override
	protected void onDestroy() {
		try {
			// The share bitmap is freed here because it is kept across shares. A failure while
			// recycling is only logged, so super.onDestroy still runs.
			if (shareBitmap != null)
				shareBitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
