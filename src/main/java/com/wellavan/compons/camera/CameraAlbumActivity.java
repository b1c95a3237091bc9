package com.wellavan.compons.camera;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.bitmap.BitmapFileUtil;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to "nums" pictures of the device's album in a grid. Send (or done) copies them, cut
 * to "pwidth" wide, with a thumbnail each into a folder of its own (AlbumSaveThread) and sends an
 * Intent with that folder as "dir" and "selectedList" holding them as AlbumItems (album id, file)
 * in a SelectionEvent to "returnTo", and closes.
 */
public class CameraAlbumActivity extends WqBaseActivity {

	String returnTo;
	int maxSelectCount;
	int compressSize;
	String saveDir;
	String currentDir;
	final ArrayList<String> selectedIds = new ArrayList<String>();
	/** album id → picture file, in the album's order (newest first) */
	final List<String[]> albumImages = new ArrayList<String[]>();
	final AlbumHandler handler = new AlbumHandler(this);
	GridView gridView;
	TextView countText;
	View previewButton;
	View sendButton;
	View finishButton;

	/** Receives a thumbnail loaded off the UI thread. */
	interface ThumbnailCallback {
		void onImageLoaded(Drawable drawable, String path);
	}

	/**
	 * Loads thumbnails on threads of their own (ThumbnailLoadThread) and hands them to the
	 * callback through ThumbnailHandler; keeps them in a soft cache by path.
	 */
	class ThumbnailLoader {
		final Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

		Drawable load(String path, ThumbnailCallback callback) {
			SoftReference<Drawable> cached = imageCache.get(path);
			if (cached != null && cached.get() != null) {
				return cached.get();
			}
			new ThumbnailLoadThread(this, path, path, new ThumbnailHandler(this, callback, path)).start();
			return null;
		}

		Drawable loadDrawable(String path, String cacheKey) {
			Bitmap bitmap = BitmapFileUtil.loadSampledBitmap(path);
			return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
		}
	}

	class AlbumGridAdapter extends BaseAdapter {
		final CameraAlbumActivity activity = CameraAlbumActivity.this;
		final Animation countAnimation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		final ThumbnailLoader loader = new ThumbnailLoader();

		AlbumGridAdapter() {
			countAnimation.setDuration(200);
		}

		@Override
		public int getCount() {
			return albumImages.size();
		}

		@Override
		public Object getItem(int position) {
			return albumImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.compons_camera_album_item, parent, false);
			}
			String[] image = albumImages.get(position);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.cai_iv_image);
			imageView.setTag(image[1]);
			Drawable drawable = loader.load(image[1], new AlbumThumbnailBinder(this));
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setImageResource(R.drawable.camera_album_placeholder);
			}
			ImageView check = (ImageView) convertView.findViewById(R.id.cai_iv_check);
			check.setSelected(selectedIds.contains(image[0]));
			convertView.setOnClickListener(new AlbumSelectListener(this, image[0]));
			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compons_camera_album);
		returnTo = getIntent().getStringExtra("returnTo");
		maxSelectCount = getIntent().getIntExtra("nums", 1);
		compressSize = getIntent().getIntExtra("pwidth", 0);
		saveDir = PathConstants.cameraDir + "/"
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime()) + "/";
		currentDir = saveDir;
		new File(saveDir + "thumb/").mkdirs();
		findViewById(R.id.cal_tv_back).setOnClickListener(new AlbumActionListener(this));
		previewButton = findViewById(R.id.cal_tv_preview);
		sendButton = findViewById(R.id.cal_tv_send);
		finishButton = findViewById(R.id.cal_tv_done);
		previewButton.setOnClickListener(new AlbumActionListener(this));
		sendButton.setOnClickListener(new AlbumActionListener(this));
		finishButton.setOnClickListener(new AlbumActionListener(this));
		previewButton.setEnabled(false);
		sendButton.setEnabled(false);
		finishButton.setEnabled(false);
		countText = (TextView) findViewById(R.id.cal_tv_count);
		countText.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.cal_gv_images);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				albumImages.add(new String[] { cursor.getString(0), cursor.getString(1) });
			}
			cursor.close();
		}
		gridView.setAdapter(new AlbumGridAdapter());
	}

	/**
	 * Copies the selected pictures (AlbumSaveThread); AlbumHandler then calls finishWithResult.
	 */
	void saveSelected() {
		if (selectedIds.isEmpty()) {
			return;
		}
		showProgressDialog(getString(R.string.camera_savepic));
		new AlbumSaveThread(this, new ArrayList()).start();
	}

	/**
	 * Shows the selected pictures full screen.
	 */
	void previewSelected() {
		Intent intent = new Intent(this, CameraPreviewActivity.class);
		intent.putExtra("from", "album");
		intent.putExtra("nums", maxSelectCount);
		intent.putStringArrayListExtra("selectedList", new ArrayList<String>(selectedIds));
		startActivity(intent);
	}

	/**
	 * The extension of a file name, with its dot ("" without one).
	 */
	static String fileExtension(CameraAlbumActivity activity, String path) {
		int dot = path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
	}

	/**
	 * Sends the copied pictures to the requester and closes.
	 */
	void finishWithResult(Intent intent) {
		SelectionEvent event = new SelectionEvent();
		event.returnTo = returnTo;
		event.data = intent;
		EventCenter.getInstance().notifyObservers(event);
		finish(true);
	}
}
