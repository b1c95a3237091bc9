/*
 * Shows one shipping note fetched by its sentId extra. onCreate hands setup to DataLoader with a
 * callback, and initContentView sets the layout and starts a request thread whose reply comes back
 * to DetailHandler. A good reply is stored in detail and drawn by showDetail; any other reply ends
 * the screen with a toast. The pay and receipts buttons open the payment screens for the note's
 * order and do nothing while detail is still null.
 */
package com.wellavan.lightapp.fahuo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.fahuo.adapter.FaHuoDetailAdapter;
import com.wellavan.lightapp.fahuo.model.DeliveryDetail;
import com.wellavan.lightapp.fahuo.net.response.DeliveryDetailRequest;
import com.wellavan.lightapp.fahuo.net.response.DeliveryDetailResponse;
import com.wellavan.lightapp.fahuo.request.DeliveryRequest;
import com.wellavan.lightapp.fahuo.request.DeliveryRequestThread;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.view.ListViewInScroller;
import com.wellavan.lightapp.pay.PayActivity;
import com.wellavan.lightapp.pay.PayListActivity;

/**
 * One shipping note ("sentId"): customer, numbers, warehouse, deliverer, receiver, amounts and
 * the products shipped; pay and the payments of its order.
 */
public class FaHuoDanDetailActy extends WqBaseActivity implements View.OnClickListener {

    TitleBar titleBar;
    TextView customerText;
    TextView sentCodeText;
    TextView orderCodeText;
    TextView warehouseText;
    TextView timeText;
    TextView distributionEmpText;
    TextView addressText;
    TextView nameText;
    TextView syqText;
    TextView discountText;
    TextView discountedTotalText;
    TextView debtText;
    TextView receivableText;
    View viewReceiptButton;
    View payButton;
    LinearLayout saleListLayout;
    TextView saleListCountText;
    ListViewInScroller saleListView;
    DeliveryDetail detail;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loading starts, since initContentView hands it to the request thread.
        handler = new DetailHandler();
        DataLoader.load(this, false, false, new FaHuoDanDetailCallback(this));
    }

    /** Shows the screen and asks for the note; the callback then binds the views. */
    void initContentView() {
        setContentView(R.layout.fahuo_layout_detail);
        // The thread posts its result to handler, which was made on the main thread, so
        // handleMessage can touch views.
        new DeliveryRequestThread(handler, new DeliveryDetailRequest(auth_code, getIntent().getStringExtra("sentId"))).start();
    }

    void showDetail() {
        customerText.setText(detail.cmName);
        sentCodeText.setText(detail.sentNo);
        orderCodeText.setText(detail.orderNo);
        warehouseText.setText(detail.storehouseName);
        timeText.setText(detail.sentTime);
        distributionEmpText.setText(detail.sentEmpName);
        // Receiver address and name come from fieldMap; a missing key shows empty text instead of
        // the map's null.
        addressText.setText(detail.fieldMap.containsKey("receive_addr") ? detail.fieldMap.get("receive_addr") : "");
        nameText.setText(detail.fieldMap.containsKey("emp_name") ? detail.fieldMap.get("emp_name") : "");
        syqText.setText(getString(R.string.currency_symbol) + detail.sendAmount);
        discountText.setText(getString(R.string.currency_symbol) + detail.discountAmount);
        // Amount after discount, with 0.0 as the fallback for unreadable amounts: "120.5" less
        // "20" shows 100.50.
        double total = CommonUtils.parseDoubleOr(detail.sendAmount, 0.0) - CommonUtils.parseDoubleOr(detail.discountAmount, 0.0);
        discountedTotalText.setText(getString(R.string.currency_symbol) + String.format("%.2f", total));
        debtText.setText(getString(R.string.currency_symbol) + detail.debtAmount);
        receivableText.setText(getString(R.string.currency_symbol) + detail.writeOffAmount);
        saleListCountText.setText(String.valueOf(detail.products.size()));
        saleListLayout.setVisibility(detail.products.isEmpty() ? View.GONE : View.VISIBLE);
        saleListView.setAdapter(new FaHuoDetailAdapter(this, detail.products));
        // Paying is offered only while the debt is above zero; an unreadable debt falls back to
        // 0.0 and hides the button.
        payButton.setVisibility(CommonUtils.parseDoubleOr(detail.debtAmount, 0.0) > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (titleBar != null && v == titleBar.leftButton) {
            back();
        } else if (v == payButton && detail != null) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("orderNo", detail.orderNo);
            // The note number goes as workNo and the debt goes as a double amount for the payment
            // screen.
            intent.putExtra("workNo", detail.sentNo);
            intent.putExtra("amount", CommonUtils.parseDoubleOr(detail.debtAmount, 0.0));
            startActivity(intent);
        } else if (v == viewReceiptButton && detail != null) {
            Intent intent = new Intent(this, PayListActivity.class);
            intent.putExtra("orderNo", detail.orderNo);
            startActivity(intent);
        }
    }

    class DetailHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the what check, so every message, even an ignored one, ends the
            // waiting indicator.
            dismissProgressDialog();
            if (msg.what != DeliveryRequest.REQ_DETAIL) {
                return;
            }
            DeliveryDetailResponse response = (DeliveryDetailResponse) msg.obj;
            // Success needs all of these: a reply, getMessage true, code "1" and a detail. A "1"
            // code with no detail still counts as failure.
            if (response != null && response.getMessage() && "1".equals(response.code) && response.detail != null) {
                detail = response.detail;
                showDetail();
            } else {
                // Without a reply or message text, the connection-timeout string is shown; the
                // screen then closes because there is nothing to show.
                showToast(response == null || CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
                finish();
            }
        }
    }
}
