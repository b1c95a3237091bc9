/*
 * Validates quantity input: the base NumberInputWatcher enforces decimal places and the maximum
 * amount. If the change stands, the value is compared with the stock of the ProductInfo tagged on
 * the owner's item view, and a short toast naming the unit appears when it is higher.
 */
package com.wellavan.lightapp.returngoods.adapter;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import android.widget.Toast;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.CustomerToast;

class QuantityWatcher extends NumberInputWatcher {
	
	final QuantityFocusListener owner;
	
	QuantityWatcher(QuantityFocusListener owner, double mMaxValueLimit, EditText editText,
			String mMaxValueNotice) {
		
		super(mMaxValueLimit, editText, mMaxValueNotice);
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// The decimal limit is read fresh on every change, before the base class checks the text.
		setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(s);
		
		// A rollback by the base check ends processing, so no stock warning is shown for rejected
		// text.
		if (isReverted()) {
			return;
		}

		ProductInfo pi = (ProductInfo) this.owner.itemView.getTag();
		// Empty or unparseable input and stock both count as 0. An empty field therefore never
		// triggers the warning, but any positive entry does when stock is unparseable.
		double value = CommonUtils.parseDoubleOr(s.toString(), 0.0D);
		double stock = CommonUtils.parseDoubleOr(pi.getStock(), 0.0D);
		
		if (value > stock) {
			
			String unit = pi.getUnit();
			Context context = this.owner.holder.getContext();
			CustomerToast.showToastWithDuration(context, unit
					+ context.getString(R.string.num_check_tips_4), Toast.LENGTH_SHORT);
		}
	}
}
