/*
 * Toggles the selection of one grid item and keeps GalleryActivity's static selection count, count
 * label and review/confirm controls in step. At most nine items can be selected.
 */
package com.wellavan.lightapp.im.gallery.adapter;

import android.view.View;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.gallery.GalleryActivity;
import com.wellavan.lightapp.view.CustomerToast;

class ThumbnailClickListener implements View.OnClickListener {

	final GalleryAdapter adapter;
	final int position;
	final GalleryAdapter.ViewHolder holder;

	ThumbnailClickListener(GalleryAdapter adapter, int position, GalleryAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Deselecting lowers the count first, so going from 1 to 0 hides the label and disables
		// the review and confirm controls.
		if (adapter.items.get(position).selected) {
			--GalleryActivity.selectedCount;
			if (GalleryActivity.selectedCount > 0) {
				GalleryActivity.countText.setVisibility(View.VISIBLE);
				GalleryActivity.countText.setText("" + GalleryActivity.selectedCount);
				GalleryActivity.reviewText.setEnabled(true);
				GalleryActivity.confirmText.setEnabled(true);
				GalleryActivity.confirmLayout.setEnabled(true);
				GalleryActivity.countText.startAnimation(adapter.animation);
			} else {
				GalleryActivity.countText.setVisibility(View.GONE);
				GalleryActivity.reviewText.setEnabled(false);
				GalleryActivity.confirmText.setEnabled(false);
				GalleryActivity.confirmLayout.setEnabled(false);

			}
			adapter.items.get(position).selected = false;
			holder.selectedIcon.setImageResource(R.drawable.photo_album_noselect);
		} else {
			// Selection is capped at nine. At the cap the item stays unselected, a toast shows the
			// limit and the count is unchanged, so a tenth tap leaves the count at 9.
			if (GalleryActivity.selectedCount < 9) {
				++GalleryActivity.selectedCount;
				GalleryActivity.countText.setVisibility(View.VISIBLE);
				GalleryActivity.countText.setText("" + GalleryActivity.selectedCount);
				GalleryActivity.reviewText.setEnabled(true);
				GalleryActivity.confirmText.setEnabled(true);
				GalleryActivity.confirmLayout.setEnabled(true);
				adapter.items.get(position).selected = true;
				holder.selectedIcon.setImageResource(R.drawable.photo_album_selected);
			} else {
				CustomerToast.showToastWithDuration(adapter.context,
						String.format(adapter.context.getString(R.string.max_select_pic_count), 9), Toast.LENGTH_SHORT);
			}
			// This runs after both select branches, so the pop animation also plays when the cap
			// blocks a selection.
			GalleryActivity.countText.startAnimation(adapter.animation);
		}
	}
}
