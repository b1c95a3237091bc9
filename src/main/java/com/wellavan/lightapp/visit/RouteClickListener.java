/*
 * Shows a route from the device's last known position to a tapped plan's location, using
 * coordinates converted through MapUtils. It does nothing until a location is known, or when
 * splitting the plan's location on commas does not give exactly two parts.
 */
package com.wellavan.lightapp.visit;

import com.baidu.mapapi.model.LatLng;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanMapPagerAdapter;

import java.util.ArrayList;

class RouteClickListener implements VisitPlanMapPagerAdapter.OnItemClickListener
{
	final SeniorVisitPlanMapActivity activity;

	RouteClickListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(SeniorVisitInfo plan)
	{
		if (activity.myLocation == null)
		{
			return;
		}

		ArrayList<String> list = new ArrayList<String>();
		CommonUtils.splitInto(plan.location, ',', list);
		if (list.size() != 2)
		{
			return;
		}

		// Each part is parsed as a float and then widened, and a part that cannot be parsed
		// becomes 0, which the positive check below rejects.
		double lat = CommonUtils.parseFloatOr(list.get(0), 0.0F);
		double lng = CommonUtils.parseFloatOr(list.get(1), 0.0F);
		if (lat > 0 && lng > 0)
		{
			double[] myPosition = MapUtils.convertCoord(
					activity.myLocation.getLatitude(),
					activity.myLocation.getLongitude(), LocationInfo.TYPE_D);
			double[] visitPosition = MapUtils.convertCoord(lat, lng,
					LocationInfo.TYPE_D);
			// Shows the route from the current position to the visit location
			MapUtils.showRoute(new LatLng(myPosition[0], myPosition[1]),
					new LatLng(visitPosition[0], visitPosition[1]), activity);
		}
	}
}
