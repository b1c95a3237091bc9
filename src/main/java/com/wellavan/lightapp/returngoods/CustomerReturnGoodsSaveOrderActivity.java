/*
 * Final step of a customer return: it shows the customer and loads the delivery addresses as soon
 * as it opens. It takes a remark and goes through confirmDialog before submitting. saveOrder sends
 * every intent extra the add screen passed, as "" when missing, together with the chosen address
 * fields and the product rows cached under CUSTOMER_KEY, as one SUBMIT request. On success the
 * handler clears that cache, posts reinit events to the list and add screens and finishes; on
 * failure everything stays so the user can submit again.
 */
package com.wellavan.lightapp.returngoods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.returngoods.request.ReturnRequest;
import com.wellavan.lightapp.returngoods.request.ReturnRequestThread;
import com.wellavan.lightapp.returngoods.request.SubmitReturnResponse;
import com.wellavan.lightapp.view.SingleSelectViewNew;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * Last step of a customer return: pick-up address and remark, then submit with the products
 * taken back (JxcCache, CUSTOMER_KEY).
 */
public class CustomerReturnGoodsSaveOrderActivity extends WqBaseActivity implements View.OnClickListener {

    ConfirmDialog confirmDialog;
    /**
     * Start as "" so a return with no address chosen sends empty address fields; updateAddress
     * shows their current values.
     */
    String addressId = "";
    String contactName = "";
    String receiveAddress = "";
    String contactPhone = "";
    private SingleSelectViewNew addressView;
    private TextView addressText;
    private EditText remarkEdit;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_goods_layout_save);
        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.order_topbar_tv_center)).setText(getString(R.string.rg_save_title));
        TextView submit = (TextView) findViewById(R.id.order_topbar_submit);
        submit.setText(getString(R.string.submit));
        submit.setOnClickListener(this);
        ((TextView) findViewById(R.id.rg_save_customer)).setText(getIntent().getStringExtra("cmName"));
        addressView = (SingleSelectViewNew) findViewById(R.id.rg_save_address_select);
        addressView.setLabel(getString(R.string.fahuo_address));
        addressView.setClickCallback(new SaveOrderSelectListener(this));
        addressText = (TextView) findViewById(R.id.rg_save_address);
        remarkEdit = (EditText) findViewById(R.id.rg_save_remark);
        confirmDialog = new ConfirmDialog(this, "", getString(R.string.rg_submit_confirm), ConfirmDialog.TYPE_CONFIRM, new SaveOrderDialogClickListener(this));
        // The progress dialog closes on every reply; a failure keeps the screen and the cache so a
        // second submit sends the same products.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dismissProgressDialog();
                SubmitReturnResponse response = (SubmitReturnResponse) msg.obj;
                if (response.isSuccess() && "1".equals(response.code)) {
                    showToast(getString(R.string.save_success));
                    // The cache is cleared only after a successful save, never on failure.
                    JxcCache.getInstance(mContext).clearProducts(CustomerReturnGoodsAddActy.CUSTOMER_KEY);
                    EventBus.getInstance().post("reinit_activity", null, CustomerReturnGoodsListActivity.class);
                    // The list screen reloads its first page, and the add screen finishes itself
                    // on its event.
                    EventBus.getInstance().post("reinit_activity", null, CustomerReturnGoodsAddActy.class);
                    finish();
                } else {
                    showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
                }
            }
        };
        // Addresses load right away so the default one can fill the address before any tap.
        onSelectViewClick();
    }

    /** Loads the customer's delivery addresses; the default one fills the address. */
    void onSelectViewClick() {
        DataLoader.loadDeliveryAddresses(this, getIntent().getStringExtra("cmId"), new SaveOrderSelectCallback(this));
    }

    void updateAddress() {
        // Missing parts stay as empty strings, so with nothing chosen the text is just two spaces.
        addressText.setText(contactName + " " + contactPhone + " " + receiveAddress);
    }

    void saveOrder() {
        HashMap<String, String> params = new HashMap<String, String>();
        // value turns a missing extra into "", so every key is always sent; an empty id marks a
        // new return.
        params.put("id", value("id"));
        params.put("cmId", value("cmId"));
        params.put("storehouse", value("warehouseId"));
        params.put("orderNo", value("orderNo"));
        params.put("returnOrderType", value("returnOrderType"));
        params.put("seniorVisitId", value("seniorVisitId"));
        params.put("addressId", addressId);
        params.put("returnName", contactName);
        params.put("returnPhone", contactPhone);
        params.put("returnAddr", receiveAddress);
        params.put("remarks", remarkEdit.getText().toString());
        JSONArray products = new JSONArray();
        List<JxcCacheRecord> records = JxcCache.getInstance(this).loadPdCaches(CustomerReturnGoodsAddActy.CUSTOMER_KEY);
        try {
            if (records != null) {
                for (JxcCacheRecord record : records) {
                    JSONObject p = new JSONObject();
                    p.put("productId", record.getCode());
                    p.put("productName", record.getName());
                    // Count and price are parsed with 0.0 as fallback; productId is the code the
                    // add screen stored.
                    p.put("count", CommonUtils.toDoubleOr(record.getQuantity(), 0.0));
                    p.put("price", CommonUtils.toDoubleOr(record.getPrice(), 0.0));
                    p.put("unit", record.getUnit());
                    products.put(p);
                }
            }
        } catch (Exception e) {
        }
        // With no cached records the products parameter is "[]".
        params.put("products", products.toString());
        showProgressDialog("");
        new ReturnRequestThread(handler, new ReturnRequest(ReturnRequest.SUBMIT, auth_code, params)).start();
    }

    private String value(String key) {
        String v = getIntent().getStringExtra(key);
        return v == null ? "" : v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_topbar_img_left) {
            back();
        } else if (v.getId() == R.id.order_topbar_submit) {
            confirmDialog.show();
        }
    }
}
