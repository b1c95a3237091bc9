/*
 * Copies the asset picked in the vertical asset selector into the roster activity's filter, so
 * later filtered loads can read both its id and its name.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.KeyValue;
import com.wellavan.lightapp.kehu.view.CustomerAssetSelectView_vertical;

class AssetSelectListener2 implements CustomerAssetSelectView_vertical.AssetSelectedListener {
	final CustomerRosterActivity activity;

	AssetSelectListener2(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAssetSelected(KeyValue keyValue) {
      // A null selection clears the asset filter to empty strings rather than null, for both the
      // id and the name.
      if (keyValue != null) {
         activity.filter.assetId = keyValue.key;
         activity.filter.assetName = keyValue.value;
      } else {
         activity.filter.assetId = "";
         activity.filter.assetName = "";
      }
   }
}
