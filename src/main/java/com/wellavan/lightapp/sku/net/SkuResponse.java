/*
 * Response base that adds resultCode, 0 by default, which RequestHelper sets on failures.
 */
package com.wellavan.lightapp.sku.net;

import com.wellavan.compons.settings.Setting;

/**
 * sku相应数据
 */

public class SkuResponse extends Setting {
	public int resultCode = 0;
	
	public SkuResponse(int level) {
		super(level);
	}
}
