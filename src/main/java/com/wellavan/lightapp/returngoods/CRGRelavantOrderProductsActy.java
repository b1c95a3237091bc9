/*
 * Shows one related order's products so that return counts can be picked. onCreate reads the order
 * and starts DataLoader, showProducts builds the adapter, and submit copies the adapter's counted
 * records into JxcCache under the return screen's key.
 */
package com.wellavan.lightapp.returngoods;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.returngoods.adapter.ReturnGoodsProductAdapter;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;
import com.wellavan.lightapp.returngoods.model.ReturnOrderInfo;

/**
 * Products of one related order ("RGAlanvantOrder") with the count to take back of each;
 * submit keeps the counted ones for the return (JxcCache, CUSTOMER_KEY).
 */
public class CRGRelavantOrderProductsActy extends WqBaseActivity implements View.OnClickListener {

    TextView submitButton;
    ReturnOrder order;
    private ReturnGoodsProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_goods_layout_products);
        order = (ReturnOrder) getIntent().getSerializableExtra("RGAlanvantOrder");
        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.order_topbar_tv_center)).setText(order == null ? "" : order.orderNo);
        submitButton = (TextView) findViewById(R.id.order_topbar_submit);
        submitButton.setText(getString(R.string.submit));
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        DataLoader.load(this, false, false, new RelevantOrderProductsCallback(this));
    }

    void showProducts() {
        // A missing order shows an empty list instead of failing.
        adapter = new ReturnGoodsProductAdapter(this, order == null ? new java.util.ArrayList<ReturnOrderInfo>() : order.orderProducts,
                new ProductSelectCountListener(this));
        ((ListView) findViewById(R.id.list_lv)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_topbar_img_left) {
            back();
        } else if (v == submitButton && adapter != null) {
            JxcCache cache = JxcCache.getInstance(this);
            // Clearing first replaces any products picked earlier under this key instead of adding
            // to them.
            cache.clearProducts(CustomerReturnGoodsAddActy.CUSTOMER_KEY);
            for (JxcCacheRecord record : adapter.getCountedRecords()) {
                record.setOrderNo(CustomerReturnGoodsAddActy.CUSTOMER_KEY);
                // Each record is tagged with the return key as its order number and with this
                // order's number as its source.
                record.setSourceNo(order.orderNo);
                cache.savePdCache(record);
            }
            // RESULT_OK tells the caller that products were taken, which lets it close as well.
            setResult(RESULT_OK);
            finish();
        }
    }
}
