/*
 * The last step of placing an order. It shows the customer, item count and total from the shared
 * SyOrderCart, collects a delivery date and a remark, and sends a SalesOrder through
 * SaveOrderRequest on a ReportThread. When the intent carries isModify and an order, the original
 * id and modifyTimeStr are kept and its date and remark fill the fields. SubmitHandler handles
 * message 1008: on success it clears the cart, tells the list to reload and returns to it; on
 * failure it shows the server message or a timeout text.
 */
package com.wellavan.lightapp.syorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.model.SalesOrder;
import com.wellavan.lightapp.syorder.request.ReportThread;
import com.wellavan.lightapp.syorder.request.command.SaveOrderRequest;
import com.wellavan.lightapp.syorder.request.command.SubmitResult;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 速颜订单信息：购物车之后填写配送日期、备注并提交；修改订单时带上原订单的id。
 */
public class SyOrderInfoActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Checks shape only, requiring four, two and two digits joined by hyphens.
	 */
	private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
	private CustomerInfo customer;
	private SalesOrder baseOrder;
	private EditText deliveryInput;
	private EditText remarkInput;
	private View submitButton;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sy_order_layout_info);
		customer = (CustomerInfo) getIntent().getSerializableExtra("customer");
		// Both the isModify flag and an order extra are needed; otherwise baseOrder stays null and
		// the order is saved as a new one.
		if (getIntent().getBooleanExtra("isModify", false) && getIntent().hasExtra("order")) {
			baseOrder = (SalesOrder) getIntent().getSerializableExtra("order");
		}
		handler = new SubmitHandler();
		CharSequence title = getIntent().getCharSequenceExtra("title");
		((TextView) findViewById(R.id.sy_info_title)).setText(title == null ? getString(R.string.sy_order_title) : title);
		findViewById(R.id.sy_info_back).setOnClickListener(this);
		submitButton = findViewById(R.id.sy_info_submit);
		submitButton.setOnClickListener(this);
		deliveryInput = (EditText) findViewById(R.id.sy_info_delivery);
		remarkInput = (EditText) findViewById(R.id.sy_info_remark);
		((TextView) findViewById(R.id.sy_info_customer)).setText(customer == null ? "" : customer.name);
		((TextView) findViewById(R.id.sy_info_count)).setText(String.valueOf(SyOrderCart.getInstance().getItems().size()));
		((TextView) findViewById(R.id.sy_info_amount)).setText("¥" + PriceUtils.formatScaleGrouped(SyOrderCart.getInstance().getTotalAmount() + "", 2, true));
		if (baseOrder != null) {
			deliveryInput.setText(baseOrder.deliveryDate);
			remarkInput.setText(baseOrder.remark);
		}
	}

	private void submit() {
		String delivery = deliveryInput.getText().toString().trim();
		// An empty date is allowed. A non-empty date must match the whole pattern, so "12-3-4" is
		// rejected with a toast.
		if (delivery.length() > 0 && !DATE.matcher(delivery).matches()) {
			showToast(getString(R.string.sy_order_delivery_invalid));
			return;
		}
		SalesOrder order = new SalesOrder();
		// A new order sends an empty id; a modified order carries the original id and
		// modifyTimeStr.
		order.id = baseOrder == null ? "" : baseOrder.id;
		order.modifyTimeStr = baseOrder == null ? "" : baseOrder.modifyTimeStr;
		order.cmId = customer.id;
		order.cmName = customer.name;
		order.orderAmount = SyOrderCart.getInstance().getTotalAmount();
		// Taken from the "seniorVisitId" extra, and null when the caller did not pass one.
		order.visitImplementId = getIntent().getStringExtra("seniorVisitId");
		order.deliveryDate = delivery;
		order.remark = remarkInput.getText().toString().trim();
		order.pictures = "";
		order.locationStr = "";
		// A snapshot of the cart items, so later changes to the cart do not alter the order being
		// sent.
		order.products = new ArrayList<OrderProduct>(SyOrderCart.getInstance().getItems());
		// Disabled to block a second submit until the handler enables it again.
		submitButton.setEnabled(false);
		showProgressDialog(getString(R.string.sy_order_submitting));
		String token = LoginSettings.getInstance().getToken(this);
		new ReportThread(handler, new SaveOrderRequest(token, order, "", token)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sy_info_back:
			back();
			break;
		case R.id.sy_info_submit:
			submit();
			break;
		default:
			break;
		}
	}

	class SubmitHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1008 is handled; any other message is ignored and leaves the progress
			// dialog showing.
			if (msg.what != 1008) {
				return;
			}
			dismissProgressDialog();
			submitButton.setEnabled(true);
			SubmitResult result = (SubmitResult) msg.obj;
			// Success needs a non-null result, isSuccess() and code3 equal to "1"; anything else
			// takes the error branch.
			if (result != null && result.isSuccess() && "1".equals(result.code3)) {
				CustomerToast.showToastWithDuration(mContext, getString(R.string.sy_order_submit_ok, result.orderNo), Toast.LENGTH_SHORT);
				SyOrderCart.getInstance().clearCustomerAndItems();
				// Tells the list screen to reload; its refreshActivity calls refresh.
				EventBus.getInstance().post("reinit_activity", null, SyOrderListActivity.class);
				Intent intent = new Intent(mContext, SyOrderListActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to the list already in the back stack instead
				// of stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// When opened from a senior visit, the screen only finishes and does not open the
				// list.
				if (!getIntent().getBooleanExtra("isSeniorVisit", false)) {
					startActivity(intent);
				}
				finish();
			} else {
				// Falls back to the connect_timeout text when the result is null or its message is
				// blank.
				String message = result == null ? null : result.message2;
				CustomerToast.showToastWithDuration(mContext, CommonUtils.isBlank(message)
						? getString(R.string.connect_timeout) : message, Toast.LENGTH_SHORT);
			}
		}
	}
}
