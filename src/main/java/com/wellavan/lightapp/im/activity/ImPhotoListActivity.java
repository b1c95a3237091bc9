/*
 * Pages through a chat's pictures with a ViewPager and shows "n/total" for the current page.
 * onCreate reads the list from the intent and chooses each photo's source. It sets up
 * PhotoPagerAdapter and moves to the requested page when it is in range. Result code 3 with
 * RESULT_OK calls savePicture, which takes the bitmap of the picture on screen and writes it as a
 * JPEG to the public pictures folder.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.bitmap.BitmapFileUtil;
import com.wellavan.lightapp.im.adapter.PhotoPagerAdapter;
import com.wellavan.lightapp.im.domain.IMPhoto;
import com.wellavan.lightapp.view.CustomerToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures of a chat, one page each, opened at "currentPage" of "imPhotos". A tap closes it,
 * a long press offers to save the picture.
 */
public class ImPhotoListActivity extends IMBaseActivity implements ViewPager.OnPageChangeListener {
	ViewPager pager;
	PhotoPagerAdapter adapter;
	ArrayList<IMPhoto> photos;
	private TextView indexView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_photo_list);
		photos = (ArrayList<IMPhoto>) getIntent().getSerializableExtra("imPhotos");
		// A missing extra becomes an empty list, so the pager and the index still work with no
		// pages.
		if (photos == null) {
			photos = new ArrayList<IMPhoto>();
		}
		for (IMPhoto photo : photos) {
			// The viewer loads url, else localImage: a local copy first, the remote one otherwise.
			if (!TextUtils.isEmpty(photo.localPath)) {
				photo.localImage = new File(photo.localPath);
			} else if (TextUtils.isEmpty(photo.url)) {
				photo.url = photo.remoteUrl;
			}
		}
		int currentPage = getIntent().getIntExtra("currentPage", 0);
		pager = (ViewPager) findViewById(R.id.im_photo_list_vp);
		indexView = (TextView) findViewById(R.id.im_photo_list_tv_index);
		adapter = new PhotoPagerAdapter(this, photos);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(this);
		// A page out of range is ignored and the pager stays on page 0: currentPage 5 with 3
		// photos shows "1/3".
		if (currentPage >= 0 && currentPage < photos.size()) {
			pager.setCurrentItem(currentPage);
		}
		// This is called directly because staying on page 0 fires no page change.
		showIndex(pager.getCurrentItem());
	}

	private void showIndex(int position) {
		// position is 0-based, so page 0 of 3 shows "1/3"; with no photos the text is empty.
		indexView.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 3: the long-press dialog, "save" confirmed.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			savePicture();
		}
	}

	/**
	 * Saves the picture shown to the pictures folder.
	 */
	final void savePicture() {
		// Nothing is saved when no page is on screen.
		if (adapter.getPrimaryPhoto() == null) {
			return;
		}
		Drawable drawable = adapter.getPrimaryPhoto().getDrawable();
		// A picture that is not a BitmapDrawable, for example one still loading, cannot be saved
		// and shows the failure toast.
		if (!(drawable instanceof BitmapDrawable)) {
			CustomerToast.showToast(this, getString(R.string.im_save_picture_fail));
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// The file name is "im_" plus the current time in milliseconds, so each save gets a new
		// file.
		String path = new File(dir, "im_" + System.currentTimeMillis() + ".jpg").getPath();
		// Saved at quality 100.
		BitmapFileUtil.saveBitmap(bitmap, 100, path);
		// The toast shows the full path of the saved file.
		CustomerToast.showToast(this, getString(R.string.im_save_picture_done) + path);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		showIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
