/*
 * Shows one order product full-screen. onCreate first binds the layout's views, then reads the
 * OrderProduct passed under the intent extra "product". It builds one pager page per picture URL
 * with a matching row of dots, and fills seven label rows with the product's fields. initViews
 * must run before every other step, since the listeners, pager and labels all use the fields it
 * sets. Only the first picture is fetched at once; the other pages keep a placeholder and carry
 * their resolved URL in the view tag for loadImage.
 */
package com.wellavan.lightapp.syorder.product;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.adapter.ViewPagerAdapter;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.view.SyLabelViewHLabelWarpconten;

import java.util.ArrayList;
import java.util.List;

public class SyProductDetailFullActivity extends WqBaseActivity{

	private View topBackButton;
	private TextView titleView;
	private TextView productNameView;
	private SyLabelViewHLabelWarpconten codeLabel;
	private SyLabelViewHLabelWarpconten barcodeLabel;
	private SyLabelViewHLabelWarpconten classNameLabel;
	private SyLabelViewHLabelWarpconten mainUnitLabel;
	private SyLabelViewHLabelWarpconten priceLabel;
	private SyLabelViewHLabelWarpconten specLabel;
	private SyLabelViewHLabelWarpconten storeHouseLabel;
	private ViewPager imagePager;
	private LinearLayout dotsContainer;
	private TextView rightTextView;
	/**
	 * Pages for the image pager, rebuilt by loadImages and handed to the ViewPagerAdapter it
	 * creates; when pictures exist, each index matches the dot at the same index in dotsContainer.
	 */
	List<View> pageViews = new ArrayList<View>();
	/**
	 * Set from the intent in onCreate; stays null when no product is passed, and then only the
	 * title is shown.
	 */
	private OrderProduct product;
	/**
	 * Must run after setContentView, because every lookup reads the inflated layout.
	 */
	private void initViews() {

		// 标题栏
		topBackButton = findViewById(R.id.visit_topbar_img_left);
		titleView = (TextView) findViewById(R.id.visit_topbar_tv_center);
		rightTextView = (TextView) findViewById(R.id.visit_topbar_tv_right);

		imagePager = (ViewPager) findViewById(R.id.vp);

		dotsContainer = (LinearLayout)findViewById(R.id.llDots);
		
		productNameView = (TextView)findViewById(R.id.tvProductName);
		codeLabel = (SyLabelViewHLabelWarpconten) findViewById(R.id.lvhCode);
		barcodeLabel = (SyLabelViewHLabelWarpconten) findViewById(R.id.lvhBarcode);
		classNameLabel = (SyLabelViewHLabelWarpconten) findViewById(R.id.lvhClassName);
		mainUnitLabel = (SyLabelViewHLabelWarpconten) findViewById(R.id.lvhZJLDW);
		priceLabel = (SyLabelViewHLabelWarpconten) findViewById(R.id.lvhPrice);
		specLabel = (SyLabelViewHLabelWarpconten) findViewById(R.id.lvhSpec);
		storeHouseLabel = (SyLabelViewHLabelWarpconten) findViewById(R.id.lvhStoreHouse);
		
		// getDimensionPixelOffset gives whole pixels even though the sizes are kept as float; the
		// same two text sizes and four paddings are applied to all seven label rows below.
		float titleSize = getResources().getDimensionPixelOffset(R.dimen.order_full_title_size_code);
		float contentSize = getResources().getDimensionPixelOffset(R.dimen.order_full_content_size_code);
		int paddingTop = getResources().getDimensionPixelOffset(R.dimen.order_full_padding_top_code);
		int paddingBottom = getResources().getDimensionPixelOffset(R.dimen.order_full_padding_bottom_code);
		int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.order_full_padding_left_code);
		int paddingRight = getResources().getDimensionPixelOffset(R.dimen.order_full_padding_right_code);
		
		codeLabel.setTitleSize(titleSize);
		codeLabel.setContentSize(contentSize);
		codeLabel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		barcodeLabel.setTitleSize(titleSize);
		barcodeLabel.setContentSize(contentSize);
		barcodeLabel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		classNameLabel.setTitleSize(titleSize);
		classNameLabel.setContentSize(contentSize);
		classNameLabel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		mainUnitLabel.setTitleSize(titleSize);
		mainUnitLabel.setContentSize(contentSize);
		mainUnitLabel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		priceLabel.setTitleSize(titleSize);
		priceLabel.setContentSize(contentSize);
		priceLabel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		specLabel.setTitleSize(titleSize);
		specLabel.setContentSize(contentSize);
		specLabel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		storeHouseLabel.setTitleSize(titleSize);
		storeHouseLabel.setContentSize(contentSize);
		storeHouseLabel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

	}
	
	/**
	 * Shows dot_s on the dot at index p and dot_n on every other dot; with three dots and p = 1,
	 * only the middle one is selected. A p outside the range leaves all dots unselected.
	 */
	private void setDotSelected(int p) {

		for (int i = 0; i < dotsContainer.getChildCount(); i++) {
			
			if (dotsContainer.getChildCount() <= 0) {
				return;
			}

			ImageView currentDot = (ImageView) dotsContainer.getChildAt(i);

			if (i == p) {
				currentDot.setImageResource(R.drawable.dot_s);
			} else {
				currentDot.setImageResource(R.drawable.dot_n);
			}
		}

	}
	
	/**
	 * The URL is read from the view's tag, so the view must come from the non-empty branch of
	 * loadImages, where the tag is set. The scale type moves from CENTER, used for the
	 * placeholder, to CENTER_INSIDE so the fetched picture fits inside the page.
	 */
	private void loadImage(final ImageView picImageView) {

		picImageView.setScaleType(ScaleType.CENTER_INSIDE);

		ImageLoader.getInstance(mContext)
				.load(String.valueOf(picImageView.getTag()))
				.into(picImageView, new ImageLoadCallback(this, picImageView));
	}
	
	/**
	 * Clears pages and dots first so repeated calls do not stack them. For "a.jpg,b.jpg" it makes
	 * two pages and two dots, fetches only a.jpg, and selects dot 0; null or empty input yields a
	 * single untagged placeholder page and no dots.
	 */
	private void loadImages(String imgsUrl) {
		pageViews.clear();
		dotsContainer.removeAllViews();
		if (imgsUrl!=null && !"".equals(imgsUrl)) {
			String[] picUrls = imgsUrl.split(",");

			boolean isFirst = true;

			// One params object with 3 dp side margins is shared by every dot.
			LayoutParams dotsLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			dotsLayoutParams.leftMargin = CommonUtils.dipToPx(SyProductDetailFullActivity.this, 3);
			dotsLayoutParams.rightMargin = CommonUtils.dipToPx(SyProductDetailFullActivity.this, 3);

			for (String url : picUrls) {
				// Each piece is turned into a full URL before it is stored in the tag.
				String imageUrl = LoginSettings.getInstance().resolveUrl(this, url);
				ImageView picImageView = new ImageView(
						SyProductDetailFullActivity.this);
				picImageView.setLayoutParams(new LayoutParams(-1, -1));
				picImageView.setScaleType(ScaleType.CENTER);
				picImageView.setTag(imageUrl);
				// The placeholder stays until loadImage is called for this view.
				picImageView.setImageResource(R.drawable.order_product_no_pic);
				if (isFirst) {
					loadImage(picImageView);
					isFirst = false;
				}
				pageViews.add(picImageView);

				ImageView dotImageView = new ImageView(
						SyProductDetailFullActivity.this);
				dotsContainer.addView(dotImageView, dotsLayoutParams);

			}
			// The dots have no image until this call, which marks the first as selected.
			setDotSelected(0);

		} else {
			ImageView picImageView = new ImageView(
					SyProductDetailFullActivity.this);
			picImageView.setLayoutParams(new LayoutParams(-1, -1));
			picImageView.setScaleType(ScaleType.CENTER);
			picImageView.setImageResource(R.drawable.order_product_no_pic);
			pageViews.add(picImageView);
		}

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
		imagePager.setAdapter(pagerAdapter);
	}
	
	/**
	 * The title is set before the null check so it shows even without a product. Price reads as ¥,
	 * price, slash, unit, so 12.5 and 箱 give ¥12.5/箱; stock is the count, two spaces, then the
	 * unit.
	 */
	private void fillData(){
		titleView.setText("商品详情");
		if (product == null) {
			return;
		}
		
		productNameView.setText(product.name);
		
		codeLabel.setLabel("编码:");
		codeLabel.setContent(product.code);
		
		barcodeLabel.setLabel("条形码:");
		barcodeLabel.setContent(product.barcode);
		
		classNameLabel.setLabel("类型:");
		classNameLabel.setContent(product.className);
		
		mainUnitLabel.setLabel("主计量:");
		mainUnitLabel.setContent(product.unitName);
		
		priceLabel.setLabel("单价:");
		priceLabel.setContent("¥"+product.price+"/"+product.unitName);
		
		specLabel.setLabel("规格:");
		specLabel.setContent(product.spec);
		
		storeHouseLabel.setLabel("库存:");
		storeHouseLabel.setContent(product.storeCount+"  "+product.unitName);
	}
	
	private void bindListeners() {	
	
		topBackButton.setOnClickListener(new BackClickListener(this));
		imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));
	}
	/**
	 * Order matters: initViews must precede bindListeners, loadImages and fillData, which all use
	 * the looked-up views. When no product is passed, loadImages is skipped, so the pager gets no
	 * adapter and no dots are added.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		AppHelper.requestNoTitle(this);
		this.setContentView(R.layout.sy_product_layout_productdetail_full);
	
		initViews();
		
		// Expects an OrderProduct stored as Serializable under the key "product"; a missing extra
		// leaves product null.
		product = (OrderProduct) getIntent().getSerializableExtra("product");
		
		// 监听
		bindListeners();	
		if(product!=null){
			loadImages(product.productPic);
		}	
		// 填充原有数据
		fillData();
	}
	
}
