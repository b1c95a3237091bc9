/*
 * Processes server replies for the map screen: what 701 carries a plan list and 704 a reply to a
 * plan change. A list reply replaces allPlans, keeps only plans with a comma in their location as
 * map plans, sorts them, redraws the markers and refreshes whichever adapter the mode uses, then
 * reselects the current page. A change reply removes the selected row from the map plans and
 * refreshes the same adapter.
 */
package com.wellavan.lightapp.visit;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.visit.request.PlanListResponse;
import com.wellavan.lightapp.visit.request.PlanModifyResponse;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

import java.util.ArrayList;
import java.util.Collections;

class PlanListHandler extends Handler
{
	final SeniorVisitPlanMapActivity activity;

	PlanListHandler(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 701:
			activity.dismissProgressDialog();
			PlanListResponse response = (PlanListResponse) msg.obj;
			String requireDataFail = activity
					.getString(R.string.rquire_data_failure);
			if (response.message != null && response.message.length() > 0)
			{
				requireDataFail = response.message;
			}
			if (response.isSuccess())
			{
				// A successful response still needs code "1"; any other code, null included, shows
				// a generic toast and returns without touching the lists.
				if (response.code == null || !"1".equals(response.code))
				{
					CustomerToast.showToastWithDuration(activity,
							activity.getString(R.string.getdata_fail_2),
							Toast.LENGTH_SHORT);
					return;
				}

				ArrayList<SeniorVisitInfo> response2 = response.plans;
				// The existing list is cleared and refilled rather than replaced, so other
				// references to allPlans see the new contents.
				if (activity.allPlans == null)
				{
					activity.allPlans = new ArrayList<SeniorVisitInfo>();
				}
				else
				{
					activity.allPlans.clear();
				}
				activity.allPlans.addAll(response2);
				activity.mapPlans.clear();
				for (int i = 0; i < response2.size(); i++)
				{
					SeniorVisitInfo plan = response2.get(i);
					if (!TextUtils.isEmpty(plan.location)
							&& plan.location.contains(","))
					{
						activity.mapPlans.add(plan);
					}
				}
				Collections.sort(activity.mapPlans, new PlanComparator(this));
				// Old markers are cleared before addMarkers so that a reload does not stack a
				// second set on the map.
				activity.baiduMap.clear();
				activity.addMarkers();
				if ("planManage".equals(activity.mode))
				{
					activity.listAdapter.setVisitPlans(activity.mapPlans);
					activity.listAdapter.notifyDataSetChanged();
				}
				else
				{
					activity.pagerAdapter.setVisits(activity.mapPlans);
					activity.pagerAdapter.notifyDataSetChanged();
				}
				activity.viewPager.setCurrentItem(activity.currentIndex);
				activity.selectPage(activity.currentIndex);
			}
			else
			{
				CustomerToast.showToast(activity.context,
						response.errorMessage);
			}
			break;
		case 704:
			activity.dismissProgressDialog();
			PlanModifyResponse response1 = (PlanModifyResponse) msg.obj;
			String requireDataFail1 = activity
					.getString(R.string.rquire_data_failure);
			if (response1.message != null && response1.message.length() > 0)
			{
				requireDataFail1 = response1.message;
			}
			if (response1.isSuccess())
			{
				if (response1.code == null || !"1".equals(response1.code))
				{
					CustomerToast.showToastWithDuration(activity.context,
							requireDataFail1, Toast.LENGTH_SHORT);
					return;
				}

				// -1 means no row is selected; nothing is removed then, but the adapter is still
				// refreshed.
				if (activity.selectedIndex != -1)
				{
					// remove(int) works by index, so selectedIndex must be a position in mapPlans
					// as the adapter shows it.
					activity.mapPlans.remove(activity.selectedIndex);
					activity.pendingRefresh = true;
					activity.selectedPlan = null;
				}
				if ("planManage".equals(activity.mode))
				{
					activity.listAdapter.setVisitPlans(activity.mapPlans);
					activity.listAdapter.notifyDataSetChanged();
				}
				else
				{
					activity.pagerAdapter.setVisits(activity.mapPlans);
					activity.pagerAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				CustomerToast.showToast(activity.context,
						response1.errorMessage);
			}
			break;
		default:
			break;
		}
	}
}
