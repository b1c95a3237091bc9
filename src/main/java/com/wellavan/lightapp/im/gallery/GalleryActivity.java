/*
 * A multi-photo picker. It reads the device's image store into a grid, lets the user open a
 * full-screen browser or a preview of the chosen photos, and returns the selected items. Selection
 * state moves between screens through the static reviewList and selectedCount fields: this screen
 * or its click listener sets reviewList before starting GalleryReviewActivity, that screen writes
 * its list back, and onActivityResult merges the result by request code. Request code 110 comes
 * from a grid tap and 111 from the preview button. Result 1001 makes the picker finish at once
 * with the selection.
 */
package com.wellavan.lightapp.im.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.gallery.adapter.GalleryAdapter;
import com.wellavan.lightapp.im.gallery.adapter.GalleryItem;

import java.io.File;
import java.util.ArrayList;

/**
 * @Comments 照片选择界面
 */

public class GalleryActivity extends WqBaseActivity implements View.OnClickListener {
	/**
	 * Bottom-bar views are set in initViews, and onActivityResult enables or disables them and
	 * shows or hides the count, depending on selectedCount.
	 */
	public static TextView reviewText;
	public static TextView confirmText;
	public static LinearLayout confirmLayout;
	public static TextView countText;
	public static ArrayList<GalleryItem> reviewList; // 在首页、预览、大图预览之间传递的中间变量
	public static int selectedCount; // 当前已经选择了几张图片

	/**
	 * All readable images, newest first, as built by queryPhotos. Each item's selected and
	 * original flags hold the current choice, and the field is package-private so
	 * PhotoItemClickListener can hand it on.
	 */
	ArrayList<GalleryItem> photoList;
	private TextView titleText;
	private TextView rightText;
	private RelativeLayout reviewLayout;

	private ImageView backButton;
	private GridView photoGrid;
	private GalleryAdapter photoAdapter;
	/**
	 * Column 0 is the file path and column 1 the thumbnail id; queryPhotos reads the id by index
	 * 1, so the order matters.
	 */
	private static final String[] PROJECTION = new String[] {
			MediaStore.Images.ImageColumns.DATA,
			MediaStore.Images.Thumbnails._ID };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_gallery_layout_galleryactivity);
		// The count is static, so it is reset on every launch; otherwise it would carry over from
		// an earlier picker session.
		selectedCount = 0;
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.im_topbar_iv_left);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.im_topbar_tv_center);
		titleText.setText(getResources().getString(R.string.im_gallery_title));
		rightText = (TextView) findViewById(R.id.im_topbar_tv_right);
		rightText.setVisibility(View.GONE);

		photoGrid = (GridView) findViewById(R.id.im_gallery_gridview);
		photoList = queryPhotos();
		photoAdapter = new GalleryAdapter(this, photoList);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));

		reviewText = (TextView) findViewById(R.id.im_gallery_review_tv);
		confirmText = (TextView) findViewById(R.id.im_gallery_confirm_tv);
		reviewText.setOnClickListener(this);
		confirmLayout = (LinearLayout) findViewById(R.id.im_gallery_confirm_ll);
		confirmLayout.setOnClickListener(this);
		// Done starts disabled and is enabled only by onActivityResult once selectedCount is above
		// 0.
		confirmLayout.setEnabled(false);
		countText = (TextView) findViewById(R.id.im_gallery_count_tv);

		reviewLayout = (RelativeLayout) findViewById(R.id.im_gallery_review_rl);
	}

	/**
	 * 读取照片
	 */
	private ArrayList<GalleryItem> queryPhotos() {
		ArrayList<GalleryItem> photos = new ArrayList<GalleryItem>();
		// Rows come sorted ascending by datetaken, and inserting each kept item at index 0
		// reverses that order, so the newest photo ends up first.
		final Cursor cursor = android.provider.MediaStore.Images.Media.query(
				getContentResolver(),
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				PROJECTION, null, "datetaken");
		while (cursor.moveToNext()) {
			final String fullPath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			// The thumbnail id is what onActivityResult uses to match items coming back from the
			// preview.
			final String id = cursor.getString(1);
			GalleryItem photo = new GalleryItem(id, fullPath);
			File file = new File(fullPath);
			// Rows whose file no longer exists, is not a regular file or cannot be read are
			// dropped, so the grid lists only files that can be opened.
			if (file.exists() && file.isFile() && file.canRead()) {
				photos.add(0, photo);
			}
		}
		cursor.close();
		return photos;
	}

	/**
	 * 完成选择
	 */
	private void finishWithSelection() {
		// Keeps the selected items in grid order and returns them with RESULT_OK under the
		// "photoItems" extra; the result is an empty list if nothing is selected.
		ArrayList<GalleryItem> list = new ArrayList<GalleryItem>();
		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i).selected) {
				list.add(photoList.get(i));
			}
		}
		Intent intent = new Intent();
		intent.putExtra("photoItems", list);
		this.setResult(RESULT_OK, intent);

		back();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 110) { // 从浏览界面返回
				// At this point reviewList is the browser's own copy, written back in its back(),
				// so clearing photoList first does not empty the list being copied in.
				photoList.clear();
				if (reviewList != null) {
					photoList.addAll(reviewList);
				}
				photoAdapter.notifyDataSetChanged();

				// The browser changed selectedCount directly, so the count badge and the preview
				// and done controls are refreshed from it.
				if (selectedCount > 0) {
					countText.setVisibility(View.VISIBLE);
					countText.setText("" + selectedCount);
					reviewText.setEnabled(true);
					confirmText.setEnabled(true);
					confirmLayout.setEnabled(true);
				} else {
					countText.setVisibility(View.GONE);
					reviewText.setEnabled(false);
					confirmText.setEnabled(false);
					confirmLayout.setEnabled(false);
				}
			} else if (requestCode == 111) { // 从预览界面返回
				// The preview received only the selected items, so flags are merged back by
				// thumbnailId rather than by replacing the list. A grid item that is missing from
				// the result, or was unchecked there, ends unselected and not original. Example: A
				// and C are selected and C is unchecked in the preview, so A stays selected while
				// C and B end with both flags false.
				ArrayList<GalleryItem> tempList = new ArrayList<GalleryItem>();
				if (reviewList != null) {
					tempList.addAll(reviewList);
				}

				for (int i = 0; i < photoList.size(); i++) {
					boolean selected = false;
					boolean original = false;
					for (int j = 0; j < tempList.size(); j++) {
						if (photoList.get(i).thumbnailId
								.equals(tempList.get(j).thumbnailId)
								&& tempList.get(j).selected) {
							selected = true;
							if (tempList.get(j).original) {
								original = true;
							} else {
								original = false;
							}
							break;
						}
					}
					photoList.get(i).selected = selected;
					photoList.get(i).original = original;
				}

				photoAdapter.notifyDataSetChanged();

				if (selectedCount > 0) {
					reviewText.setEnabled(true);
					confirmText.setEnabled(true);
					confirmLayout.setEnabled(true);
					countText.setVisibility(View.VISIBLE);
					countText.setText("" + selectedCount);
				} else {
					reviewText.setEnabled(false);
					confirmText.setEnabled(false);
					confirmLayout.setEnabled(false);
					countText.setVisibility(View.GONE);
				}
			}
		} else {
			// Result 1001 comes from the browser's send button. Its list replaces the grid list,
			// and finishWithSelection returns the items still marked selected.
			switch (resultCode) {
			case 1001: // 从预览界面选择后返回
				photoList.clear();
				if (reviewList != null) {
					photoList.addAll(reviewList);
				}
				finishWithSelection();
			}
		}
	}

	/**
	 * 点击处理
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.im_topbar_iv_left:
			back();
			break;
		case R.id.im_gallery_review_tv: // 预览
			ArrayList<GalleryItem> list = new ArrayList<GalleryItem>();
			for (int i = 0; i < photoList.size(); i++) {
				if (photoList.get(i).selected) {
					list.add(photoList.get(i));
				}
			}

			Intent previewIntent = new Intent(this, GalleryReviewActivity.class);
			// The preview receives only the selected items through the static field and opens at
			// the first of them.
			reviewList = list;
			previewIntent.putExtra("position", 0);
			this.startActivityForResult(previewIntent, 111);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.im_gallery_confirm_ll: // 完成
			finishWithSelection();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the static hand-off list so it does not outlive this screen.
		if (reviewList != null) {
			reviewList.clear();
			reviewList = null;
		}
		super.onDestroy();
	}
}
