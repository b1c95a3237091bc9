/*
 * Writes a row's edited quantity back into the product model for that row. Unit changes are
 * ignored, and the adapter also makes the unit unchangeable.
 */
package com.wellavan.lightapp.dms.huidanqueren.adapter;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.view.CountView;

/**
 * 订单详情-订单项 行内数量输入控件的数据回调。
 * 数量变化时写回该行商品（标题控件 tag 上的 {@link ProductDetail}）的数量；单位变化不处理。
 */
class CountViewListener implements CountView.CountViewListener {

    final HdOrderItemAdapter adapter;
    final HdOrderItemAdapter.HdOrderItemViewHolder holder;

    CountViewListener(HdOrderItemAdapter adapter, HdOrderItemAdapter.HdOrderItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUnitChanged(CountView countView, OfflineUnit u) {

    }

    /**
     * The product is read from the title view's tag at the moment of the change. getView resets
     * that tag on every bind, so a recycled row writes to the product it currently shows.
     */
    @Override
    public void onCountChanged(CountView countView, String count) {
        ((ProductDetail) holder.titleView.getTag()).setQuantity(CommonUtils.parseDoubleOrNull(count));
    }
}
