/*
 * Shows the result of one scan query, either for a saved record (the recordid extra) or for a new
 * scan code with optional customer, location and visit id. requestData sends a ScanResultRequest
 * through RequestTask to ScanResultHandler. showResult is package-visible for that handler side
 * and turns a ScanResultData into the page. The page has optional query and result header rows,
 * then either a WebView page when webUrl is set or a form of grouped text and image fields.
 * Leaving always goes through exitPage, which posts EventType.SMCX for senior visits.
 */
package com.wellavan.lightapp.scan;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationUtils;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.scan.model.RecordGroup;
import com.wellavan.lightapp.scan.net.RequestTask;
import com.wellavan.lightapp.scan.http.request.ScanResultData;
import com.wellavan.lightapp.scan.net.request.ScanResultRequest;
import com.wellavan.lightapp.view.BaseImageView;
import com.wellavan.lightapp.view.LabelView_vertical;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.visit.model.ScanFieldItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanResultActivity extends WqBaseActivity implements View.OnClickListener{

	LinearLayout contentLayout;
	NoNetView noNetView;
	WebView webView;
	private TextView titleView;

	private Handler handler;

	/**
	 * When non-empty the result is fetched by id alone, and the customer, code, location and visit
	 * extras are not sent.
	 */
	private String recordId;
	private String customerId;
	private String scanCode;
	private LocationInfo location;
	/**
	 * Set from the scancode_search hide_query setting; when true, the two header rows are not
	 * drawn.
	 */
	private boolean hideQuery=false;

	/**
	 * Adds the visit id to the request and makes exitPage post an event.
	 */
	private boolean isSeniorVisit;
	private String visitId;

	private void initHandler() {
		handler = new ScanResultHandler(this);
	}

	private void initViews() {
		((ImageView) findViewById(R.id.visit_topbar_img_left)).setOnClickListener(this);

		titleView = (TextView)findViewById(R.id.visit_topbar_tv_center);
		titleView.setText(R.string.scan_str_queryresult);
		TextView tvRight = (TextView) findViewById(R.id.visit_topbar_tv_right);
		tvRight.setVisibility(View.GONE);

		contentLayout = (LinearLayout)findViewById(R.id.id_scan_hasdata);
		noNetView = (NoNetView)findViewById(R.id.id_scan_nnv_view);
		noNetView.reloadView.setOnClickListener(this);

		webView = (WebView)findViewById(R.id.id_scan_webview);
	}

	final void showResult(ScanResultData resultOrET){

		// A response has arrived, so any earlier no-network view is hidden.
		noNetView.setVisibility(View.GONE);

		// The default title stays unless the server sends one.
		if (!TextUtils.isEmpty(resultOrET.title)) {
			titleView.setText(resultOrET.title);
		}

		// Full-width 0.5dp-high params, reused for every separator line added below.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				CommonUtils.dipToPxRounded(mContext,0.5f));
		// The header is the query label and value, a line, the result label and value, then
		// another line.
		if (!hideQuery) {
			LabelView_vertical label=new LabelView_vertical(this);
			label.setLabel(resultOrET.queryItem.getLabel());
			label.setValue(resultOrET.queryItem.getValue());
			label.setBottomLineStatus(false);
			contentLayout.addView(label);

			View view = new View(mContext);
			view.setBackgroundColor(getResources()
					.getColor(R.color.system_content_line));
			contentLayout.addView(view, lp);

			label=new LabelView_vertical(this);
			label.setLabel(resultOrET.resultItem.getLabel());
			label.setValue(resultOrET.resultItem.getValue());
			label.setBottomLineStatus(false);
			contentLayout.addView(label);

			view = new View(mContext);
			view.setBackgroundColor(getResources()
					.getColor(R.color.system_content_line));
			contentLayout.addView(view, lp);
		}

		// When a URL is present, groups are never read.
		if (!TextUtils.isEmpty(resultOrET.webUrl)) {//网页模版，优先
			loadWebPage(resultOrET.webUrl);
		} else {//动态表单
			for (int i = 0; i < resultOrET.groups.size(); i++) {
				RecordGroup g = resultOrET.groups.get(i);

				// 分组标题
				if (!TextUtils.isEmpty(g.title)) {
					TextView text = new TextView(this);
					text.setBackgroundColor(Color.parseColor("#e8e9eb"));
					text.setTextSize(13);
					text.setTextColor(Color.parseColor("#333333"));
					text.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							CommonUtils.dipToPx(ScanResultActivity.this, 36)));
					text.setGravity(Gravity.CENTER_VERTICAL);
					text.setPadding(CommonUtils.dipToPx(
							ScanResultActivity.this, 12), 0, 0, 0);
					text.setText(g.title);
					contentLayout.addView(text);
				}

				for (int j = 0; j < g.fields.size(); j++) {
					ScanFieldItem f = g.fields.get(j);
					// Type "1" becomes a text row and "2" an image view; any other type adds
					// nothing.
					if ("1".equals(f.type)) {
						LabelView_vertical labelView = new LabelView_vertical(this);
						labelView.setLabel(f.label);
						labelView.setValue(f.value);

						// An empty label hides the title part, so only the value shows.
						if (TextUtils.isEmpty(f.label)) {
							labelView.setTitleVisible(false);
						}
						contentLayout.addView(labelView);
					} else if ("2".equals(f.type)) {
						BaseImageView photoView=new BaseImageView(this);
						photoView.setLabel(f.label);
						photoView.setValue(f.value);

						if (TextUtils.isEmpty(f.label)) {
							photoView.setTitleVisible(false);
						}
						contentLayout.addView(photoView);
					}
				}

				// After each group, a trailing CMCustomView loses its own bottom line and gets a
				// full-width separator instead. A group that added no fields ends on the previous
				// separator or header and gets none, so lines are never doubled.
				if (contentLayout.getChildCount() > 0 && contentLayout.getChildAt(contentLayout.getChildCount() - 1) instanceof CMCustomView) {
					((CMCustomView)contentLayout.getChildAt(contentLayout.getChildCount() - 1)).setBottomLineStatus(false);
					View view = new View(mContext);
					view.setBackgroundColor(getResources()
							.getColor(R.color.system_content_line));
					contentLayout.addView(view, lp);
				}

			}
		}

		// Both paths end by showing the content area, even when only the web page was filled.
		contentLayout.setVisibility(View.VISIBLE);

	}

	private void loadWebPage(String url) {

		WebSettings webSettings = webView.getSettings();
		String ua = webSettings.getUserAgentString();
		// The marker check keeps the tags from being appended again on a later load. A base agent
		// "UA" becomes "UA WqAppVersion/<framework version> WqAc/<token>".
		if (!ua.contains("WqAppVersion")) {
			ua += " WqAppVersion/"
					+ AppConfig.getInstance().getFrameworkVersion();
			String attr = " WqAc/"
					+ LoginSettings.getInstance().getToken(ScanResultActivity.this);
			ua += attr;
			webSettings.setUserAgentString(ua);
		}

		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false); // 不显示webView缩放按钮
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false); // 不显示webView缩放按钮

		webSettings.setJavaScriptEnabled(true);

		// 页面调试开关--如果是不是发布版本,就将webview调试打开
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// setWebContentsDebuggingEnabled exists from API 19 (KITKAT), and it is turned on here
			// only for debuggable builds.
			if (LoginUtils.isDebuggable(getApplicationContext())) {
				// 启用WebView调试
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}

		webSettings.setAllowFileAccess(true);
		// 启用html5的localStorage的支持
		webSettings.setDomStorageEnabled(true);

		// 等比缩放，或者适应屏幕缩放
		webSettings.setUseWideViewPort(true);

		webSettings.setDefaultTextEncodingName("utf-8");

		HashMap<String, String> extraHeaders = new HashMap<String, String>();
		// The token is also sent as an auth-code header; loadUrl extra headers apply to this load
		// request.
		extraHeaders.put("auth-code", LoginSettings.getInstance().getToken(
				ScanResultActivity.this));
		// A timestamp makes every load a distinct URL, joined with "&" when a query exists:
		// "p?a=1" becomes "p?a=1&time=<millis>", "p" becomes "p?time=<millis>". Then LoginUtils
		// completes it.
		String lastUrl = LoginUtils.completeUrl(url.contains("?") ? (url
				+ "&time=" + System.currentTimeMillis()) : (url + "?time="
				+ System.currentTimeMillis()));
		// Cookies are written for the exact final URL before loading, so the first request already
		// carries them.
		syncCookies(lastUrl);
		webView.loadUrl(lastUrl,
				extraHeaders);

		webView.setVisibility(View.VISIBLE);
	}

	private void requestData() {
		String token = LoginSettings.getInstance().getToken(mContext);
		HashMap<String, String> queryParams = new HashMap<String, String>();
		showProgressDialog("");
		// A record lookup sends only condition.id with the third constructor argument true; a live
		// scan sends param.* values with false.
		if (!TextUtils.isEmpty(recordId)) {
			queryParams.put("condition.id", recordId);
			ScanResultRequest request = new ScanResultRequest(token,
					queryParams, true);
			RequestTask task = new RequestTask(handler,
					request);
			task.start();
		} else {
			if (!TextUtils.isEmpty(customerId)) {
				queryParams.put("param.customer", customerId);
			}

			// The scan code is always put, even when the extra was absent.
			queryParams.put("param.scancode", scanCode);
			// Location goes out as param.li.* fields; latlon is "latitude,longitude", and poi and
			// addr both use getAddress().
			if (location != null) {
				queryParams.put("param.li.province", location.province);
				queryParams.put("param.li.city", location.city);
				queryParams.put("param.li.area", location.district);
				queryParams.put("param.li.street", location.street);
				queryParams.put("param.li.cityCode", location.cityCode);
				queryParams.put("param.li.poi", location.getAddress());
				queryParams.put("param.li.locateLie", LocationUtils.getLocationMode(this));
				queryParams.put("param.li.latlon",location.getLatitude()+","+location.getLongitude());
				queryParams.put("param.li.addr", location.getAddress());
				queryParams.put("param.li.latlonType", location.getLatLonType() + "");
			}
			if (isSeniorVisit) {
				queryParams.put("param.visitImplementId",visitId);
			}
			ScanResultRequest request = new ScanResultRequest(token,
					queryParams, false);
			RequestTask task = new RequestTask(handler,
					request);
			task.start();
		}
	}

	private void exitPage() {
		if (isSeniorVisit) {
			// The event is posted before the page closes, and only for senior visits.
			EventBus.getInstance().post(EventType.SMCX);
		}
		back();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back key goes through exitPage too, so it posts the same event as the top-bar arrow.
		exitPage();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.visit_topbar_img_left:
				exitPage();
				break;

		// The retry hides both the no-network view and the web view, then requests again into the
		// same content area.
		case R.id.id_newkaoqin_tv_reloaddata:// 刷新有网络
			noNetView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			requestData();
			break;

		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppHelper.requestNoTitle(this);
		setContentView(R.layout.scan_layout_result);

		recordId=getIntent().getStringExtra("recordid");

		customerId=getIntent().getStringExtra("querycmid");
		scanCode=getIntent().getStringExtra("querycode");
		// Null when the intent carries no queryloc, which makes requestData skip every location
		// field.
		location= (LocationInfo)
				(getIntent().getSerializableExtra("queryloc") != null ?
						getIntent().getSerializableExtra("queryloc") : null);
		// When the scancode_search map is absent, hideQuery keeps its default of false; only the
		// exact text "true" hides the header.
		HashMap<String, String> params = LoginSettings.getInstance().getParamMap(this).get("scancode_search");
		if (params != null) {
			String hideQuery = params.get("hide_query");
			this.hideQuery = "true".equals(hideQuery) ? true : false;
		}

		isSeniorVisit=getIntent().getBooleanExtra("isSeniorVisit", false);
		visitId=getIntent().getStringExtra("visitid");

		// The handler must exist before requestData starts the task that reports to it.
		initHandler();
		initViews();

		requestData();
	}

	/**
	 * 将登录 token 作为 x-token 写入 WebView 的 Cookie
	 */
	public void syncCookies(String url){
		// createInstance must run before the CookieSyncManager.getInstance() call at the end,
		// which otherwise throws.
		CookieSyncManager.createInstance(webView.getContext());// 同步
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		ArrayList<String> tempList=new ArrayList<String>();
		// appName is split on ';' into cookie entries, and each is set for the URL with Path=/.
		CommonUtils.splitInto(AppConfig.getInstance().appName, ';', tempList);
		LogWriter.logError("token scan url:"+url);
		boolean alreadyExist=false;
		String ztoken= LoginSettings.getInstance().getZkToken(this);
		for (int i=0;i<tempList.size();i++){
			String val=tempList.get(i);
			// An existing x-token entry takes the value of getZkToken when that token is non-blank
			// and is otherwise kept as is. For example, entries ["a=1", "x-token=old"] with token
			// "Z" set "a=1;Path=/" and "x-token=Z;Path=/".
			if (val.startsWith("x-token=")) {
				if (!CommonUtils.isBlank(ztoken)) {
					val=String.format("x-token=%s", ztoken);
					LogWriter.logError("token scan after");
				}else{
					LogWriter.logError("token scan noreplace");
				}
				alreadyExist=true;
			}
			cookieManager.setCookie(url, val+";Path=/");
		}
		// With no x-token entry in appName, one is added from the token without the blank check
		// used above.
		if (!alreadyExist) {
			cookieManager.setCookie(url, String.format("x-token=%s", ztoken)+";Path=/");
			LogWriter.logError("token scan add");
		}
		// Pushes the written cookies to the store before loadUrl uses them.
		CookieSyncManager.getInstance().sync();
	}
}
