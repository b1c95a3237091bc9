/*
 * Deletes the tapped image from an image preview. The image item held in the button's tag is
 * marked for deletion and removed from the preview's full and displayed lists. The adapter is then
 * refreshed before the change listener is told.
 */
package com.wellavan.lightapp.syorder.view;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager;
import com.wellavan.lightapp.common.ImageItem;

class ImagePreviewDeleteListener implements View.OnClickListener {

	final SyImagePreview.ImagePreviewAdapter adapter;

	ImagePreviewDeleteListener(SyImagePreview.ImagePreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		this.adapter.preview.deleting = true;
		// selectedItems is emptied before markForDelete and again after removeAll, so no selection
		// carries over into later taps.
		this.adapter.preview.selectedItems.clear();
		ImageItem item = (ImageItem) v.getTag();
		this.adapter.preview.markForDelete(item);

		this.adapter.preview.allItems.removeAll(this.adapter.preview.selectedItems);
		this.adapter.preview.imageItems.remove((ImageItem) v.getTag());
		this.adapter.preview.selectedItems.clear();
		// When no items remain and the preview has an owner, that owner's cached visit entry for
		// the customer is deleted.
		if (this.adapter.preview.getRemainingItems().size() == 0
				&& !TextUtils.isEmpty(this.adapter.preview.getOwner())) {
			SeniorVisitCacheManager.getInstance(this.adapter.preview.getContext())
					.deleteByOwnerAndCustomer(this.adapter.preview.getOwner(),
							this.adapter.preview.getCustomerId());
		}
		this.adapter.notifyDataSetChanged();
		if (this.adapter.preview.changeListener != null) {
			this.adapter.preview.changeListener.onChanged();
		}
	}
}
