/*
 * Shows a customer's dynamic records page by page, with a popup that filters them by catalog.
 * loadDynamicList sends the current page, row count, cmId and appId to a background
 * CustomerRequestTask. The reply goes to DynamicHandler, which stores the title map, catalogs and
 * groups, then calls buildCatalogMenu and showDynamicGroups. showDynamicGroups flattens the groups
 * and addDynamicViews inflates one row per record. onCreateView must run before any load, because
 * it creates the handler, footer and popup that these methods use. A footer click appends the next
 * page, while choosing a catalog clears the rows and starts again at page 1.
 */
package com.wellavan.lightapp.kehu;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.lightapp.kehu.adapter.CustomerDynamic;
import com.wellavan.lightapp.kehu.adapter.CustomerDynamic.CustomerRecordItem;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.api.CustomerRecordRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CRCListFragment extends Fragment implements OnClickListener, CustomerDynamicFragment {

	private View rootView;
	private RelativeLayout rootLayout;
	LinearLayout dynamicListLayout;
	private View divider;
	private TextView noDataView;
	View footerView;
	private Handler handler;
	/**
	 * Groups from the latest reply only, each a map from a date key to dynamics; their count
	 * against rowsPerPage decides whether the "load next" footer stays.
	 */
	ArrayList<HashMap<String, ArrayList<CustomerDynamic>>> dynamicGroups;
	/**
	 * Titles keyed by appId, used when a record carries no title of its own.
	 */
	HashMap<String, String> titleMap;
	/**
	 * Flattened records of the latest shown page, rebuilt by showDynamicGroups; updateEmptyState
	 * decides on the empty view from it.
	 */
	private ArrayList<CustomerRecordItem> dynamicItems;
	/**
	 * Parallel to catalogNames: catalog i becomes popup child i + 1, and its id is stored as that
	 * child's content description.
	 */
	ArrayList<String> catalogIds;
	ArrayList<String> catalogNames;
	/**
	 * One-based page sent as conditions.page; the footer raises it, and the handler lowers it
	 * again when that page comes back empty.
	 */
	int pageNo;
	/**
	 * Sent as the row count, and also the threshold: a reply with fewer groups than this is taken
	 * as the last page.
	 */
	int rowsPerPage = 3;
	private String cmId;
	private String appId;
	private LoadingDialog loadingDialog;

	private LinearLayout catalogLayout;
	private TextView catalogTitle;
	private ImageView arrowImage;

	private PopupWindow catalogPopup;
	private LinearLayout popupLayout;

	boolean catalogExpanded = false;
	/**
	 * Index of the highlighted popup child; it matches the child's tag, with 0 meaning "all".
	 */
	private int selectedCatalog = 0;

	/**
	 * Appends one inflated row per record to containLayout, keeping the footer last. The footer is
	 * removed first so new rows land above it, then re-added after the loop.
	 */
	private void addDynamicViews(LinearLayout containLayout,
			ArrayList<CustomerRecordItem> records) {
		if (footerView.getParent() == dynamicListLayout) {
			dynamicListLayout.removeView(footerView);
		}

		// Reset on every call, so the first row of each appended page shows its date header even
		// when it shares a date with the previous page's last row.
		String lastDate = "";

		for (CustomerRecordItem recordItem : records) {
			View childView = LayoutInflater.from(getActivity()).inflate(
					R.layout.cm_layout_fragment_base, null);

			TextView todayOrDate = (TextView) childView
					.findViewById(R.id.cm_customer_dynamic_time);
			LinearLayout picPop = (LinearLayout) childView
					.findViewById(R.id.cm_customer_dynamic_pic_pos);
			TextView titleTv = (TextView) childView
					.findViewById(R.id.cm_pic_pos_title);
			TextView nameTv = (TextView) childView
					.findViewById(R.id.cm_pic_pos_name);
			TextView timeTv = (TextView) childView
					.findViewById(R.id.cm_pic_pos_time);
			TextView contentTv = (TextView) childView
					.findViewById(R.id.cm_pic_pos_content);
			ImageView imgIv = (ImageView) childView
					.findViewById(R.id.cm_pic_pos_imgs);
			TextView numTv = (TextView) childView
					.findViewById(R.id.cm_pic_pos_img_num);
			TextView distanceIv = (TextView) childView
					.findViewById(R.id.cm_pic_pos_distance);
			RelativeLayout imgRl = (RelativeLayout) childView
					.findViewById(R.id.cm_pic_pos_img_container);

			// Today's date in the same "yyyy-MM-dd" form as record dates; a matching record shows
			// the "today" string instead of the date.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			String currentDate = simpleDateFormat.format(new Date());
			// Only consecutive records with the same date share a header: dates A, A, B show
			// headers on rows 1 and 3, but A, B, A would show all three.
			if (recordItem.date.equals(lastDate)) {
				todayOrDate.setVisibility(View.GONE);
			} else {
				if (currentDate.equals(recordItem.date)) {
					lastDate = recordItem.date;
					todayOrDate.setVisibility(View.VISIBLE);
					todayOrDate.setText(getString(R.string.today));
				} else {
					lastDate = recordItem.date;
					todayOrDate.setVisibility(View.VISIBLE);
					todayOrDate.setText(lastDate);
				}
			}

			// Title lookup order is the record's own title, then an exact appId key, then the
			// first key containing appId. HashMap order decides which key wins if several contain
			// it, and an empty appId is contained in every key.
			String titleStr = null;
			if (!TextUtils.isEmpty(recordItem.title)) {
				titleStr = recordItem.title;
			} else {
				titleStr = titleMap.get(recordItem.appId);
				if (TextUtils.isEmpty(titleStr)) {
					Set<String> keys = titleMap.keySet();
					for (String key : keys) {
						if (key.contains(recordItem.appId)) {
							titleStr = titleMap.get(key);
							break;
						}
					}
				}
			}

			// Blank values leave whatever text the row layout already holds.
			if (null != titleStr && titleStr.trim().length() > 0) {
				titleTv.setText(titleStr);
			}

			if (recordItem.content != null && recordItem.content.trim().length() > 0) {
				contentTv.setText(recordItem.content);
			}

			if (recordItem.name != null && recordItem.name.trim().length() > 0) {
				nameTv.setText(recordItem.name);
			}
			if (recordItem.time != null && recordItem.time.trim().length() > 0) {
				timeTv.setText(recordItem.time);
			}

			// The positive-distance branch needs an integer string, since Integer.parseInt would
			// throw on a value such as "12.5" before the float comparison below is reached.
			if (recordItem.distance != null && recordItem.distance.trim().length() > 0
					&& Integer.parseInt(recordItem.distance) > 0) {

				String distanceStr = null;
				HashMap<String, String> seniorvisit = LoginSettings
						.getInstance().getParamMap(getActivity())
						.get("senorvisit");

				if (seniorvisit != null) {
					// 2000 is passed as the fallback range for the visit distance setting.
					int fix_range = CommonUtils.toIntOr(
							seniorvisit.get("cust_visit_position_distance"),
							2000);

					// Beyond the range the row gets orange location_tips, otherwise blue
					// location_tips_2. Integer division picks the unit: 2000 gives "2" with km,
					// 500 gives "500" with meters, and 2500 also shows as "2" km.
					if (CommonUtils.parseFloatOr(recordItem.distance.trim(), -1.0F) > fix_range) {
						distanceStr = String
								.format(getString(R.string.location_tips),
										fix_range / 1000 == 0 ? fix_range
												+ "" : fix_range / 1000
												+ "",
										fix_range / 1000 == 0 ? getString(R.string.meter)
												: getString(R.string.km));

						distanceIv.setTextColor(Color.rgb(245, 71, 0));
					} else {
						distanceStr = String
								.format(getString(R.string.location_tips_2),
										fix_range / 1000 == 0 ? fix_range
												+ "" : fix_range / 1000
												+ "",
										fix_range / 1000 == 0 ? getString(R.string.meter_in)
												: getString(R.string.km_in));
						distanceIv.setTextColor(Color.rgb(37, 144, 249));
					}

					distanceIv.setText(distanceStr);
					distanceIv.setVisibility(View.VISIBLE);
				} else {
					distanceIv.setVisibility(View.GONE);
				}

			} else {
				// Without a positive distance, the status text is shown instead, colored by
				// whether it starts with the be_back or be_pass string.
				if (!TextUtils.isEmpty(recordItem.status)) {
					distanceIv.setText(recordItem.status);
					distanceIv.setVisibility(View.VISIBLE);

					if (recordItem.status.startsWith(getString(R.string.be_back))) {
						distanceIv.setTextColor(Color.parseColor("#FC694C"));

					} else if (recordItem.status
							.startsWith(getString(R.string.be_pass))) {
						distanceIv.setTextColor(Color.parseColor("#89D499"));

					} else {
						distanceIv.setTextColor(Color.parseColor("#83B7F2"));

					}
				} else {
					distanceIv.setVisibility(View.GONE);
				}
			}

			// images is a comma-separated URL list. The count label uses every entry, while the
			// thumbnail uses only the first.
			if (recordItem.images != null && recordItem.images.trim().length() > 0) {
				String[] imgs = recordItem.images.split(",");
				numTv.setText(imgs.length + getString(R.string.unit_zhang));
				imgRl.setVisibility(View.VISIBLE);
				String img0_url = imgs[0];

				int index = img0_url.lastIndexOf(".");

				if (index > 0 && index > img0_url.lastIndexOf('/')) {
					String prefix = img0_url.substring(0, index);
					String end = img0_url.substring(index);
					String smallImg = prefix + "_small" + end;

					if (CommonUtils.isBlank(smallImg)) {
						imgIv.setImageResource(R.drawable.image_failed_s);
					} else {
						ImageLoader.with(getActivity()).load(smallImg)
								.into(imgIv);
					}
				}

				// Each photo's id is its position in the split list, so the preview receives ids
				// "0", "1" and so on alongside the paths.
				ArrayList<Map<String, String>> photoList = new ArrayList<Map<String, String>>();
				ArrayList<String> photoIDList = new ArrayList<String>();
				for (int i = 0; i < imgs.length; i++) {
					HashMap<String, String> photoItem = new HashMap<String, String>();

					photoItem.put("image_id", "" + i);
					photoItem.put("path", imgs[i]);
					photoIDList.add("" + i);
					photoList.add(photoItem);
				}

				imgIv.setOnClickListener(new PhotoPreviewClickListener(this,
						photoList, photoIDList));

			} else {
				imgRl.setVisibility(View.GONE);
			}
			// Tapping the row body passes this record to PushMessageClickListener.
			picPop.setOnClickListener(new PushMessageClickListener(this, recordItem));

			containLayout.addView(childView);
		}

		// The footer returns only when the latest reply had groups. updateEmptyState and the
		// handler may remove it again when the page is short.
		if (footerView.getParent() != dynamicListLayout) {
			if (dynamicGroups != null && dynamicGroups.size() > 0) {
				dynamicListLayout.addView(footerView);
			}
		}
	}

	/**
	 * Reads the menu index from the tag and the catalog id from the content description, with ""
	 * for "all". It clears the rows and resets to page 1 so the new catalog's results replace the
	 * old ones.
	 */
	void onCatalogSelected(TextView v) {
		selectedCatalog = (Integer) v.getTag();
		dynamicListLayout.removeAllViews();
		pageNo = 1;
		appId = v.getContentDescription().toString();
		catalogTitle.setText(v.getText());
		catalogPopup.dismiss();
		showLoading();
		loadDynamicList();
	}

	/**
	 * Turns the arrow 0→180 when opening and 180→0 when closing. fillAfter keeps the end angle,
	 * and catalogExpanded lets the dismiss listener rotate it back only once.
	 */
	void rotateArrow(boolean up) {
		RotateAnimation rot = null;
		if (up) {
			rot = new RotateAnimation(0.0f, 180.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			rot = new RotateAnimation(180.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		}
		rot.setDuration(200);
		rot.setFillAfter(true);
		arrowImage.startAnimation(rot);
		catalogExpanded = up;
	}

	private void createHandler() {
		handler = new DynamicHandler(this);
	}

	/**
	 * Runs on every successful reply but fills the menu only once, so catalogs from later replies
	 * never change it. Child 0 is "all", and catalog i is child i + 1 with tag i + 1.
	 */
	final void buildCatalogMenu() {
		// build the catalog menu if has not been built yet
		if (popupLayout.getChildCount() == 0) {
			final TextView allItem = new TextView(getActivity());
			allItem.setText(getString(R.string.cm_str_all_dynamic));
			allItem.setContentDescription("");
			allItem.setTextColor(Color.parseColor("#ff9008"));
			allItem.setTextSize(16);
			allItem.setTag(0);
			allItem.setOnClickListener(new AllDynamicClickListener(this));
			popupLayout.addView(allItem);

			// add all catalogs to menu
			for (int i = 0; i < catalogNames.size(); i++) {
				final TextView catalogItem = new TextView(getActivity());
				catalogItem.setText(catalogNames.get(i));
				catalogItem.setTextColor(Color.parseColor("#1a1a1a"));
				catalogItem.setTextSize(16);
				catalogItem.setContentDescription(catalogIds.get(i));
				catalogItem.setTag(i + 1);
				catalogItem.setPadding(0, CommonUtils.dipToPx(getActivity(),
						10.0F), 0, 0);
				catalogItem.setOnClickListener(new CatalogClickListener(this));
				popupLayout.addView(catalogItem);
			}
		}
	}

	/**
	 * Relies on child index equalling tag, as buildCatalogMenu sets up, to highlight
	 * selectedCatalog in orange.
	 */
	private void updateCatalogColors() {
		for (int i = 0; i < popupLayout.getChildCount(); i++) {
			if (selectedCatalog == i) {
				((TextView) popupLayout.getChildAt(i)).setTextColor(Color
						.parseColor("#ff9008"));
			} else
				((TextView) popupLayout.getChildAt(i)).setTextColor(Color
						.parseColor("#1a1a1a"));
		}
	}

	/**
	 * Builds a new dialog on each call and keeps only the newest reference, which hideLoading
	 * dismisses.
	 */
	private void showLoading() {
		loadingDialog = new LoadingDialog(this.getActivity());
		loadingDialog.setMessage("");
		loadingDialog.setDismissible(false);
	}

	/**
	 * Nulling the field makes repeated calls harmless; the handler calls this after every reply.
	 */
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Same reset as choosing "all" in onCatalogSelected, but without the loading dialog.
	 */
	public void resetCatalog() {
		selectedCatalog = 0;
		dynamicListLayout.removeAllViews();
		pageNo = 1;
		appId = "";
		catalogTitle.setText(getString(R.string.cm_str_all_dynamic));
		catalogPopup.dismiss();
		loadDynamicList();
	}

	/**
	 * Supplies cmId, which loadDynamicList sends unchanged, and triggers the first load.
	 */
	public void setQueryParams(int pageNo, String cmId, String appId) {
		this.pageNo = pageNo;
		this.cmId = cmId;
		this.appId = appId;
		loadDynamicList();
	}

	/**
	 * Collects the records of every dynamic under every date key into dynamicItems, skipping null
	 * record lists. Order within a group follows HashMap key order, not date order.
	 */
	public void showDynamicGroups(
			ArrayList<HashMap<String, ArrayList<CustomerDynamic>>> dynamicGroups) {

		dynamicItems = new ArrayList<CustomerDynamic.CustomerRecordItem>();

		for (int i = 0; i < dynamicGroups.size(); i++) {
			HashMap<String, ArrayList<CustomerDynamic>> tempDynamicGroup = dynamicGroups
					.get(i);
			Set<String> dates = tempDynamicGroup.keySet();
			for (String date : dates) {
				ArrayList<CustomerDynamic> tempDynamics = tempDynamicGroup
						.get(date);
				for (CustomerDynamic tempDynamic : tempDynamics) {
					if (tempDynamic.records != null) {
						dynamicItems.addAll(tempDynamic.records);
					}
				}
			}
		}

		addDynamicViews(dynamicListLayout, dynamicItems);

	}

	/**
	 * Asynchronous: the task posts its reply to handler, and DynamicHandler acts only on message
	 * what 11.
	 */
	public void loadDynamicList() {

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("conditions.page", pageNo + "");
		parameters.put("conditions.rows", rowsPerPage + "");
		parameters.put("conditions.cmId", cmId);
		parameters.put("conditions.appId", appId);

		String token = LoginSettings.getInstance()
				.getToken(this.getActivity());
		CustomerRecordRequest request = new CustomerRecordRequest(token,
				parameters);
		CustomerRequestTask recordTask = new CustomerRequestTask(handler,
				request);
		recordTask.start();
	}

	/**
	 * Hides the divider and catalog bar and shows "no data" when the latest page produced no
	 * records. It also drops the footer when fewer groups than rowsPerPage arrived, e.g. 2 groups
	 * with rowsPerPage 3.
	 */
	public void updateEmptyState() {
		if (dynamicItems == null || dynamicItems.size() == 0) {
			divider.setVisibility(View.GONE);
			catalogLayout.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.VISIBLE);
			catalogLayout.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}

		if (dynamicGroups == null || dynamicGroups.size() < rowsPerPage) {
			if (footerView.getParent() == dynamicListLayout) {
				dynamicListLayout.removeView(footerView);
			}
		}
	}

	/**
	 * Recolors the entries before showing, so the highlight follows the latest selection.
	 */
	public void showCatalogPopup() {
		if (catalogPopup.isShowing() == false) {
			updateCatalogColors();
			catalogPopup.setOutsideTouchable(true);
			catalogPopup.showAsDropDown(catalogTitle);
			catalogPopup.setFocusable(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cm_layout_catlogLay:
			rotateArrow(true);
			showCatalogPopup();
			break;
		// Requests the next page; if it comes back empty, the handler steps pageNo back so a later
		// tap asks for the same page again.
		case R.id.footer_ll:
			showLoading();
			pageNo += 1;
			loadDynamicList();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created first, because loadDynamicList hands this handler to every request.
		createHandler();
		rootView = inflater.inflate(R.layout.cm_crcfragment_dynamic, null);
		rootLayout = (RelativeLayout) rootView
				.findViewById(R.id.cm_layout_rl_root);
		dynamicListLayout = (LinearLayout) rootView
				.findViewById(R.id.cm_ll_for_list);
		divider = rootView.findViewById(R.id.cm_layout_v_devider_);
		divider.setVisibility(View.GONE);
		noDataView = (TextView) rootView
				.findViewById(R.id.cm_fragment_tv_nodata);
		catalogLayout = (LinearLayout) rootView
				.findViewById(R.id.cm_layout_catlogLay);
		catalogLayout.setOnClickListener(this);
		catalogLayout.setVisibility(View.GONE);
		catalogTitle = (TextView) rootView.findViewById(R.id.cm_layout_catlogTv);
		arrowImage = (ImageView) rootView
				.findViewById(R.id.cm_layout_select_top);

		// Inflated detached; addDynamicViews attaches it under the rows only when a page has
		// groups.
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.cm_listview_footer, null);
		footerView.findViewById(R.id.footer_ll).setOnClickListener(this);

		TextView infoText = (TextView) footerView
				.findViewById(R.id.footer_infoText);
		infoText.setText(getString(R.string.load_next));

		View popView = getActivity().getLayoutInflater().inflate(
				R.layout.cm_layout_dynamicpop, null);
		popupLayout = (LinearLayout) popView
				.findViewById(R.id.dynamicpop_id_lay);
		// A background drawable is set below so that outside touches can dismiss the focusable
		// popup, which in turn triggers the arrow reset.
		catalogPopup = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// 设置弹出窗体的背景
		catalogPopup.setBackgroundDrawable(new BitmapDrawable());
		catalogPopup.setOutsideTouchable(true);
		catalogPopup.setOnDismissListener(new DynamicPopDismissListener(this));
		return rootView;
	}
}
