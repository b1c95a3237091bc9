/*
 * Shows one saved stock count, whose id arrives in the intent extra "id". onCreate sends a query
 * for it. handler runs on the main thread, copies the returned form's header into infoView and its
 * product rows into items, and the adapter draws them. The handler checks no what value, so it
 * treats any message it receives as this query's reply.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.CxpdDetailAdapter;
import com.wellavan.lightapp.chexiao.model.DetailForm;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.CarSaleQueryRequest;
import com.wellavan.lightapp.chexiao.response.StockCheckResponse;
import com.wellavan.lightapp.product.model.ProductItem;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 盘点单详情（"id"）：车辆、盘点人与时间，产品的账面、实盘与差异。
 */
public class CXPDDetailActivity extends WqBaseActivity {

	TextView infoView;
	ListView listView;
	final List<ProductItem> items = new ArrayList<ProductItem>();
	CxpdDetailAdapter adapter;
	DetailForm form;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			StockCheckResponse response = (StockCheckResponse) msg.obj;
			// Success needs the request to succeed, code "1" and a non-null stockCheck. Otherwise
			// the server message is shown, or the network text when that message is null, and the
			// list stays as it was.
			if (response.isSuccess() && "1".equals(response.code) && response.stockCheck != null) {
				form = response.stockCheck;
				infoView.setText(form.carNo + "  " + form.empName + "  " + form.submitTime);
				items.clear();
				items.addAll(form.prods);
				// The rows show the difference from diffValue/diffText, which the reply leaves
				// empty: an empty diffValue made the row fail to draw.
				for (ProductItem p : items) {
					// For example, a differenceStock of -1.5 gives diffText and diffValue both
					// "-1.5". A blank value gives diffText "0", and diffValue becomes the 0
					// default as text.
					p.diffText = CommonUtils.isBlank(p.differenceStock) ? "0" : p.differenceStock;
					p.diffValue = "" + CommonUtils.toDoubleOr(p.differenceStock, 0);
				}
				adapter.notifyDataSetChanged();
			} else {
				CustomerToast.showToastWithDuration(CXPDDetailActivity.this,
						response.message != null ? response.message : getString(R.string.net_connect_error_tips), Toast.LENGTH_LONG);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_pd_detail);
		infoView = (TextView) findViewById(R.id.cxpdd_tv_info);
		listView = (ListView) findViewById(R.id.cxpdd_lv_list);
		adapter = new CxpdDetailAdapter(this, items);
		listView.setAdapter(adapter);
		findViewById(R.id.cxpdd_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		HashMap<String, String> query = new HashMap<String, String>();
		// The id is sent under the key data.id; if the extra is missing, null goes into the query.
		query.put("data.id", getIntent().getStringExtra("id"));
		showProgressDialog(getString(R.string.cx_loading));
		new RequestThread(handler, new CarSaleQueryRequest(36, "huoQuCheLiangPanDianDetail.action", com.wellavan.base.login.mainview.LoginSettings.getInstance().getToken(com.welmerex.gaea.client.base.ExmobiApp.getInstance()), query)).start();
	}
}
