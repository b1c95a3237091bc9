/*
 * Keeps three lists: allItems holds the real images, imageItems is what the four-column grid shows
 * (always allItems plus one blank ImageItem as the add cell), and selectedItems collects items
 * marked for deletion. Every change to allItems must be followed by commitPending and
 * notifyDataSetChanged, as addImage and refresh do, or the grid shows stale cells. Camera and
 * album pickers are started on the host Activity, so their results arrive there and must be passed
 * to addImage.
 */
package com.wellavan.lightapp.syorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.common.ImageItem;
import com.wellavan.lightapp.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单图片：缩略图网格，末尾一格是添加（拍照或相册），点击缩略图预览，可删除。
 */
public class SyImagePreview extends LinearLayout {

	/** 图片增删后回调 */
	public interface OnChangeListener {
		void onChanged();
	}

	/**
	 * Public so the host Activity can match them in onActivityResult.
	 */
	public static final int REQUEST_CAMERA = 3001;
	public static final int REQUEST_ALBUM = 3002;

	boolean deleting = false;
	final List<ImageItem> selectedItems = new ArrayList<ImageItem>();
	final List<ImageItem> allItems = new ArrayList<ImageItem>();
	final List<ImageItem> imageItems = new ArrayList<ImageItem>();
	OnChangeListener changeListener;
	ActionSheet actionSheet;
	private String owner;
	private String customerId;
	private final ImagePreviewAdapter adapter;

	public SyImagePreview(Context context) {
		this(context, null);
	}

	public SyImagePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		GridView gridView = new GridView(context);
		gridView.setNumColumns(4);
		addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		adapter = new ImagePreviewAdapter(this);
		gridView.setAdapter(adapter);
		actionSheet = new ActionSheet(context);
		actionSheet.setItems(new String[] { "拍照", "从相册选择" }, new ImagePreviewDialogListener(this));
		// Run once here so an empty preview already shows the add cell.
		commitPending();
	}

	public void setOwner(String owner, String customerId) {
		this.owner = owner;
		this.customerId = customerId;
	}

	public String getOwner() {
		return owner;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setOnChangeListener(OnChangeListener listener) {
		changeListener = listener;
	}

	/** 把已选的图片并入列表，末尾保留一格添加 */
	void commitPending() {
		imageItems.clear();
		imageItems.addAll(allItems);
		// The add cell is recognised by its empty originalPath, so any item without a path renders
		// as another add cell.
		imageItems.add(new ImageItem());
	}

	void markForDelete(ImageItem item) {
		for (ImageItem i : allItems) {
			// Matches the same object or any item with the same non-empty originalPath, so two
			// entries of one file are both marked. selectedItems is never cleared here, so repeat
			// calls add the items again.
			if (i == item || (item != null && !TextUtils.isEmpty(item.originalPath) && item.originalPath.equals(i.originalPath))) {
				selectedItems.add(i);
			}
		}
	}

	public List<ImageItem> getRemainingItems() {
		// Returns a copy without the add cell; changing the copy does not affect the grid.
		return new ArrayList<ImageItem>(allItems);
	}

	public void addImage(String file) {
		ImageItem item = new ImageItem();
		item.originalPath = file;
		// Both paths get the given file, and the change listener fires after the grid is
		// refreshed.
		item.path = file;
		allItems.add(item);
		commitPending();
		adapter.notifyDataSetChanged();
		if (changeListener != null) {
			changeListener.onChanged();
		}
	}

	void refresh() {
		commitPending();
		adapter.notifyDataSetChanged();
	}

	void takePhoto() {
		// Does nothing unless the view's context is an Activity.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		}
	}

	void pickFromAlbum() {
		if (getContext() instanceof Activity) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((Activity) getContext()).startActivityForResult(intent, REQUEST_ALBUM);
		}
	}

	static class ImagePreviewAdapter extends BaseAdapter {
		final SyImagePreview preview;

		ImagePreviewAdapter(SyImagePreview preview) {
			this.preview = preview;
		}

		@Override
		public int getCount() {
			return preview.imageItems.size();
		}

		@Override
		public Object getItem(int position) {
			return preview.imageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageItem item = preview.imageItems.get(position);
			// A new ImageView is made on every call and convertView is ignored. Real images show
			// only a placeholder drawable, and the ImageItem is kept as the tag for the listeners.
			ImageView image = new ImageView(preview.getContext());
			image.setTag(item);
			if (TextUtils.isEmpty(item.originalPath)) {
				image.setImageResource(R.drawable.sy_image_add);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						preview.actionSheet.showAtLocation(preview, android.view.Gravity.BOTTOM, 0, 0);
					}
				});
			} else {
				image.setImageResource(R.drawable.sy_image_placeholder);
				image.setOnClickListener(new ImagePreviewOpenListener(this));
				image.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// A long press reuses the delete listener and returns true, so the press
						// is consumed and no click follows.
						new ImagePreviewDeleteListener(ImagePreviewAdapter.this).onClick(v);
						return true;
					}
				});
			}
			return image;
		}
	}
}
