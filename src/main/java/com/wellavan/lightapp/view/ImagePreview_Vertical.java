/*
 * Keeps a list of ImageItem in step with a row of thumbnail views and joins their urls into the
 * form value. A tap on the add link leads to openSource, which registers this view with
 * EventCenter and starts the camera or album Activity tagged with returnTo. update later takes the
 * matching SelectionEvent, unregisters, and feeds each returned path through addPicked into
 * addImage. enqueueUpload hands the pictures taken on this device, with their upload names, to
 * UploadEnqueuer. refreshAdd runs after every change to the count, the limit or editability.
 */
package com.wellavan.lightapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmerex.shennongke.client.R;
import com.welmerex.upload.util.UploadEnqueuer;
import com.wellavan.compons.camera.CameraAlbumActivity;
import com.wellavan.compons.camera.ContinueCameraActivity;
import com.wellavan.compons.camera.model.AlbumItem;
import com.wellavan.lightapp.common.ImageItem;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Picture field: label above a row of thumbnails. While editable and below the maximum count, an
 * add link takes pictures with the camera or, when allowed, from the album.
 */
public class ImagePreview_Vertical extends CMCustomView implements Observer {

	/**
	 * Told of touches on the field, e.g. to hide the keyboard.
	 */
	public interface TouchCallback {
		void onTouch(View view, MotionEvent event);
	}

	/**
	 * Random tag made per instance and sent with the picker intent, so when several fields share a
	 * screen each accepts only the SelectionEvent that answers its own request.
	 */
	final String returnTo = UUID.randomUUID().toString();
	/**
	 * Index i of this list matches child i of imageLayout; addImage and clearValue always change
	 * both together.
	 */
	final List<ImageItem> images = new ArrayList<ImageItem>();
	int maxPic = 1024;
	int pwidth = 720;
	boolean allowSelect;
	String cusFormPrefix = "";
	private final View titleLayout;
	private final LinearLayout imageLayout;
	private final TextView addView;

	public ImagePreview_Vertical(Context context) {
		this(context, null);
	}

	public ImagePreview_Vertical(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.image_preview_vertical);
	}

	/**
	 * Subclasses pass their own layout, which must contain lv_ll_title, ipv_ll_images and
	 * ipv_tv_add, since those views are used below without null checks.
	 */
	protected ImagePreview_Vertical(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(layoutId, this, true);
		bindCommonViews(view);
		titleLayout = view.findViewById(R.id.lv_ll_title);
		imageLayout = (LinearLayout) view.findViewById(R.id.ipv_ll_images);
		addView = (TextView) view.findViewById(R.id.ipv_tv_add);
		addView.setOnClickListener(new ImageAddClickListener(this));
	}

	public void setTitleVisible(boolean visible) {
		titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setMaxPic(int maxPic) {
		this.maxPic = maxPic;
		refreshAdd();
	}

	/**
	 * Width in pixels the camera scales taken pictures to.
	 */
	public void setPwidth(int pwidth) {
		this.pwidth = pwidth;
	}

	/**
	 * True also offers pictures from the album, not only the camera.
	 */
	public void setAllowSelect(boolean allowSelect) {
		this.allowSelect = allowSelect;
	}

	/**
	 * Put in front of the upload names of new pictures.
	 */
	public void setCusFormPrefix(String cusFormPrefix) {
		this.cusFormPrefix = cusFormPrefix;
	}


	public void addImage(ImageItem item) {
		images.add(item);
		ImageView iv = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.base_image_item, imageLayout, false);
		// A local file wins over the thumbnail URL; with neither, the empty view is still added so
		// thumbnails stay aligned with the list.
		if (!TextUtils.isEmpty(item.localPath)) {
			Picasso.with(getContext()).load(new File(item.localPath)).error(R.drawable.widget_image_failed).into(iv);
		} else if (!TextUtils.isEmpty(item.thumbUrl)) {
			Picasso.with(getContext()).load(item.thumbUrl).placeholder(R.drawable.widget_image_loading)
					.error(R.drawable.widget_image_failed).into(iv);
		}
		imageLayout.addView(iv);
		refreshAdd();
	}

	public List<ImageItem> getImages() {
		// Returns the live list, not a copy, so a caller changing it bypasses the thumbnails and
		// the add link.
		return images;
	}

	/**
	 * The pictures' addresses (upload names for new ones) joined by commas.
	 */
	@Override
	public String getValue() {
		StringBuilder sb = new StringBuilder();
		// Example: urls "a" and "b" give "a,b"; a field with no pictures gives an empty string.
		for (int i = 0; i < images.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(images.get(i).url);
		}
		return sb.toString();
	}

	@Override
	public void clearValue() {
		images.clear();
		imageLayout.removeAllViews();
		refreshAdd();
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		// refreshAdd runs after the base call so it reads the state that call leaves.
		refreshAdd();
	}

	/**
	 * Queues the new pictures, the ones taken on this device, for upload to param.savePath.
	 */
	public void enqueueUpload(CustomerUploadParam param) {
		// origins and targets are parallel, entry i of each describing the same picture; pictures
		// without a local path are skipped, so two taken pictures and one loaded from a URL give
		// two pairs.
		List<File> origins = new ArrayList<File>();
		List<String> targets = new ArrayList<String>();
		for (ImageItem item : images) {
			if (!TextUtils.isEmpty(item.localPath)) {
				origins.add(new File(item.localPath));
				targets.add(item.url);
			}
		}
		UploadEnqueuer.enqueue(getContext(), origins, targets, param.savePath);
	}

	/**
	 * Opens the camera (source 0) or the album (source 1) for the pictures still allowed; they come
	 * back through EventCenter.
	 */
	void openSource(int source) {
		// Registered before the picker starts so its answer is not missed; update and
		// onDetachedFromWindow remove it again.
		EventCenter.getInstance().addObserver(this);
		Intent intent = new Intent(getContext(), source == 0 ? ContinueCameraActivity.class : CameraAlbumActivity.class);
		intent.putExtra("returnTo", returnTo);
		Bundle bundle = new Bundle();
		bundle.putInt("pwidth", pwidth);
		// Only the remaining room is offered: maxPic 9 with 2 pictures gives nums 7 and singleMode
		// false, while maxPic 3 with 2 pictures gives nums 1 and singleMode true.
		bundle.putInt("nums", maxPic - images.size());
		bundle.putBoolean("singleMode", maxPic - images.size() <= 1);
		intent.putExtras(bundle);
		// The context must be an Activity, as the transition call after the start casts it.
		getContext().startActivity(intent);
		((Activity) getContext()).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * The camera's or album's answer: an Intent whose "selectedList" holds the files picked from
	 * the album, or whose "dir" is the folder of the pictures just taken.
	 */
	@SuppressWarnings("unchecked")
	public void update(Observable observable, Object data) {
		// Events of other types or for other fields are ignored and leave this view registered.
		if (data instanceof SelectionEvent && returnTo.equals(((SelectionEvent) data).returnTo)) {
			// Unregisters on the first matching answer, before its data is checked, so an answer
			// with a null intent also ends the wait.
			EventCenter.getInstance().deleteObserver(this);
			Intent intent = (Intent) ((SelectionEvent) data).data;
			if (intent == null) {
				return;
			}
			// An album answer takes precedence; the folder is read only when selectedList is
			// absent.
			List<AlbumItem> picked = (List<AlbumItem>) intent.getSerializableExtra("selectedList");
			if (picked != null) {
				for (AlbumItem album : picked) {
					addPicked(album.name);
				}
			} else if (intent.getStringExtra("dir") != null) {
				// listFiles yields null for a folder that does not exist or cannot be read, and
				// then nothing is added.
				File[] files = new File(intent.getStringExtra("dir")).listFiles();
				if (files != null) {
					// File ordering compares path names, so pictures join in name order rather
					// than the order the file system lists them; subfolders are skipped.
					Arrays.sort(files);
					for (File file : files) {
						if (file.isFile()) {
							addPicked(file.getAbsolutePath());
						}
					}
				}
			}
		}
	}

	/**
	 * Adds a new picture; its upload name carries its place in the field, as pictures added
	 * together are named within the same millisecond.
	 */
	private void addPicked(String path) {
		ImageItem item = new ImageItem();
		item.localPath = path;
		// images.size() is read before addImage grows the list, so in an empty field the first
		// picture gets "_0.jpg" and the second "_1.jpg".
		item.url = cusFormPrefix + UploadEnqueuer.createUniqueName("_" + images.size() + ".jpg");
		addImage(item);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops listening once the view leaves its window, so an answer arriving later does not
		// reach a detached field.
		EventCenter.getInstance().deleteObserver(this);
	}

	private void refreshAdd() {
		// Example: an editable field with maxPic 3 shows the link at 2 pictures and hides it at 3.
		addView.setVisibility(editable && images.size() < maxPic ? View.VISIBLE : View.GONE);
	}
}
