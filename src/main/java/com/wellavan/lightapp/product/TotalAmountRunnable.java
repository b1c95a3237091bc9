/*
 * Computes the total of the selected cart records and posts it to the activity's handler as two
 * messages. The first carries the currency symbol plus the formatted amount; the second carries
 * the formatted item total. A null or empty selection posts the currency symbol plus "0.00" and
 * "0" under the same two what codes.
 */
package com.wellavan.lightapp.product;

import android.os.Message;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

class TotalAmountRunnable implements Runnable {
	final ProductSelectSugActivity activity;
	
	TotalAmountRunnable(ProductSelectSugActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		List<JxcCacheRecord> list = activity.cartHelper
				.getSelectedRecords();
		if (list != null && list.size() != 0) {
			double value = 0d;
			for (JxcCacheRecord item : list) {
				// Each record adds price times quantity, with 0 as the fallback for either value;
				// for example, price "2.5" and quantity "4" add 10.0.
				double price = CommonUtils.parseDoubleOr(
						item.getPrice(), 0);
				double q = CommonUtils.parseDoubleOr(
						item.getQuantity(), 0);
				value += price * q;
			}
			Message msg = new Message();
			msg.what = 33652737;
			// The double is turned into a string, then formatted with the app's amount decimal
			// length and with grouping on.
			msg.obj = activity.getString(R.string.currency_symbol)
					+ PriceUtils.formatScaleGrouped(value + "",
							PriceUtils.getAmountDecimalMaxLength(), true);
			activity.mHandler.sendMessage(msg);

			msg = new Message();
			msg.what = 33652738;
			msg.obj = PriceUtils.formatItemsTotal(list);
			activity.mHandler.sendMessage(msg);
		}
		else {
			Message msg = new Message();
			msg.what = 33652737;
			msg.obj = activity.getString(R.string.currency_symbol)
					+ "0.00";
			activity.mHandler.sendMessage(msg);

			msg = new Message();
			msg.what = 33652738;
			msg.obj = "0";
			activity.mHandler.sendMessage(msg);
		}
	}
	
}
