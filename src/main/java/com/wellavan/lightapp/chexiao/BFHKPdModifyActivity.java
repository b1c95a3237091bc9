package com.wellavan.lightapp.chexiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报废回库：修改一个产品的回库数量与金额（多单位时按单位分别录入），确定后带回列表。
 */
public class BFHKPdModifyActivity extends WqBaseActivity {

	/** A count input that also keeps the chosen unit id and takes the count as a number. */
	static class BfhkCountView extends CountView {
		String unitId;

		BfhkCountView(Context context) {
			super(context);
		}

		EditText getEditText() {
			return getCountEdit();
		}

		EditText getMaxLength() {
			return getCountEdit();
		}

		void setUnitId(String unitId) {
			this.unitId = unitId;
		}

		void setCount(Double count) {
			setCount(count == null ? "" : CommonUtils.formatNumber("" + count));
		}
	}

	JxcCacheRecord pdCache;
	JxcCacheRecord record;
	BfhkCountView countView;
	BfhkCountView stockCountView;
	LinearLayout unitLayout;
	final List<TextWatcher> textWatchers = new ArrayList<TextWatcher>();
	final List<TextWatcher> watchers = new ArrayList<TextWatcher>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexiao_bfhk_modify);
		pdCache = (JxcCacheRecord) getIntent().getSerializableExtra("pdCache");
		if (pdCache == null) {
			finish();
			return;
		}
		record = pdCache;
		((TextView) findViewById(R.id.cxbm_tv_name)).setText(pdCache.getName());
		findViewById(R.id.cxbm_tv_name).setOnClickListener(new ProductDetailClickListener(this));
		findViewById(R.id.cxbm_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout countLayout = (LinearLayout) findViewById(R.id.cxbm_ll_count);
		unitLayout = (LinearLayout) findViewById(R.id.cxbm_ll_units);
		countView = new BfhkCountView(this);
		countView.setCount(record.getTaxRate());
		countView.setDataListener(new BfhkCountListener(this));
		countView.getCountEdit().setOnFocusChangeListener(new BfhkFocusListener(this));
		countLayout.addView(countView);
		stockCountView = new BfhkCountView(this);
		stockCountView.setCount(record.getAmount());
		stockCountView.setDataListener(new BfhkStockCountListener(this));
		stockCountView.getCountEdit().setOnFocusChangeListener(new BfhkPriceFocusListener(this));
		((LinearLayout) findViewById(R.id.cxbm_ll_price)).addView(stockCountView);
		if (CarSaleHelper.isProductEnabled()) {
			countLayout.setVisibility(View.GONE);
			List<OfflineUnit> units = ProductOfflineCache.getInstance(this).listUnits(record.getCode());
			for (int i = 0; units != null && i < units.size(); i++) {
				CountView unitView = new CountView(this);
				unitView.setUnitButtonShown(false);
				unitView.setUnitLabelVisible(true);
				unitView.setUnit(units.get(i));
				unitView.setDataListener(new BFHKCountListener(this, unitLayout, 0, record));
				unitView.getCountEdit().setOnFocusChangeListener(new QuantityFocusListener(this, unitView));
				unitLayout.addView(unitView);
			}
		} else {
			countView.getCountEdit().setOnFocusChangeListener(new BFHKPdModifyFocusListener(this));
		}
		findViewById(R.id.cxbm_tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("pdCache", record);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
