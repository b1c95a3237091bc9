/*
 * Adds a delete link and a remove listener to the product field, using product_select_modify_view
 * in place of the default layout.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welmerex.shennongke.client.R;

/**
 * Product row that can be removed from its list, e.g. a gift of an order; its delete link hands
 * the row to the remove listener.
 */
public class ProductSelectModifyView extends ProductSelectView_vertical {

	public interface ProductSelectRemoveListener {
		void onRemove(ProductSelectModifyView view);
	}

	ProductSelectRemoveListener removeListener;

	public ProductSelectModifyView(Context context) {
		this(context, null);
	}

	public ProductSelectModifyView(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.product_select_modify_view);
		// That layout must contain psm_tv_delete; a tap elsewhere on the row still opens the
		// picker through the inherited listener.
		findViewById(R.id.psm_tv_delete).setOnClickListener(new ProductRemoveClickListener(this));
	}

	public void setRemoveListener(ProductSelectRemoveListener listener) {
		removeListener = listener;
	}
}
