package com.wellavan.lightapp.product;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * A product screen opened from the product carts. Written minimally for the van-sale part (chexiao), whose product carts name this screen;
 * the screen itself belongs to its own part.
 */
public class ProductDetailActivityNewForReturnGoods extends WqBaseActivity {
}
