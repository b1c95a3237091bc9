/*
 * Customer detail screen with three tabs: dynamic records, visit analysis and details. The detail
 * tab opens first. The offline record fills the name at once. refreshDetail then asks the server,
 * and DetailsHandler stores customerDetail, areaInfo and the right flags before calling
 * refreshViews. The tab labels and ViewPager are kept in step through selectTab. The action
 * buttons open other screens for the same cmId.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerAreaInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerDetailItem;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CustomerDetailRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户详情: the customer "cmId" with the tabs dynamic records, visit analysis and details. The
 * details come from /app/cm/client/v2/cm_detail.action (DetailsHandler); until they arrive the
 * offline customer table's record is shown.
 */
public class CRCDetailsActivity extends WqBaseActivity implements View.OnClickListener {

	String customerId;
	/** The extras that opened the screen (tradeType, approval_status, ...). */
	HashMap<String, String> fieldMap = new HashMap<String, String>();
	Handler handler;
	ConfirmDialog errorDialog;
	DetailsPagerAdapter pagerAdapter;
	final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	ViewPager viewPager;
	ImageView headImageView;
	TextView titleView;
	TextView nameView;
	TextView[] tabViews;

	/**
	 * Rights start at "0" until the detail answer sets them; refreshViews reads editRight and
	 * contactRight.
	 */
	String editRight = "0";
	String deleteRight = "0";
	String visitRight = "0";
	String contactRight = "0";
	String orderRight = "0";
	String returnRight = "0";
	String paymentRight = "0";
	String stockRight = "0";
	String headImageUrl;
	String uploadImagePath;
	ArrayList<CustomerDetailItem> customerDetail;
	CustomerAreaInfo areaInfo;
	boolean tradeEnabled;
	boolean showTrade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crc_details);
		customerId = getIntent().getStringExtra("cmId");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Only String extras are copied; numbers, booleans and other types are left out of
			// fieldMap.
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (value instanceof String) {
					fieldMap.put(key, (String) value);
				}
			}
		}
		Object jsonMap = getIntent().getSerializableExtra("jsonhashmap");
		if (jsonMap instanceof HashMap) {
			// Copied after the plain extras, so a "jsonhashmap" entry overwrites a plain extra
			// with the same key. Non-string values become their String.valueOf text, and null
			// stays null.
			for (Object key : ((HashMap<?, ?>) jsonMap).keySet()) {
				Object value = ((HashMap<?, ?>) jsonMap).get(key);
				fieldMap.put(String.valueOf(key), value == null ? null : String.valueOf(value));
			}
		}
		handler = new DetailsHandler(this);
		// One-button dialog with its own listener, ready for the handler to show when loading
		// fails.
		errorDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.getdata_fail),
				ConfirmDialog.STYLE_ONE_BUTTON, new DetailsClickListener(this));
		titleView = (TextView) findViewById(R.id.crcd_tv_title);
		nameView = (TextView) findViewById(R.id.crcd_tv_name);
		headImageView = (ImageView) findViewById(R.id.crcd_iv_head);
		findViewById(R.id.crcd_tv_back).setOnClickListener(new CRCDetailsBackListener(this));
		findViewById(R.id.crcd_tv_edit).setOnClickListener(this);
		findViewById(R.id.crcd_tv_contacts).setOnClickListener(this);
		findViewById(R.id.crcd_tv_delivery).setOnClickListener(this);
		findViewById(R.id.crcd_tv_relation).setOnClickListener(this);
		tabViews = new TextView[] { (TextView) findViewById(R.id.crcd_tv_tab_dynamic),
				(TextView) findViewById(R.id.crcd_tv_tab_analysis), (TextView) findViewById(R.id.crcd_tv_tab_detail) };
		for (TextView tab : tabViews) {
			tab.setOnClickListener(this);
		}

		// The offline name fills the header at once; refreshViews replaces it if the server
		// returns a non-empty name.
		CustomerInfo customer = OfflineDataCache.getInstance(this).getCustomer(customerId);
		if (customer != null) {
			titleView.setText(customer.name);
			nameView.setText(customer.name);
		}

		// Fragment order must match the tab order 0, 1, 2, and refreshViews depends on index 2
		// being the CustomerDetailFragment.
		fragments.add(createDynamicFragment());
		VisitAnalysisFragment analysisFragment = new VisitAnalysisFragment();
		Bundle args = new Bundle();
		args.putString("cmid", customerId);
		analysisFragment.setArguments(args);
		fragments.add(analysisFragment);
		fragments.add(new CustomerDetailFragment());
		viewPager = (ViewPager) findViewById(R.id.crcd_vp_pages);
		pagerAdapter = new DetailsPagerAdapter(this, getSupportFragmentManager());
		// A limit of 2 keeps all three pages alive, so the detail fragment's view survives tab
		// switches and refreshViews can render into it.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		// Page and tab are both set to the details, since changing one does not update the other.
		viewPager.setCurrentItem(2);
		selectTab(2);
		refreshDetail();
	}

	/**
	 * The dynamic-records tab, CRCListFragment; while that screen is not part of the build (it
	 * opens the order, sales and other record screens) the tab stays empty.
	 */
	Fragment createDynamicFragment() {
		// Fragment.instantiate loads the class by name; if it cannot be created, the catch gives a
		// blank fragment, so the tab still has a page.
		try {
			return Fragment.instantiate(this, "com.wellavan.lightapp.kehu.CRCListFragment");
		} catch (Exception e) {
			return new EmptyDynamicFragment();
		}
	}

	/**
	 * Ignores the query parameters, so whatever sets them on the dynamic tab works the same on
	 * this blank page.
	 */
	public static class EmptyDynamicFragment extends Fragment implements CustomerDynamicFragment {
		@Override
		public void setQueryParams(int pageNo, String cmId, String appId) {
		}
	}

	void selectTab(int index) {
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == index);
			// The selected tab gets the orange colour and the others grey.
			tabViews[i].setTextColor(i == index ? 0xffff9008 : 0xff666666);
		}
	}

	/**
	 * Asks the server for the details; DetailsHandler (3) applies them.
	 */
	void refreshDetail() {
		showProgressDialog(getString(R.string.crcd_loading));
		// The request carries the auth code, the customer id and an empty parameter map.
		new CustomerRequestTask(handler, new CustomerDetailRequest(auth_code, customerId,
				new HashMap<String, String>())).start();
	}

	void dismissLoading() {
		dismissProgressDialog();
	}

	/**
	 * Shows what the last detail answer brought: name, rights and the detail fields.
	 */
	void refreshViews() {
		String name = null;
		// When several items have the key "name", the last one wins. A null customerDetail skips
		// the loop, and the header keeps its text.
		for (int i = 0; customerDetail != null && i < customerDetail.size(); i++) {
			if ("name".equals(customerDetail.get(i).key)) {
				name = customerDetail.get(i).value;
			}
		}
		if (!TextUtils.isEmpty(name)) {
			titleView.setText(name);
			nameView.setText(name);
		}
		// Edit shows only for "1", while contacts hide only for "0", so any other contact value,
		// such as one the server adds later, still shows the button.
		findViewById(R.id.crcd_tv_edit).setVisibility("1".equals(editRight) ? View.VISIBLE : View.GONE);
		findViewById(R.id.crcd_tv_contacts).setVisibility("0".equals(contactRight) ? View.GONE : View.VISIBLE);
		CustomerDetailFragment detailFragment = (CustomerDetailFragment) fragments.get(2);
		// getView() is null until the fragment has built its view; the detail is then not drawn
		// here.
		if (detailFragment.getView() != null) {
			detailFragment.renderDetail(customerDetail, true, areaInfo);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.crcd_tv_tab_dynamic:
			// Tab taps return early, since they only switch pages and start no screen.
			viewPager.setCurrentItem(0);
			selectTab(0);
			return;
		case R.id.crcd_tv_tab_analysis:
			viewPager.setCurrentItem(1);
			selectTab(1);
			return;
		case R.id.crcd_tv_tab_detail:
			viewPager.setCurrentItem(2);
			selectTab(2);
			return;
		case R.id.crcd_tv_edit:
			intent = new Intent(this, CMCustomerBasicInfoEditActivity.class);
			intent.putExtra("cmId", customerId);
			intent.putExtra("approval_status", fieldMap.get("approval_status"));
			break;
		case R.id.crcd_tv_contacts:
			intent = new Intent(this, CMContactActivity.class);
			intent.putExtra("cmId", customerId);
			break;
		case R.id.crcd_tv_delivery:
			intent = new Intent(this, DeliveryListActivity.class);
			intent.putExtra("cmId", customerId);
			break;
		case R.id.crcd_tv_relation:
			intent = new Intent(this, RelationListActivity.class);
			intent.putExtra("cmId", customerId);
			break;
		default:
			return;
		}
		// Reached only by the four action buttons, each of which has set intent; an unknown id
		// returns before this.
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
