/*
 * Stores the asset picked in the asset selector into the map sketch screen's filter parameters,
 * with the key as the id and the value as the name.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.KeyValue;
import com.wellavan.lightapp.kehu.view.CustomerAssetSelectView_vertical;

class AssetSelectListener implements CustomerAssetSelectView_vertical.OnAssetSelectListener {

	final CustomerMapSketchActivity activity;
	
	AssetSelectListener(CustomerMapSketchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onAssetSelected(KeyValue asset) {
		if (asset != null) {
			activity.filterParams.assetId = asset.key;
			activity.filterParams.assetName = asset.value;
		} else {
			// A null asset clears the filter to empty strings rather than null.
			activity.filterParams.assetId = "";
			activity.filterParams.assetName = "";
		}
	}
}
