/*
 * Builds an authenticated upload request for a file given by path. The path goes into options
 * under imgUpload, not into params, and the token header is read at construction time.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 上传头像，文件以 imgUpload 字段上传
 */
public class UploadFaceRequest extends TypedRequest {

	public UploadFaceRequest(String filePath) {
		super(7);
		message = "/client/v1/uploadFace.action";
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
		options.put("imgUpload", filePath);
	}
}
