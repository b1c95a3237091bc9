/*
 * Registers the asset-select plugin with EventCenter and then opens AssetsSelectActivity, passing
 * the plugin's return token as "returnto". The selection result can then be matched back to that
 * plugin.
 */
package com.wellavan.h5.assets;

import android.content.Intent;

import com.wellavan.lightapp.assetinspect.AssetsSelectActivity;
import com.wellavan.lightapp.view.event.EventCenter;

class AssetsSelectTask implements Runnable{

	final WqAssetsSelect selectPlugin;
	AssetsSelectTask(WqAssetsSelect selectPlugin){
		this.selectPlugin = selectPlugin;
	}
	
	@Override
	public void run() {
		EventCenter.getInstance().addObserver(selectPlugin);
		Intent intent = new Intent(selectPlugin.activity,AssetsSelectActivity.class);
		intent.putExtra("returnto", selectPlugin.returnToken);
		selectPlugin.activity.startActivity(intent);
	}

}
