/*
 * Pages through full-size previews of the given gallery items, with one PhotoView per page,
 * loading each file through ImageLoader as a file URL. The inflated page layout is the object
 * returned from instantiateItem, the key compared in isViewFromObject, and the view that
 * destroyItem removes. A tap on any photo goes to PhotoTapListener, which toggles the review
 * screen's bars.
 */
package com.wellavan.lightapp.im.gallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<GalleryItem> items;

	public PhotoPagerAdapter(Context context, ArrayList<GalleryItem> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = inflater.inflate(R.layout.im_gallery_galleryreview_pager_item, container, false);
		assert imageLayout != null;
		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.im_gallery_galleryreview_pager_item_iv);
		// Each page gets a new listener, and all of them act on the same static fields of
		// GalleryReviewActivity.
		imageView.setOnPhotoTapListener(new PhotoTapListener(this));
		// The prefix turns the stored absolute path into a file URL.
		String pathUrl = "file://" + items.get(position).path;
		if (CommonUtils.isBlank(pathUrl)) {
			imageView.setImageResource(R.drawable.image_failed_s);
		} else {
			ImageLoader.with(context).load(pathUrl).into(imageView);
		}
		container.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
