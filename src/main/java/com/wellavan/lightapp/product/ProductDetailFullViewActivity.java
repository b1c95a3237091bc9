/*
 * Shows one product full screen: text fields, a price, an HTML remark in a WebView, and a
 * swipeable picture pager with dot indicators and an index label. A share menu can send a
 * screenshot of the window to WeChat. onCreate shows the "product" extra at once. With only "pdId"
 * it starts reloadProduct, and with neither extra it closes. showProduct rebuilds imagePaths and
 * indicatorViews together, so the pager adapter, the dot selection and the index text all index
 * the same list by position.
 */
package com.wellavan.lightapp.product;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;
import com.wellavan.lightapp.cockpit.share.SharePopupWindow;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情（全屏）
 */
public class ProductDetailFullViewActivity extends WqBaseActivity {

	/**
	 * Must be non-null whenever showProduct runs; onCreate checks this before the first call.
	 */
	ProductInfo product;
	/** 商品图片地址；没有图片时只有一个空串（显示占位图） */
	final List<String> imagePaths = new ArrayList<String>();
	/**
	 * Holds one dot per entry of imagePaths, in the same order, so a page position picks its dot.
	 */
	final List<View> indicatorViews = new ArrayList<View>();
	WebView webView;
	private ViewPager imagePager;
	private LinearLayout indicatorLayout;
	private TextView imageIndexText;
	/**
	 * Created on the first share and reused after that.
	 */
	private SharePopupWindow shareMenu;

	/**
	 * Extras: "product" (the product itself); "pdCache" is the cart line the caller shows beside it.
	 * The "pdId" route (ProductDetailLoadCallback2, offline products) and the refresh button
	 * (ProductDetailRefreshListener) join with ProductOfflineCache and PriceUtils.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_full_view);
		findViewById(R.id.pdfv_back).setOnClickListener(new ProductDetailBackListener(this));
		findViewById(R.id.pdfv_share).setOnClickListener(new ProductDetailShareListener(this));
		imagePager = (ViewPager) findViewById(R.id.pdfv_images);
		indicatorLayout = (LinearLayout) findViewById(R.id.pdfv_indicators);
		imageIndexText = (TextView) findViewById(R.id.pdfv_image_index);
		webView = (WebView) findViewById(R.id.pdfv_remarks);
		webView.setWebViewClient(new ProductWebViewClient(this));
		// showProduct only marks page 0. After a swipe, the dots and the index text change only
		// through this listener.
		imagePager.addOnPageChangeListener(new ProductDetailPageListener(this));
		product = (ProductInfo) getIntent().getSerializableExtra("product");
		if (product != null) {
			showProduct();
		} else if (getIntent().getStringExtra("pdId") != null) {
			// Opened by id: the product is read from the offline data once it is up to date.
			reloadProduct(this, null);
		} else {
			// With neither a product nor an id there is nothing to show, so the screen closes.
			finish();
		}
	}

	/**
	 * Brings the offline data up to date, then reads the product of "pdId" again.
	 */
	static void reloadProduct(ProductDetailFullViewActivity activity, ProductInfo product) {
		com.wellavan.lightapp.kehu.detail.DataLoader.loadOfflineData(activity.mContext, true, false,
				new ProductDetailLoadCallback2(activity));
	}

	/**
	 * Fills the pictures and the fields of product.
	 */
	void showProduct() {
		((TextView) findViewById(R.id.pdfv_name)).setText(ProductInfo.nullToEmpty(product.getName()));
		((TextView) findViewById(R.id.pdfv_code)).setText(getString(R.string.pd_code) + ProductInfo.nullToEmpty(product.getCode()));
		((TextView) findViewById(R.id.pdfv_spec)).setText(getString(R.string.pdn_spec) + ProductInfo.nullToEmpty(product.getSpec()));
		((TextView) findViewById(R.id.pdfv_brand)).setText(ProductInfo.nullToEmpty(product.getBrand()));
		((TextView) findViewById(R.id.pdfv_prop)).setText(ProductInfo.nullToEmpty(product.getPropDetail()));
		JxcCacheRecord pdCache = (JxcCacheRecord) getIntent().getSerializableExtra("pdCache");
		// The cart line's price wins when present. A line price of 8.5 with a product price of 10
		// shows 8.50. With no line or no line price the product's 10.00 shows. If both are null
		// the price text is empty. The format uses %,.2f in Locale.CHINA, so 1234.5 becomes
		// 1,234.50, followed by "/" and the unit.
		Double price = pdCache != null && pdCache.getPrice() != null ? pdCache.getPrice() : product.getPrice();
		((TextView) findViewById(R.id.pdfv_price)).setText(price == null ? "" : getString(R.string.currency_symbol)
				+ String.format(java.util.Locale.CHINA, "%,.2f", price) + "/" + ProductInfo.nullToEmpty(product.getUnit()));
		String remarks = ProductInfo.nullToEmpty(product.getProductRemarks());
		// An empty remark hides the WebView, but the WebView is still loaded with the empty
		// string.
		webView.setVisibility(remarks.length() == 0 ? View.GONE : View.VISIBLE);
		// With text/html in UTF-8 and a null base URL, the remark is rendered as markup, not as
		// plain text.
		webView.loadDataWithBaseURL(null, remarks, "text/html", "UTF-8", null);

		// Cleared first so a second call does not append to the previous pictures.
		imagePaths.clear();
		String pics = ProductInfo.nullToEmpty(product.getImageUrls());
		// Picture addresses are one comma-separated string. Blank pieces, as from "a.jpg,,b.jpg"
		// or a trailing comma, are skipped, and the rest go through LoginSettings.resolveUrl.
		for (String pic : pics.split(",")) {
			if (!CommonUtils.isBlank(pic)) {
				imagePaths.add(LoginSettings.getInstance().resolveUrl(mContext, pic));
			}
		}
		// The empty-string placeholder keeps the pager at one page, so indicatorViews.get(0) below
		// always exists.
		if (imagePaths.isEmpty()) {
			imagePaths.add("");
		}
		indicatorViews.clear();
		indicatorLayout.removeAllViews();
		for (int i = 0; i < imagePaths.size(); i++) {
			ImageView dot = new ImageView(this);
			dot.setImageResource(R.drawable.daily_checkbox_unchecked);
			// Each dot is 8dp square with 3dp on its left and right.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dipToPx(this, 8), CommonUtils.dipToPx(this, 8));
			lp.setMargins(CommonUtils.dipToPx(this, 3), 0, CommonUtils.dipToPx(this, 3), 0);
			indicatorLayout.addView(dot, lp);
			indicatorViews.add(dot);
		}
		// A single picture, including the placeholder, shows no dots.
		indicatorLayout.setVisibility(imagePaths.size() > 1 ? View.VISIBLE : View.GONE);
		imagePager.setAdapter(new ImagePagerAdapter());
		// Starts on the first dot and the index 1/N, matching the pager's first page.
		selectIndicator((ImageView) indicatorViews.get(0));
		updateImageIndex(0);
	}

	/**
	 * Marks iv as the indicator of the picture shown.
	 */
	private void selectIndicator(ImageView iv) {
		// Compares by identity, so iv must be one of indicatorViews. Any other view leaves every
		// dot unchecked.
		for (View v : indicatorViews) {
			((ImageView) v).setImageResource(v == iv ? R.drawable.daily_checkbox_checked : R.drawable.daily_checkbox_unchecked);
		}
	}

	/**
	 * Gives code outside the class a way to call the private selectIndicator.
	 */
	static void selectIndicator(ProductDetailFullViewActivity activity, ImageView iv) {
		activity.selectIndicator(iv);
	}

	void updateImageIndex(int position) {
		// position is zero-based, so position 0 of 3 pictures shows 1/3.
		imageIndexText.setText((position + 1) + "/" + imagePaths.size());
	}

	void shareProduct() {
		if (shareMenu == null) {
			shareMenu = new SharePopupWindow(this);
			// initScreenSize runs once, before the menu's first show.
			shareMenu.initScreenSize();
		}
		shareMenu.showShareMenu(getWindow().getDecorView(), 100);
	}

	/** The product's pictures, the placeholder for an empty path. */
	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Always at least 1 after showProduct, because of the placeholder.
			return imagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity check
			// matches a page to its view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ProductDetailFullViewActivity.this);
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			String path = imagePaths.get(position);
			iv.setTag(path);
			// An empty path gets only the placeholder, with no load and no click listener.
			if (TextUtils.isEmpty(path)) {
				iv.setImageResource(R.drawable.order_product_no_pic);
			} else {
				// The placeholder is set before the load so the page is not blank while the image
				// arrives.
				iv.setImageResource(R.drawable.order_product_no_pic);
				ImageLoader.with(ProductDetailFullViewActivity.this).load(path)
						.into(iv, new ProductImageLoadCallback(ProductDetailFullViewActivity.this, iv));
				iv.setOnClickListener(new ProductDetailImageClickListener(ProductDetailFullViewActivity.this));
			}
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view made by instantiateItem; pages are not reused.
			container.removeView((View) object);
		}
	}

	/**
	 * 把商品详情界面截图分享到微信，timeline 0 分享给好友，1 分享到朋友圈
	 */
	public void shareToWeixin(int timeline) {
		// The same key string resource creates the API object and registers the app before any
		// request.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.key_weixin), true);
		wxApi.registerApp(getString(R.string.key_weixin));
		// Without the WeChat app installed nothing is sent, and a toast is shown.
		if (!wxApi.isWXAppInstalled()) {
			CustomerToast.showToastWithDuration(this, getString(R.string.share_error), Toast.LENGTH_SHORT);
			return;
		}
		View view = getWindow().getDecorView();
		// A window not yet laid out has zero size, and Bitmap.createBitmap rejects a zero width or
		// height, so the share stops with a toast.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			CustomerToast.showToastWithDuration(this, getString(R.string.share_error_2), Toast.LENGTH_SHORT);
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = new WXImageObject(bitmap);
		// The thumbnail is 100 px wide with the ratio kept by integer math, so a 1080×1920 window
		// gives 100×177.
		msg.thumbData = CockpitMainActivity.bitmapToBytes(
				Bitmap.createScaledBitmap(bitmap, 100, view.getHeight() * 100 / view.getWidth(), true), true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Prefixing the current time in milliseconds gives each request its own transaction
		// string.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		// timeline is passed through as the scene without any check.
		req.scene = timeline;
		wxApi.sendReq(req);
	}
}
