/*
 * Describes a file upload: the remote path goes into message and the local file into filePath.
 */
package com.wellavan.base.login.request.impl;

import com.wellavan.base.login.request.TypedRequest;

/**
 * 日志文件上传，上传到登录返回的 xloc_url 下的 path
 */
public class UploadFileRequest extends TypedRequest {
	public String filePath;

	public UploadFileRequest(String path, String filePath) {
		super(5);
		this.message = path;
		this.filePath = filePath;
	}
}
