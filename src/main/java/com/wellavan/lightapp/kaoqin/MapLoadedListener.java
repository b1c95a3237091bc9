/*
 * Once the map has loaded, draws the daka points as overlays and zooms so all of them fit; with a
 * null or empty dakaPoints list the map is left unchanged.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.OverlayManager;

/**
 * 地图加载完成时回调
 *
 */
class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {

	final NewTGangDakaLocationActivity activity;
	
	MapLoadedListener(NewTGangDakaLocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onMapLoaded() {

		if(activity.dakaPoints!=null && activity.dakaPoints.size()>0){
			OverlayManager overlayManager = new DakaOverlayManager(
					this, activity.baiduMap);
			//添加覆盖物到地图
			overlayManager.addToMap();
			//缩放地图以显示全部覆盖物
			overlayManager.zoomToSpan();
		}
	}
}
