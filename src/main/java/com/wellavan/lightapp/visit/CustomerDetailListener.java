/*
 * Opens the customer detail screen for a tapped plan, passing the plan's customer id and a
 * one-entry map holding its trade type, then plays a slide transition.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.SeniorVisitPlanAdapter;

import java.util.HashMap;

class CustomerDetailListener implements SeniorVisitPlanAdapter.ItemListener
{
	final SeniorVisitPlanManagerActivity activity;

	CustomerDetailListener(SeniorVisitPlanManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(SeniorVisitInfo plan)
	{
		// A plan without tradeInfo throws a NullPointerException here; the map travels as a
		// Serializable extra under "jsonhashmap".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tradeType", plan.tradeInfo.tradeType);
		Intent intent = new Intent(activity.context, CRCDetailsActivity.class);
		intent.putExtra("cmId", plan.cmId);
		intent.putExtra("jsonhashmap", map);
		activity.startActivity(intent);
		// Called right after startActivity so the slide animation applies to this launch.
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
