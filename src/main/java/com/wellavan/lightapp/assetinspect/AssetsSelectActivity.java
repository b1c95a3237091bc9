/*
 * Asset picker. load fetches the user's assets on a plain background thread, posting a form with
 * the auth-code header and parsing the JSON reply into AssetsSelectItem rows. The rows are handed
 * to the UI thread only after the worker finishes. On success the static assetList is replaced,
 * and AssetsSelectSearchActivity searches that list. The search button forwards the returnto tag
 * to the search screen and closes this one. An empty result opens a one-button dialog whose
 * listener receives the same tag through a SelectionListenerHolder.
 */
package com.wellavan.lightapp.assetinspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.assetinspect.adapter.AssetsSelectListAdapter;
import com.wellavan.lightapp.assetinspect.model.AssetsSelectItem;
import com.wellavan.lightapp.base.WqBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The asset picker (opened with a "returnto" extra; the pick goes back as a SelectionEvent with
 * that returnTo). Opened by the H5 asset plugin (h5.assets); loads the user's
 * assets, offers a search, and tells the user when there are none.
 */
public class AssetsSelectActivity extends WqBaseActivity {
	static final String PATH = "/app/asset_inspection/client/getAssetList.action";

	/**
	 * Static and shared with the search screen. It is swapped for a new list only after a
	 * successful load, so a failed load leaves the previous contents in place.
	 */
	public static ArrayList<AssetsSelectItem> assetList = new ArrayList<AssetsSelectItem>();
	public String tag;
	ListView listView;
	AssetsSelectListAdapter adapter;
	ConfirmDialog dialog;

	/** Holds who gets told when the picker closes without a pick (the no-assets dialog). */
	public static class SelectionListenerHolder {
		public String returnTo;

		public SelectionListenerHolder(String returnTo) {
			this.returnTo = returnTo;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assets_select_activity);
		// May be null if the opener gave no "returnto". It is passed along unchanged.
		tag = getIntent().getStringExtra("returnto");
		findViewById(R.id.assets_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.assets_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AssetsSelectActivity.this, AssetsSelectSearchActivity.class);
				intent.putExtra("returnto", tag);
				startActivity(intent);
				// The picker closes itself, so leaving the search screen does not come back here.
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.assets_list);
		adapter = new AssetsSelectListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AssetsSelectItemClickListener(this));
		load();
	}

	void load() {
		showProgressDialog(getString(R.string.asset_loading));
		new Thread() {
			@Override
			public void run() {
				// Filled on the worker thread and published only inside runOnUiThread. The adapter
				// and the static list are touched only on the UI thread.
				final ArrayList<AssetsSelectItem> list = new ArrayList<AssetsSelectItem>();
				boolean ok;
				try {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("auth-code", auth_code);
					JSONObject obj = new JSONObject(HttpHelper.postForm(AppConfig.getServerUrl() + PATH, headers,
							new HashMap<String, String>()));
					// Only code "1" counts as success. Rows are still parsed for other codes but
					// then discarded, because success is false.
					ok = "1".equals(obj.optString("code"));
					JSONArray data = obj.optJSONArray("data");
					// A missing data array yields an empty list. Together with code "1" this leads
					// to the no-assets dialog.
					for (int i = 0; data != null && i < data.length(); i++) {
						JSONObject o = data.getJSONObject(i);
						AssetsSelectItem item = new AssetsSelectItem();
						item.assetId = o.optString("asset_id");
						item.assetCode = o.optString("asset_code");
						item.assetType = o.optString("asset_type");
						item.cusId = o.optString("cus_id");
						item.cusName = o.optString("cus_name");
						item.cusAddr = o.optString("cus_addr");
						// Display fields copy the raw ones: name from asset type, code from asset
						// code, company from customer name, address from customer address.
						item.name = item.assetType;
						item.code = item.assetCode;
						item.company = item.cusName;
						item.address = item.cusAddr;
						list.add(item);
					}
				} catch (Exception e) {
					// Any network or JSON failure, even after some rows were parsed, is reported
					// only as the generic load-failed toast.
					ok = false;
				}
				final boolean success = ok;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						if (!success) {
							showToast(getString(R.string.asset_load_failed));
							return;
						}
						assetList = list;
						adapter.replaceItems(list);
						if (list.isEmpty()) {
							// Shown with an empty title. Its button listener gets the return tag
							// and this activity.
							dialog = new ConfirmDialog(mContext, "", getString(R.string.asset_str_noasset),
									ConfirmDialog.STYLE_ONE_BUTTON,
									new AssetsSelectButtonClickListener(new SelectionListenerHolder(tag), AssetsSelectActivity.this));
							dialog.show();
						}
					}
				});
			}
		}.start();
	}
}
