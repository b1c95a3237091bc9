/*
 * Describes a package download by carrying only the download address in url.
 */
package com.wellavan.base.login.request.impl;

import com.wellavan.base.login.request.TypedRequest;

/**
 * 安装包下载（wifi 下预先下载新版本）
 */
public class ZipDownloadRequest extends TypedRequest {
	public String url;

	public ZipDownloadRequest(String url) {
		super(20);
		this.url = url;
	}
}
