/*
 * Extends the numeric input watcher so that, after an accepted edit on a confirmed adapter, the
 * entered number is compared with the product's price, and a short toast warns when it is higher.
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

class SaleTextWatcher2 extends NumberInputWatcher {

	final SaleFocusListener2 focusListener;
	
	SaleTextWatcher2(SaleFocusListener2 focusListener, double maxAmount,
			EditText editText, String errorInfo) {
		super(maxAmount, editText, errorInfo);
		this.focusListener = focusListener;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Set before the base class runs so its check uses the current numeric decimal limit.
		setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(s);
		
		if(!isReverted()) {
			//已确认的情况下，再输入时做价格检查
			if(focusListener.adapter.isConfirmed()){
				ProductInfo tag = (ProductInfo) focusListener.checkBox.getTag();
				// Text that does not parse counts as 0.
				double enterPrice = CommonUtils.parseDoubleOr(s.toString(), 0);
				// priceOf returns the sale price when customExt is true and the base price
				// otherwise, or 0 when missing.
				double salePrice  = focusListener.adapter.priceOf(tag, focusListener.adapter.customExt);
				
				if (enterPrice > salePrice) {
					CustomerToast.showToastWithDuration(focusListener.adapter.getContext(), tag.getName() + focusListener.adapter.getContext().getString(R.string.num_check_tips_4),Toast.LENGTH_SHORT);
				}
			}
		}
	}
	
}
