/*
 * Opens the full product detail screen for a tapped product image and passes the product ID as the
 * "pdId" extra. The product is read from the image's tag at click time, so a reused row opens the
 * product it was last bound to.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

/**
 * 库存上报商品图片点击监听器。
 *
 * <p>点击图片时，从图片的 tag 中取出对应的 {@link ProductInfo}，
 * 打开商品详情页面。
 *
 * @see StoreUnitListAdapter 调用本监听器的位置
 */
class OpenDetailClickListener2 implements View.OnClickListener {

    /** 商品图片组件（通过 tag 获取关联的 ProductInfo） */
    private final ImageView imageView;

    /** 外部适配器（直接访问 getContext()） */
    private final StoreUnitListAdapter owner;

    OpenDetailClickListener2(StoreUnitListAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), ProductDetailFullViewActivity.class);
        // StoreUnitListAdapter.getView sets this tag to the ProductInfo before it attaches the
        // listener; any other tag type throws here.
        ProductInfo pd = (ProductInfo) imageView.getTag();
        intent.putExtra("pdId", pd.getId());
        owner.getContext().startActivity(intent);
    }
}
