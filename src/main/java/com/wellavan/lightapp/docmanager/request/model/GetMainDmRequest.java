/*
 * Builds the command 1 request for the main document list, sending at most one filter parameter.
 */
package com.wellavan.lightapp.docmanager.request.model;

import android.text.TextUtils;

import com.wellavan.lightapp.docmanager.request.DocRequest;

/*
 * A.获取主文档
 */
public class GetMainDmRequest extends DocRequest {

	public GetMainDmRequest(String lastTime, String folderId) {
		super(1);
		this.message = "/app/dm/v1/getMainDm.action";
		// A folder id takes priority; the last create time is sent only when no folder id is
		// given.
		if (!TextUtils.isEmpty(folderId)) {
			this.params.put("params.parent_folder", folderId);
		} else if (!TextUtils.isEmpty(lastTime)) {
			this.params.put("params.create_time", lastTime);
		}
	}
}
