/*
 * Builds a request whose path is read from the extra field of the given FileItem, so config must
 * be non-null; the item and the request type are kept in public fields.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.adapter.FileItem;

public class ConfiguredRequest extends ApiRequest {
	public FileItem config;
	public int requestType;
	
	public ConfiguredRequest(FileItem config, int requestType) {
		super(25);
		this.config = config;
		path = this.config.extra;
		this.requestType = requestType;
	}
}
