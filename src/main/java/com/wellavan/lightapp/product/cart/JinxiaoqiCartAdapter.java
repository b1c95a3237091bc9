/*
 * Cart adapter for store rows whose records group child records. Each row shows the product title
 * and a store count text built from the children, and validate checks every child record.
 * Validation stops at the first failing quantity. It then filters cartProducts and reports the
 * first product left, which replaces any earlier message. Row clicks go to
 * ProductEditClickListener, and delete clicks go to the callback set by setListener.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ResultCallback;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中某个仓库列表
 * 
 */
public class JinxiaoqiCartAdapter extends CartCheckAdapter {

	public JinxiaoqiCartAdapter(Context ctx, List<? extends JxcCacheRecord> data, boolean useCode) {
		super(ctx, data, useCode);
	}

	@Override
	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	public CartCheckResult validate() {
		CartCheckResult result = new CartCheckResult();

		List<JxcCacheRecord> recordList = new ArrayList<>();

		for (int i=0; i<items.size(); i++) {
			// Validation works on the children, not the top-level records. Each children list must
			// be non-null, since addAll rejects null.
			recordList.addAll(items.get(i).children);
		}

		for (int i = 0; i < recordList.size(); i++) {
			final JxcCacheRecord item = recordList.get(i);
			ProductInfo product = ProductOfflineCache.getInstance(context).getProductById(item.getCode());
			// Records whose product is missing from the offline cache are skipped, not reported.
			if (product == null) {
				continue;
			}
			
			// Checks run in this order and the first hit wins: above maximum, unset, negative,
			// zero. A null quantity reads as 0 in this test, so it passes here and is caught by
			// the next one.
			if (CommonUtils.toDoubleOr(item.getQuantity(), 0D) > PriceUtils.getMaxAmount()) { // 校验销量是否超过最大值
				result.valid = false;
				result.message = product.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_14) + PriceUtils.getMaxAmount()
						+ (useCode ? product.getUnit() : item.getBarcode());
				break;
			}

			if (item.getQuantity() == null) { // 校验是否设置了销售数量
				result.valid = false;
				result.message = product.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_21);
				break;
			}
			
			if (CommonUtils.toDoubleOr(item.getQuantity(), 0D) < 0D) { // 校验销量是否小于0
				result.valid = false;
				result.message = product.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_16)
						+ (useCode ? product.getUnit() : item.getBarcode());
				break;
			}
			
			// A zero quantity fails only when allowZeroQuantity returns false.
			if (item.getQuantity() != null && CommonUtils.toDoubleOr(item.getQuantity(), 0D) == 0D) { // 校验销量是否为0
				if (!allowZeroQuantity()) {
					result.valid = false;
					result.message = product.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_17)
							+ (useCode ? product.getUnit() : item.getBarcode());
					break;
				}
			}

		}

		List<ProductInfo> needToRemove = new ArrayList<>();

		// 不在记录列表中的产品从待校验产品中移除
		List<String> recordIds = new ArrayList<>();
		for (JxcCacheRecord record : recordList) {
			recordIds.add(record.getCode());
		}
		// Products with no matching child record are dropped, so only products that do have a
		// record remain in cartProducts.
		for (ProductInfo product : cartProducts) {
			if (!recordIds.contains(product.getId())) {
				needToRemove.add(product);
			}
		}

		// This changes cartProducts itself, so later calls start from the reduced list.
		cartProducts.removeAll(needToRemove);

		// Runs even after a quantity failure, so its message replaces that one. Example:
		// cartProducts holds A and B, and only B has a record; A is removed and the message names
		// B.
		if (cartProducts.size() > 0) {
			result.valid = false;
			ProductInfo product = cartProducts.get(0);
			result.message = String.format(ExmobiApp.getInstance().getString(R.string.num_check_tips_22), product.getName());
		}

		// showDialog is cleared only when no check produced a message.
		if (TextUtils.isEmpty(result.message)) {
			result.showDialog = false;
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JinxiaoqiViewHolder holder = null;
		// Listeners are bound once per inflated view. They read the current record from the delete
		// button tag, which is reset on every bind.
		if (convertView == null) {
			holder = new JinxiaoqiViewHolder();
			convertView = View.inflate(context, R.layout.product_cart_listview_item_for_store_jinxiaoqi, null);
			holder.title = (TextView) convertView.findViewById(R.id.product_cart_title_tv);
			holder.count = (TextView) convertView.findViewById(R.id.tvStoreCount);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDelete);

			// 删除按钮
			holder.deleteButton.setOnClickListener(new JinxiaoqiDeleteListener(this, holder));

			convertView.setOnClickListener(new ProductEditClickListener(this, holder));

			convertView.setTag(holder);
		} else {
			holder = (JinxiaoqiViewHolder) convertView.getTag();
		}

		final JxcCacheRecord item = items.get(position);
		ProductInfo product = ProductOfflineCache.getInstance(context).getProductById(item.getCode());
		// The tag is still set and the texts are cleared so that a recycled row shows no stale
		// product.
		if (product == null) {
			holder.deleteButton.setTag(item);
			holder.title.setText("");
			holder.count.setText("");
			return convertView;
		}
		holder.deleteButton.setTag(item);

		holder.title.setText(PriceUtils.buildSpannableWithTags(context, product, false));
		holder.count.setText(StoreDisplayHelper.getInstance().buildStoreCountText(item.children));

		return convertView;
	}

	static class JinxiaoqiViewHolder {
		TextView title;
		TextView count;
		ImageView deleteButton;
	}
}
