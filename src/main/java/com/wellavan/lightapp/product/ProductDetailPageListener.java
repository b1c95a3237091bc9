/*
 * Keeps the page indicators and the image index in step with the selected page of product images.
 */
package com.wellavan.lightapp.product;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

class ProductDetailPageListener implements ViewPager.OnPageChangeListener {
    final ProductDetailFullViewActivity activity;

    ProductDetailPageListener(ProductDetailFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes indicatorViews holds one ImageView per page at the page's index. For example,
        // selecting page 2 highlights indicatorViews[2].
        ImageView iv = (ImageView) activity.indicatorViews.get(position);
        ProductDetailFullViewActivity.selectIndicator(activity, iv);
        activity.updateImageIndex(position);
    }
}
