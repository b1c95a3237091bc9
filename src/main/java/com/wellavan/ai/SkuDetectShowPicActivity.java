/*
 * Shows the photo named by the "path" extra, starts the upload on a background thread and turns
 * the reply into list rows. UploadPicTask reports back through handler, which always closes the
 * progress dialog and then passes the outcome to ShowPicPresenter. The presenter fills the shared
 * results list and either sets the adapter or opens the retake/back dialog. Because the Handler is
 * created on the main thread, all view updates run there.
 */
package com.wellavan.ai;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.ai.adapter.ResultAdapter;
import com.wellavan.ai.model.ResultItem;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the picture of "path", uploads it for recognition (UploadPicTask) and lists what was
 * recognised: the SKUs, then the brands, each sorted by count, largest first, with their total.
 * A missing picture or a failed upload offers to take it again or to go back.
 */
public class SkuDetectShowPicActivity extends WqBaseActivity {

	/**
	 * isUploading is set just before the upload thread starts; exited is set when the activity is
	 * destroyed.
	 */
	boolean isUploading;
	boolean exited;
	String uploadResult;
	final List<ResultItem> results = new ArrayList<ResultItem>();
	ListView resultList;
	TextView stateText;
	final ShowPicPresenter presenter = new ShowPicPresenter();

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// 300 carries the server's reply text in msg.obj; 200 shows the upload-failed text;
			// any other code is treated as a missing picture.
			switch (msg.what) {
			case 300:
				presenter.showResult((String) msg.obj);
				break;
			case 200:
				presenter.showFailure(getString(R.string.sku_upload_failed));
				break;
			default:
				presenter.showFailure(getString(R.string.sku_pic_missing));
				break;
			}
		}
	};

	/**
	 * Turns the server's answer into the rows of ResultAdapter.
	 */
	class ShowPicPresenter {

		void showResult(String result) {
			// Cleared first so that a later reply replaces the previous rows instead of appending
			// to them.
			results.clear();
			try {
				JSONObject json = new JSONObject(result);
				// Only a code of "1" counts as success (optString also turns a numeric 1 into
				// "1"). Otherwise the server's message is shown, or the generic failure text when
				// there is none.
				if (!"1".equals(json.optString("code"))) {
					showFailure(json.optString("message", getString(R.string.sku_upload_failed)));
					return;
				}
				JSONObject data = json.optJSONObject("data");
				addGroup(data == null ? null : data.optJSONArray("skus"), getString(R.string.sku_label_sku), false);
				addGroup(data == null ? null : data.optJSONArray("brands"), getString(R.string.sku_label_brand), true);
			} catch (Exception e) {
				showFailure(getString(R.string.sku_upload_failed));
				return;
			}
			// An empty list means neither group had any entries.
			stateText.setText(results.isEmpty() ? getString(R.string.sku_none) : getString(R.string.sku_done));
			resultList.setAdapter(new ResultAdapter(SkuDetectShowPicActivity.this, results));
		}

		/**
		 * Appends nothing for a missing or empty array. Otherwise it adds a header row (extra
		 * "1"), one row per entry (extra "2") and a total row (extra "3"); the extra value marks
		 * the kind of row.
		 */
		private void addGroup(JSONArray array, String label, boolean brands) {
			if (array == null || array.length() == 0) {
				return;
			}
			List<ResultItem> items = new ArrayList<ResultItem>();
			double total = 0;
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				ResultItem item = new ResultItem();
				item.key = o.optString("name");
				item.value = o.optString("count");
				item.extra = "2";
				// Counts are summed as doubles, with 0.0 as the fallback value. For example,
				// counts "3" and "5" give a total row of 8, and the (long) cast below drops any
				// fraction, so 2.5 + 1 shows as 3.
				total += CommonUtils.parseDoubleOr(item.value, 0.0);
				items.add(item);
			}
			// Brands and SKUs are ordered by different comparators.
			if (brands) {
				Collections.sort(items, new ResultValueComparatorAlt(this));
			} else {
				Collections.sort(items, new ResultValueComparator(this));
			}
			ResultItem head = new ResultItem();
			head.key = label;
			head.value = getString(R.string.sku_label_count);
			head.extra = "1";
			results.add(head);
			results.addAll(items);
			ResultItem sum = new ResultItem();
			sum.key = getString(R.string.sku_label_total);
			sum.value = String.valueOf((long) total);
			sum.extra = "3";
			results.add(sum);
		}

		void showFailure(String message) {
			stateText.setText(message);
			// The user's choice is handled by ShowPicClickListener; button1 is labelled retake and
			// button2 back.
			ConfirmDialog dialog = new ConfirmDialog(SkuDetectShowPicActivity.this, getString(R.string.res_msg_tip),
					message, ConfirmDialog.STYLE_TWO_BUTTONS,
					new ShowPicClickListener(this, SkuDetectShowPicActivity.this));
			dialog.setButtonText(getString(R.string.sku_retake), R.id.button1);
			dialog.setButtonText(getString(R.string.sku_back), R.id.button2);
			dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ai_sku_show_pic);
		String path = getIntent().getStringExtra("path");
		if (path != null) {
			((ImageView) findViewById(R.id.ssp_iv_pic)).setImageBitmap(BitmapFactory.decodeFile(path));
		}
		resultList = (ListView) findViewById(R.id.ssp_lv_result);
		stateText = (TextView) findViewById(R.id.ssp_tv_state);
		findViewById(R.id.ssp_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.ssp_tv_retake).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retake();
			}
		});
		stateText.setText(getString(R.string.sku_uploading));
		showProgressDialog(getString(R.string.sku_uploading));
		isUploading = true;
		// The progress dialog stays up until the handler receives the task's outcome.
		new Thread(new UploadPicTask(this)).start();
	}

	void retake() {
		startActivity(new Intent(this, SkuDetectTakePicActivity.class));
		// Finishing keeps this result screen out of the back stack behind the new camera screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		exited = true;
		super.onDestroy();
	}
}
