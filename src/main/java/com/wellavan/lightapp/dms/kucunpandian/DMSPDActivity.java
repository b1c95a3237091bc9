/*
 * Runs a stock count for one dealer. onCreate asks queryPdStock.action for the book stock, and
 * PdHandler passes the product array to showStock. showStock builds one row with an input per
 * product and refills the static stockItemMap. submit sends every filled row to savePd.action.
 * Both requests use baseParams and the same handler, told apart by MSG_STOCK and MSG_SAVE. The map
 * is reset in onCreate and refilled by each showStock, so other readers see the book stock of the
 * latest count screen.
 */
package com.wellavan.lightapp.dms.kucunpandian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dms.kucunpandian.http.PdRequestTask;
import com.wellavan.lightapp.dms.kucunpandian.http.response.PdListResponse;
import com.wellavan.lightapp.dms.kucunpandian.model.StockCheckItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 库存盘点 (opened with "menuId" and "title", in a visit also with "cmId"): loads the book stock of
 * the dealer into stockItemMap and one row per product, takes the counted quantity of each row and
 * submits the count; the top-right button opens the count records. stockItemMap (book stock by
 * product code) is also read by the product carts (ProductStockAdapter).
 */
public class DMSPDActivity extends WqBaseActivity {

	/**
	 * Keyed by product code; if the reply repeats a code, the later entry replaces the earlier one
	 * while both rows stay on screen.
	 */
	public static HashMap<String, StockCheckItem> stockItemMap;

	/**
	 * Message codes that let PdHandler tell the stock load apart from the save reply.
	 */
	static final int MSG_STOCK = 41;
	static final int MSG_SAVE = 42;

	LinearLayout rowsLayout;
	List<StockLine> lines = new ArrayList<StockLine>();
	Handler handler = new PdHandler();

	/** One product of the count: code, name, unit, book quantity and its input. */
	static class StockLine {
		String code;
		String name;
		String unit;
		/**
		 * The same object that showStock puts into stockItemMap for this code.
		 */
		StockCheckItem item;
		EditText input;
	}

	/** The stock reply: the PdListResponse head plus the products of the book stock. */
	static class StockResponse extends PdListResponse {
		/**
		 * Kept as the raw array; showStock reads each product from it on the handler's thread.
		 */
		JSONArray products;

		/**
		 * Reads only the head and the product array and does not call the inherited parse, so
		 * records stays empty and totalPages stays 0.
		 */
		@Override
		public boolean parse(String result) {
			try {
				JSONObject json = new JSONObject(result);
				status = json.optString("status");
				message = json.optString("message");
				products = json.optJSONArray("products");
				success = true;
			} catch (Exception e) {
				success = false;
			}
			return success;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dms_pd_activity);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.dpa_tv_title)).setText(title == null ? getString(R.string.dms_pd_title) : title);
		rowsLayout = (LinearLayout) findViewById(R.id.dpa_ll_rows);
		// A fresh map for each screen, created before the stock request, so the map exists even if
		// the load fails.
		stockItemMap = new HashMap<String, StockCheckItem>();
		findViewById(R.id.dpa_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dpa_tv_records).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DMSPDActivity.this, DMSRecordsListPDActy.class);
				intent.putExtra("menuId", getIntent().getStringExtra("menuId"));
				startActivity(intent);
			}
		});
		findViewById(R.id.dpa_tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// PdHandler closes this dialog; every reply reaches the handler, failed or not.
		showProgressDialog(getString(R.string.dms_loading));
		new PdRequestTask(handler, MSG_STOCK, "queryPdStock.action", auth_code, baseParams()).reply(new StockResponse()).start();
	}

	/**
	 * Missing extras are sent as "", so both keys are always present. Each call builds a new map,
	 * so submit can add to it without touching other requests.
	 */
	HashMap<String, String> baseParams() {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("menu_id", getIntent().getStringExtra("menuId") == null ? "" : getIntent().getStringExtra("menuId"));
		p.put("cm_id", getIntent().getStringExtra("cmId") == null ? "" : getIntent().getStringExtra("cmId"));
		return p;
	}

	void showStock(JSONArray products) throws Exception {
		// Rows, lines and the map are cleared together so they stay in step when the stock is
		// reloaded.
		rowsLayout.removeAllViews();
		lines.clear();
		stockItemMap.clear();
		// A null array (no "products" key) leaves the screen empty.
		for (int i = 0; products != null && i < products.length(); i++) {
			JSONObject o = products.getJSONObject(i);
			StockLine line = new StockLine();
			line.code = o.optString("code");
			line.name = o.optString("name");
			line.unit = o.optString("unit");
			line.item = new StockCheckItem();
			line.item.code = line.code;
			line.item.quantity = CommonUtils.parseDoubleOrNull(o.optString("quantity"));
			line.item.ratio = 1.0;
			stockItemMap.put(line.code, line.item);
			View row = View.inflate(this, R.layout.dms_pd_activity_row, null);
			((TextView) row.findViewById(R.id.dpa_tv_name)).setText(line.name);
			((TextView) row.findViewById(R.id.dpa_tv_book)).setText(getString(R.string.book_value) + "："
					+ CommonUtils.toDoubleOr(o.optString("quantity"), 0) + line.unit);
			line.input = (EditText) row.findViewById(R.id.dpa_et_real);
			// The code tag ties each input to its product.
			line.input.setTag(line.code);
			rowsLayout.addView(row);
			lines.add(line);
		}
	}

	/** A count needs at least one counted row; an empty row is left out of the count. */
	void submit() {
		JSONArray counted = new JSONArray();
		try {
			for (StockLine line : lines) {
				String text = line.input.getText().toString().trim();
				if (text.length() == 0) {
					continue;
				}
				Double real = CommonUtils.parseDoubleOrNull(text);
				// One bad row (not a number, or negative) stops the whole submit with a toast, and
				// nothing is sent.
				if (real == null || real < 0) {
					showToast(getString(R.string.dms_pd_bad_count));
					return;
				}
				JSONObject o = new JSONObject();
				o.put("code", line.code);
				// The count is sent as text; e.g. an input that parses to 12 is sent as "12.0",
				// from String.valueOf of the Double.
				o.put("realValue", String.valueOf(real));
				counted.put(o);
			}
		} catch (Exception e) {
			// A JSON failure ends the submit without a toast.
			return;
		}
		if (counted.length() == 0) {
			showToast(getString(R.string.dms_pd_nothing));
			return;
		}
		HashMap<String, String> p = baseParams();
		// All counted rows travel together as one JSON array string in the data.prods form field.
		p.put("data.prods", counted.toString());
		showProgressDialog(getString(R.string.dms_submitting));
		new PdRequestTask(handler, MSG_SAVE, "savePd.action", auth_code, p).start();
	}

	class PdHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Closed first for every reply, so a failed load or save never leaves the dialog
			// showing.
			dismissProgressDialog();
			PdListResponse response = (PdListResponse) msg.obj;
			// A reply counts only when its JSON was read and status is "1". Otherwise the server
			// message is shown, or the timeout text when that message is blank.
			if (!response.isSuccess() || !"1".equals(response.status)) {
				showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
				return;
			}
			if (msg.what == MSG_STOCK) {
				try {
					// The cast holds because only the MSG_STOCK request was given a StockResponse.
					showStock(((StockResponse) response).products);
				} catch (Exception e) {
					showToast(getString(R.string.connect_timeout));
				}
			} else if (msg.what == MSG_SAVE) {
				showToast(getString(R.string.dms_pd_saved));
				// Leaves the screen after a saved count; the typed values are not kept.
				finish();
			}
		}
	}
}
