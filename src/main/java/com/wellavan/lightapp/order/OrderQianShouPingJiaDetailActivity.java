/*
 * Shows a detail page built from an OrderInfo passed as the "qianShouPingJia" extra. Date plus
 * remark becomes the header, title the customer name, type the score and code the comment.
 */
package com.wellavan.lightapp.order;

import android.os.Bundle;

import com.wellavan.lightapp.base.BasePingJiaDetailActivity;
import com.wellavan.lightapp.order.model.OrderInfo;

public class OrderQianShouPingJiaDetailActivity extends
		BasePingJiaDetailActivity {
	private OrderInfo pingJia;

	@Override
	public String getHeaderText() {
		return pingJia.date + "  " + pingJia.remark;
	}

	@Override
	public String getCustomerName() {
		return pingJia.title;
	}

	@Override
	public String getScore() {
		return pingJia.type;
	}

	@Override
	public String getComment() {
		return pingJia.code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pingJia = (OrderInfo) getIntent().getSerializableExtra(
				"qianShouPingJia");
		// bindData runs only when the extra is present. Without it, the screen goes back at once.
		if (null == pingJia) {
			this.back();
		} else {
			bindData();
		}
	}
}
