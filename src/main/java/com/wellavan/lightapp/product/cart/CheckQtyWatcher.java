/*
 * Validates a quantity field on every edit. It first applies the configured decimal limit and the
 * base NumberInputWatcher handling. Then, if the edit was not reverted and the adapter is
 * confirmed, it compares the typed value with the adapter's priceOf result for the tagged product
 * and shows a short toast when the value is larger. It reaches the adapter and the checkbox
 * through its owning GiftFocusListener2.
 */
package com.wellavan.lightapp.product.cart;

import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * 数量输入校验：输入值大于核查值时提示
 */
class CheckQtyWatcher extends NumberInputWatcher {

	final GiftFocusListener2 parent;

	CheckQtyWatcher(GiftFocusListener2 giftFocusListener2, double d,
			EditText editText, String s) {
		super(d, editText, s);
		parent = giftFocusListener2;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The decimal limit is set before super runs, so the base class checks the text against
		// the current limit.
		setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(editable);

		if (!isReverted() && parent.adapter.isConfirmed()) {
			ProductInfo product = (ProductInfo) parent.checkBox.getTag();
			// Empty or unparsable text counts as 0. The test below is strict: text "12" against a
			// check value of 10 shows the toast, while "10" does not.
			double editTotal = CommonUtils.parseDoubleOr(editable.toString(),
					0D);
			double checkPrice = parent.adapter.priceOf(product,
					parent.adapter.customExt);
			if (editTotal > checkPrice) {
				CustomerToast.showToastWithDuration(parent.adapter.getContext(),
						product.getName()
								+ parent.adapter.getContext().getString(
										R.string.num_check_tips_4),
						Toast.LENGTH_SHORT);
			}
		}
	}
}
