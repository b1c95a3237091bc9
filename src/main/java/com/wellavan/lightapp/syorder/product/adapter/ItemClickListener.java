/*
 * Handles a tap on a product row's cart area. Products with a blank productId are refused with a
 * toast. Other products are passed to the adapter's clickListener and, when selection is allowed,
 * toggled in or out of selectedItems before the list is redrawn.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.view.CustomerToast;

/** 列表项点击事件监听 **/
class ItemClickListener implements View.OnClickListener {
	final ProductSelectAdapter adapter;
	final CheckBox checkBox;

	ItemClickListener(ProductSelectAdapter pa, CheckBox checkBox) {
		this.adapter = pa;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		OrderProduct product = (OrderProduct) checkBox.getTag();
		if (CommonUtils.isBlank(product.productId)) {// 商品没同步，不可选中
			CustomerToast.showToastWithDuration(adapter.getContext(), "此商品未同步到星联数据库中！", Toast.LENGTH_SHORT);
		} else {
			if (adapter.clickListener != null) {
				adapter.clickListener.onClick(product);
			}
			if (adapter.allowSelect) {
				if (adapter.selectedItems.contains(product)) {
					adapter.selectedItems.remove(product);
				} else {
					adapter.selectedItems.add(product);
				}
				// Redrawing refreshes the cart icons, and the adapter's notifyDataSetChanged
				// reports the new selected count.
				adapter.notifyDataSetChanged();
			}
		}
	}

}
