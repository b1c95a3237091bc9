/*
 * Once the map has loaded, adds the activity's overlay plans to it through a PlanOverlayManager
 * and zooms to fit them; a null or empty plan list draws nothing.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.OverlayManager;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback
{
	final SeniorVisitPlanMapActivity activity;

	MapLoadedListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMapLoaded()
	{
		if (activity.overlayPlans != null && activity.overlayPlans.size() > 0)
		{
			OverlayManager manager = new PlanOverlayManager(this, activity.baiduMap);
			manager.addToMap();
			manager.zoomToSpan();
		}
	}
}
