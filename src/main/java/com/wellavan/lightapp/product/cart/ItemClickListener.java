package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

/**
 * 列表条目点击监听器。
 *
 * <p>点击时，从删除图标的 tag 中取出对应的 {@link JxcCacheRecord}，
 * 并通过外部适配器的 selectListener 通知上层。
 */
class ItemClickListener implements View.OnClickListener {

    /**
     * 条目的 ViewHolder，持有删除图标引用，其 tag 中存储了
     * 该条目对应的 {@link JxcCacheRecord} 对象。
     */
    private final CartAdapter4.ViewHolder holder;

    /** 外部适配器（直接访问 selectListener） */
    private final CartAdapter4 owner;

    ItemClickListener(CartAdapter4 owner, CartAdapter4.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The record is read from the delete icon's tag when the click happens, so a recycled
        // holder reports the row it currently shows.
        JxcCacheRecord tag = (JxcCacheRecord) holder.deleteBT.getTag();
        if (this.owner.selectListener != null) {
            this.owner.selectListener.onResult(tag);
        }
    }
}
