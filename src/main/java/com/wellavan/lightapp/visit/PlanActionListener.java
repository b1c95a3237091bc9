/*
 * Handles the three row actions of the map screen's plan list: detail opens the customer screen,
 * edit opens the plan editor for a result, and delete asks for confirmation.
 */
package com.wellavan.lightapp.visit;

import android.app.Activity;
import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanListAdapter;

import java.util.HashMap;

class PlanActionListener implements VisitPlanListAdapter.OnVisitActionListener
{
	final SeniorVisitPlanMapActivity activity;

	PlanActionListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDetailClick(SeniorVisitInfo plan)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tradeType", plan.tradeInfo.tradeType);
		Intent intent = new Intent(activity, CRCDetailsActivity.class);
		intent.putExtra("cmId", plan.cmId);
		intent.putExtra("jsonhashmap", map);
		// Launched through the activity's context field, which the cast below requires to be an
		// Activity.
		activity.context.startActivity(intent);
		((Activity) activity.context).overridePendingTransition(
				R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void onEditClick(SeniorVisitInfo plan, int position)
	{
		// Only plans with editFlag "1" and status "0" can be edited; any other value, null
		// included, returns with no effect.
		if (!"1".equals(plan.editFlag) || !"0".equals(plan.status))
		{
			return;
		}
		activity.selectedIndex = position;
		Intent intent = new Intent(activity.context,
				SeniorVisitNewPlanActivity.class);
		intent.putExtra("info", plan);
		intent.putExtra("isModify", true);
		intent.putExtra("ischexiao", activity.canRevoke);
		activity.startActivityForResult(intent, 204);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	public void onDeleteClick(SeniorVisitInfo plan, int position)
	{
		// 删除
		activity.selectedIndex = position;
		// The index and plan are kept for the delete dialog, whose button1 runs deletePlan;
		// nothing is removed at this point.
		activity.selectedPlan = plan;
		activity.deleteDialog.setMessage(activity
				.getString(R.string.delete_visit_plan_aks));
		activity.deleteDialog.show();
	}
}
