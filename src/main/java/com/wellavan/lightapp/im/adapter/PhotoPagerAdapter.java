/*
 * Pages through a list of photos, building each page on demand. instantiateItem inflates a page,
 * wires tap-to-close and long-press listeners, and loads the image from the first usable source: a
 * remote url after a 500 ms delay, then an existing local file, then the fallback url, each
 * through a PhotoScaleTransform. setPrimaryItem records the page's PhotoView so getPrimaryPhoto
 * returns the one currently shown.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.squareup.picasso.Transformation;
import com.wellavan.lightapp.im.domain.IMPhoto;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
	/**
	 * Package-visible so the listener and loader classes can reach the context.
	 */
	Context context;
	private LayoutInflater inflater;
	private ArrayList<IMPhoto> photos; 
	private PhotoView primaryPhoto;
	public PhotoPagerAdapter(Context context, ArrayList<IMPhoto> photos){
		this.context  = context;
		this.photos   = photos;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public PhotoView getPrimaryPhoto()
	{
		return primaryPhoto;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The object removed is the page layout returned by instantiateItem.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		View imageLayout = inflater.inflate(R.layout.photopreview_pager_item, null, false);
		assert imageLayout != null;
        
		final IMPhoto photo = photos.get(position);
		final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photopreview_pager_item_iv);
		imageView.setOnPhotoTapListener(new PhotoTapFinishListener(this));		
		imageView.setOnLongClickListener(new PhotoLongClickListener(this, position));

		final Transformation transformation = new PhotoScaleTransform(this, photo, imageView);

		// A url that is non-empty but blank, such as "  ", shows the failure image without
		// loading.
		if (photo.url != null && !"".equals(photo.url)) {
			if(CommonUtils.isBlank(photo.url)) {
				imageView.setImageResource(R.drawable.image_failed);
			} else {

                // The remote load is deferred by 500 ms through a Handler on the calling thread;
                // the local and fallback sources load at once.
                new Handler().postDelayed(new DelayedPhotoLoader(this, photo, transformation, imageView), 500);

			}
		} else if (photo.localImage != null && new File(photo.localImage.getPath()).exists()) {
			// This branch is only reached when a file exists at the local path.
			if(CommonUtils.isBlank(photo.localImage.getPath())){
				imageView.setImageResource(R.drawable.image_failed);
			}else{
				ImageLoader.with(context).load(photo.localImage.getPath())
				.placeholder(R.drawable.image_loading)
				.error(R.drawable.image_failed)
				.transform(transformation)
				.into(imageView);
			}
		} else {
			if(CommonUtils.isBlank(photo.fallbackUrl)) {
				imageView.setImageResource(R.drawable.image_failed); 
			} else {
				ImageLoader.with(context).load(photo.fallbackUrl)
				.placeholder(R.drawable.image_loading)    // 图片加载期间显示的图片
				.error(R.drawable.image_failed)           // 错误时显示的图片
				.transform(transformation)
				.into(imageView);
			}
		}
		
		// Index 0 puts the new page first in the container; the layout itself is returned, and
		// isViewFromObject matches pages to it with equals.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	/**
	 * 保存当前的PhotoView
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, final int position, Object object)  
    {
		this.primaryPhoto = (PhotoView)((View)object).findViewById(R.id.photopreview_pager_item_iv);
    }

}
