/*
 * A full-screen pager over GalleryActivity.reviewList. It lets the user check or uncheck photos,
 * up to 9 across the whole picker, and mark each one as original. On entry it copies the static
 * list, then changes flags on the shared item objects and GalleryActivity.selectedCount in place.
 * On leaving it writes its list back to reviewList and returns RESULT_OK from back() or 1001 from
 * the send button. ReviewPageListener keeps currentPosition, the title and both check icons
 * matched to the visible page.
 */
package com.wellavan.lightapp.im.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.gallery.adapter.GalleryItem;
import com.wellavan.lightapp.im.gallery.adapter.PhotoPagerAdapter;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.photopreview.PhotoPreviewViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @Comments 图片浏览界面
 */

public class GalleryReviewActivity extends WqBaseActivity implements
		View.OnClickListener {
	public static boolean firstLoad = true;
	public static FrameLayout topBar;
	public static RelativeLayout reviewLayout;
	
	/**
	 * The package-private fields here are read and written by ReviewPageListener when the page
	 * changes.
	 */
	ArrayList<GalleryItem> photoList;
	int currentPosition;
	TextView titleText;
	private TextView rightText;
	private TextView checkText;
	ImageView photoCheck;
	private ImageView backButton;
	private PhotoPagerAdapter pagerAdapter;
	private PhotoPreviewViewPager viewPager;
	ImageView originalCheck;
	TextView originalText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.setFullScreen(this);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_gallery_layout_galleryreviewyactivity);
		readIntent();
		initViews();
	}

	/**
	 * 读取传入参数
	 */
	private void readIntent() {
		Intent intent = getIntent();
		// A new list is built, but addAll copies references, so flag changes on its items are
		// visible to GalleryActivity's items at once.
		photoList = new ArrayList<GalleryItem>();
		if (GalleryActivity.reviewList != null) {
			photoList.addAll(GalleryActivity.reviewList);
		}
		// The index of the first page shown; it falls back to 0 when the extra is missing.
		currentPosition = intent.getIntExtra("position", 0);
	}

	private void initViews() {
		topBar = (FrameLayout) findViewById(R.id.im_topbar);
		reviewLayout = (RelativeLayout) findViewById(R.id.im_galleryreview_rl);

		backButton = (ImageView) findViewById(R.id.im_topbar_iv_left);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.im_topbar_tv_center);
		// The title shows a 1-based position: a currentPosition of 2 with 5 items reads as 3/5.
		titleText.setText(getResources().getString(R.string.im_gallery_review)
				+ (currentPosition + 1) + "/" + photoList.size());
		rightText = (TextView) findViewById(R.id.im_topbar_tv_right);
		// The send button appears only when at least one photo is selected, and it shows the count
		// against the limit of 9.
		if (GalleryActivity.selectedCount > 0) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(getResources().getString(R.string.im_gallery_send)
					+ "(" + GalleryActivity.selectedCount + "/9)");
		} else {
			rightText.setVisibility(View.GONE);
		}
		rightText.setOnClickListener(this);

		viewPager = (PhotoPreviewViewPager) findViewById(R.id.im_galleryreview_viewpager);

		originalText = (TextView) findViewById(R.id.im_galleryreview_tv_realimg);
		checkText = (TextView) findViewById(R.id.im_galleryreview_tv_check);
		originalCheck = (ImageView) findViewById(R.id.im_galleryreview_iv_realimg);
		photoCheck = (ImageView) findViewById(R.id.im_galleryreview_iv_check);
		// Requires currentPosition to be a valid index, so photoList cannot be empty here.
		if (photoList.get(currentPosition).selected) {
			photoCheck.setImageResource(R.drawable.cm_checkbox_on);
		} else {
			photoCheck.setImageResource(R.drawable.cm_checkbox_off);
		}
		if (photoList.get(currentPosition).original) {
			originalCheck.setImageResource(R.drawable.check_ok);
			originalText
					.setText(getString(R.string.original_image)
							+ ":("
							+ getFileSizeMb(photoList.get(currentPosition).path)
							+ "MB)");
		} else {
			originalCheck.setImageResource(R.drawable.check_cancel);
			originalText.setText(getString(R.string.original_image));
		}
		photoCheck.setOnClickListener(this);
		originalCheck.setOnClickListener(this);

		pagerAdapter = new PhotoPagerAdapter(this, photoList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPosition); // 显示用户点击图片
		viewPager.setOnPageChangeListener(new ReviewPageListener(this));
	}

	/**
	 * The same calculation as the camera review screen: megabytes cut down to two decimals, or 0
	 * when the path is not a file. It is package-private so ReviewPageListener can call it.
	 */
	final double getFileSizeMb(String path) {
		File file = new File(path);

		double length = 0;
		if (file.isFile()) { // 文件
			try {
				FileInputStream fis = null;
				fis = new FileInputStream(file);
				length = fis.available();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return (int) ((length / 1024.0d / 1024.0d) * 100) / 100.0d;
	}

	/**
	 * Publishes the edited list through the static field before finishing, so GalleryActivity's
	 * onActivityResult can read it.
	 */
	@Override
	public void back() {
		Intent intent = new Intent();
		GalleryActivity.reviewList = photoList;
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_topbar_iv_left:
			back();
			break;
		case R.id.im_topbar_tv_right: // 选择完成
			Intent intent = new Intent();
			GalleryActivity.reviewList = photoList;
			// Result 1001 tells GalleryActivity to finish at once with this list's selected items.
			setResult(1001, intent);
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.im_galleryreview_iv_realimg:
			// The original flag belongs to each item and does not change the selection count.
			if (photoList.get(currentPosition).original) {
				originalCheck
						.setImageResource(R.drawable.check_cancel);
				originalText.setText(getString(R.string.original_image));
				photoList.get(currentPosition).original = false;
			} else {
				originalCheck.setImageResource(R.drawable.check_ok);
				originalText
						.setText(getString(R.string.original_image)
								+ ":("
								+ getFileSizeMb(photoList
										.get(currentPosition).path) + "MB)");
				photoList.get(currentPosition).original = true;
			}
			break;
		case R.id.im_galleryreview_iv_check:
			// Unchecking lowers the shared count and hides the send button once the count reaches
			// 0.
			if (photoList.get(currentPosition).selected) {
				GalleryActivity.selectedCount -= 1;
				if (GalleryActivity.selectedCount > 0) {
					rightText.setVisibility(View.VISIBLE);
					rightText
							.setText(getResources().getString(
									R.string.im_gallery_send)
									+ "("
									+ GalleryActivity.selectedCount
									+ "/9)");
				} else {
					rightText.setVisibility(View.GONE);
				}
				photoList.get(currentPosition).selected = false;
				photoCheck.setImageResource(R.drawable.cm_checkbox_off);
			} else {
				// Checking only happens below the limit; at 9 it shows a toast and changes
				// nothing. Example: with 8 selected, one check makes 9, and the next check shows
				// the toast.
				if (GalleryActivity.selectedCount  < 9) {
					GalleryActivity.selectedCount += 1;
					rightText.setVisibility(View.VISIBLE);
					rightText.setText(getResources().getString(
							R.string.im_gallery_send)
							+ "("
							+ GalleryActivity.selectedCount
							+ "/9)");
					photoList.get(currentPosition).selected = true;
					photoCheck.setImageResource(R.drawable.cm_checkbox_on);
				} else {
					CustomerToast.showToastWithDuration(
							this,
							String.format(getString(R.string.max_select_pic_count),
									9), Toast.LENGTH_SHORT);
				}
			}
			break;
		}
	}

}
