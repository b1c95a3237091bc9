/*
 * Sets the storage path of a missed visit's picture upload and hands the upload to the photo
 * view's queue.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.view.ImagePreview_Vertical;

/**
 * Queues the pictures of a missed visit for upload under its record.
 */
class MissedUploadManager {
	final ImagePreview_Vertical photoView;

	MissedUploadManager(ImagePreview_Vertical photoView) {
		this.photoView = photoView;
	}

	void addTask(CustomerUploadParam param) {
		// The param is changed in place: tenant "t1" and record "r9" give the path "visit/t1/r9".
		param.savePath = "visit/" + param.tenantId + "/" + param.recordId;
		photoView.enqueueUpload(param);
	}
}
