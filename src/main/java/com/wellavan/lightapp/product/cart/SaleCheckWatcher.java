/*
 * Validates the sale quantity field that SaleFocusListener3 attaches it to. On each edit it
 * applies the decimal limit and the base NumberInputWatcher checks. If the text was kept and the
 * adapter is confirmed, a value above priceOf for the tagged product shows a short toast naming
 * the product. It reaches the adapter through parent.parent.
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
class SaleCheckWatcher extends NumberInputWatcher {

	final SaleFocusListener3 parent;

	SaleCheckWatcher(SaleFocusListener3 saleFocusListener3, double d,
			EditText editText, String s) {
		super(d, editText, s);
		parent = saleFocusListener3;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The decimal limit is read from PriceUtils on every edit, so a changed setting applies
		// from the next keystroke.
		setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(editable);
		// Reverted text is not checked, and nothing is checked until the adapter is confirmed.
		if (!isReverted() && parent.parent.isConfirmed()) {
			ProductInfo product = (ProductInfo) parent.checkBox.getTag();
			// Unparsable text counts as 0. The test is strict: 3 against a check value of 3 shows
			// no toast.
			double editTotal = CommonUtils.parseDoubleOr(editable.toString(),
					0D);
			double checkPrice = parent.parent
					.priceOf(product, parent.parent.customExt);
			if (editTotal > checkPrice) {
				CustomerToast.showToastWithDuration(parent.parent.getContext(),
						product.getName()
								+ parent.parent.getContext().getString(
										R.string.num_check_tips_4),
						Toast.LENGTH_SHORT);
			}
		}
	}
}
