/*
 * Checks typed counts in two steps: NumberInputWatcher applies the decimal and maximum limits,
 * then this class warns with a toast if the value is above the stock of the product tagged on the
 * owner's item view.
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

class AltCountWatcher extends NumberInputWatcher {
	
	final AltCountFocusListener owner;
	
	AltCountWatcher(AltCountFocusListener owner, double mMaxValueLimit, EditText editText, String mMaxValueNotice) {
		
		super(mMaxValueLimit, editText, mMaxValueNotice);
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// The decimal limit is set before the base check runs, so that check uses the current
		// setting.
		setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(s);
		
		// If the base check rolled the text back, the stock comparison is skipped.
		if (isReverted()) {
			return;
		}

		ProductInfo pi = (ProductInfo) this.owner.itemView.getTag();
		// Text that does not parse counts as 0, and so does a stock that does not parse. For
		// example, stock "abc" becomes 0, so typing 1 shows the warning.
		double value = CommonUtils.parseDoubleOr(s.toString(), 0.0D);
		double stock = CommonUtils.parseDoubleOr(pi.getStock(), 0.0D);
		
		// The value is only warned about and is never changed here.
		if (value > stock) {
			
			String unit = pi.getUnit();
			Context context = this.owner.holder.getContext();
			CustomerToast.showToastWithDuration(context, unit+ context.getString(R.string.num_check_tips_4), Toast.LENGTH_SHORT);
		}
	}

}
