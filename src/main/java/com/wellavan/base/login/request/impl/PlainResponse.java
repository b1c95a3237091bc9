/*
 * Keeps the reply body unchanged in content; a null body is still stored but is reported as a
 * failure.
 */
package com.wellavan.base.login.request.impl;

import com.wellavan.base.login.request.RequestResult;

/**
 * 原样保存返回文本
 */
public class PlainResponse extends RequestResult {
	public String content;

	public PlainResponse() {
		super(118);
	}

	@Override
	public boolean accepts(String respBody) {
		content = respBody;
		return respBody != null;
	}
}
