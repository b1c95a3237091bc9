/*
 * Hands the row to its remove listener when the delete link is tapped; the listener is read at tap
 * time and may be absent.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class ProductRemoveClickListener implements View.OnClickListener {
	private final ProductSelectModifyView view;

	ProductRemoveClickListener(ProductSelectModifyView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (view.removeListener != null) {
			view.removeListener.onRemove(view);
		}
	}
}
