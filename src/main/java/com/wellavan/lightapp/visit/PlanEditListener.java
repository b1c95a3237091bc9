/*
 * Opens the plan editor in modify mode for a tapped plan, passing the plan and the activity's
 * canRevoke flag under request code 204.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.SeniorVisitPlanAdapter;

class PlanEditListener implements SeniorVisitPlanAdapter.ItemListener
{
	final SeniorVisitPlanManagerActivity activity;

	PlanEditListener(SeniorVisitPlanManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(SeniorVisitInfo plan)
	{
		// indexOf uses equals, so the first equal plan wins and a plan not in the list gives -1.
		activity.editIndex = activity.plans.indexOf(plan);
		Intent intent = new Intent(activity.context,
				SeniorVisitNewPlanActivity.class);
		intent.putExtra("info", plan);
		intent.putExtra("isModify", true);
		intent.putExtra("ischexiao", activity.canRevoke);

		activity.startActivityForResult(intent, 204);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
