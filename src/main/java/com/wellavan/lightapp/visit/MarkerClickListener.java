/*
 * Treats a tapped marker's z-index as its page index, moving the pager there and selecting that
 * page; z-index 600 is skipped, and every tap returns true.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener
{
	final SeniorVisitPlanMapActivity activity;

	MarkerClickListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker)
	{
		int index = marker.getZIndex();
		if (index != 600)
		{
			activity.viewPager.setCurrentItem(index);
			activity.selectPage(index);
		}
		return true;
	}
}
