/*
 * Keeps the detail gallery's dot indicator and its lazy image loading in step with the ViewPager;
 * only page selection is handled, and the scroll callbacks are left empty.
 */
package com.wellavan.lightapp.syorder.product;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;

/**
 * 翻页时点亮对应圆点，并加载该页还没加载的图片（地址在 tag 里，加载后清掉 tag）。
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final SyProductDetailFullActivity activity;

	ImagePageChangeListener(SyProductDetailFullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.llDots);
		// Dot i is lit for page i, so the dots in llDots must match the pages in order and number.
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_s : R.drawable.dot_n);
		}
		ImageView page = (ImageView) activity.pageViews.get(position);
		if (page.getTag() != null) {
			// CENTER_INSIDE shows the whole loaded image; ImageLoadCallback switches to CENTER
			// only if loading fails.
			page.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			ImageLoader.getInstance(activity).load(String.valueOf(page.getTag()))
					.into(page, new ImageLoadCallback(activity, page));
			page.setTag(null);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
