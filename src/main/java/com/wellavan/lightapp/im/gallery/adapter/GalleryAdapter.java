/*
 * Feeds a grid of gallery photos from a shared list of GalleryItem, with a thumbnail and a
 * selection toggle in each cell. When the inner ThumbnailLoader has a cached thumbnail, getView
 * shows it at once. Otherwise it shows a loading image while the loader starts a
 * ThumbnailLoadThread, whose result comes back through a ThumbnailHandler to a ThumbnailCallback.
 * The image view's tag holds the item's thumbnailId, so a recycled cell ignores a late result
 * meant for an earlier item. Selection taps go to a ThumbnailClickListener, which reads the items
 * list and the pop animation held here.
 */
package com.wellavan.lightapp.im.gallery.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.bitmap.AlbumPathUtil;

import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GalleryAdapter extends BaseAdapter {

	Context context;

	/**
	 * ThumbnailClickListener flips the selected flags on this same list in place, because the
	 * constructor keeps the caller's reference.
	 */
	ArrayList<GalleryItem> items;
	private ThumbnailLoader loader;
	/**
	 * ThumbnailClickListener plays this on the activity's count label.
	 */
	Animation animation;

	public GalleryAdapter(Context context, ArrayList<GalleryItem> items) {
		this.context = context;
		this.items = items;
		loader = new ThumbnailLoader();
		animation = AnimationUtils.loadAnimation(context, R.anim.text_pop_anim);
	}

	public GalleryItem getGalleryItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getGalleryItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.im_gallery_gridview_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.im_gallery_gridview_iv);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.im_gallery_gridview_iv_isselected);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GalleryItem item = items.get(position);
		// The tag is set before loading so ThumbnailCallback can tell whether this view was
		// rebound to another item by the time a background decode finishes.
		holder.thumbnail.setTag(item.thumbnailId);
		
		Drawable drawable = null;  
		try {
			// Returns a cached drawable, or null once a background decode has started; in that
			// case the callback updates the view later.
			drawable = loader.loadDrawable(item.path, item.thumbnailId, new ThumbnailCallback(this, holder, item.thumbnailId));  
        }
        catch (OutOfMemoryError error)   
        {  
            error.printStackTrace();  
        }  
		// On an OutOfMemoryError the drawable stays null, so the loading placeholder is shown
		// instead.
		if(drawable != null){
			holder.thumbnail.setImageDrawable(drawable);
		}else{
			holder.thumbnail.setImageResource(R.drawable.image_loading_s);
		}
		
		if (items.get(position).selected) {
			holder.selectedIcon.setImageResource(R.drawable.photo_album_selected);
		} else {
			holder.selectedIcon.setImageResource(R.drawable.photo_album_noselect);
		}
		// Each bind creates a new listener that captures the current position and holder, so a
		// recycled cell toggles the item it now shows.
		holder.selectedIcon.setOnClickListener(new ThumbnailClickListener(this, position, holder));
		return convertView;
	}

	class ViewHolder {
		ImageView thumbnail;
		ImageView selectedIcon;
	}

	/**
	 * Implemented by ThumbnailCallback and invoked from ThumbnailHandler.
	 */
	interface LoadCallback {
		public void onLoaded(Drawable drawable, String path);
	}

	class ThumbnailLoader {
		/**
		 * Keyed by file path. Soft references let the VM reclaim thumbnails under memory pressure,
		 * after which loadDrawable decodes them again. The map is synchronized because load
		 * threads write to it while the UI thread reads.
		 */
		Map<String, SoftReference<Drawable>> cache;

		public ThumbnailLoader() {
			cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
		}

		/**
		 * Tries the MediaStore micro thumbnail for the numeric id first. A non-numeric id makes
		 * parseLong throw, which leads on to decoding the file.
		 */
		public Drawable decodeThumbnail(String path, String thumbnailId) {
			Bitmap bitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			ContentResolver cr = context.getContentResolver();
			try {
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, Long.parseLong(thumbnailId), MediaStore.Images.Thumbnails.MICRO_KIND, options);
			} catch (Exception e) {
				bitmap = null;
			}
			// No MediaStore thumbnail: decode a downsampled copy of the file itself
			if (bitmap == null) {
				try {
					// The first pass only measures the image, so the sample size is chosen before
					// any pixels are allocated.
					options.inJustDecodeBounds = true;
					Bitmap photobitmap = null;
					BitmapFactory.decodeFile(path, options);
					options.inSampleSize = AlbumPathUtil.calculateInSampleSize(options, -1, 10000);
					options.inJustDecodeBounds = false;
					FileInputStream fis = new FileInputStream(path);
					try {
						photobitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
					} finally {
						fis.close();
					}
					bitmap = photobitmap;
				} catch (Exception e) {
					bitmap = null;
				}

			}
			// The result is wrapped even when both attempts failed, so callers get a drawable
			// without a bitmap rather than null.
			return new BitmapDrawable(bitmap);
		}

		public Drawable loadDrawable(final String path, final String thumbnailId, final LoadCallback callback) {
			// A key whose soft reference has been cleared falls through to a fresh decode.
			if (cache.containsKey(path)) {
				Drawable drawable = cache.get(path).get();
				if (drawable != null) {
					return drawable;
				}
			}
			// The Handler is created on the calling thread, which is the UI thread when called
			// from getView, so the callback runs there. Every miss starts its own thread.
			final Handler handler = new ThumbnailHandler(this, callback, path);
			Thread thread = new ThumbnailLoadThread(this, path, thumbnailId, handler);
			thread.start();
			return null;
		}
	}
}
