/*
 * Opens a nested plan manager when a tapped row of the activity's list holds a VisitDetail. The
 * title and plan date are built from the activity's selected month and day, and the detail's
 * fields go into the intent extras. Its VisitPlan items are copied into SeniorVisitInfo objects
 * and sent as a list. Rows of any other type are ignored.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitDetail;
import com.wellavan.lightapp.visit.model.VisitPlan;

import java.util.ArrayList;

class PlanItemClickListener implements AdapterView.OnItemClickListener
{
	final SeniorVisitPlanManagerActivity activity;

	PlanItemClickListener(SeniorVisitPlanManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object obj = activity.listView.getAdapter().getItem(position);
		if (obj instanceof VisitDetail)
		{
			// The title joins address, month, month label, day, day label and plan label with no
			// separators.
			VisitDetail detail = (VisitDetail) obj;

			// 查看拜访计划
			String title = detail.address
					+ activity.dateInfo.getDate().month
					+ activity.getString(R.string.month)
					+ activity.dateInfo.getDate().day
					+ activity.getString(R.string.day_2)
					+ activity.getString(R.string.plan);
			// The new screen is this same activity class, flagged with isSub and started for a
			// result under request code 202.
			Intent intent = new Intent(activity.context,
					SeniorVisitPlanManagerActivity.class);
			intent.putExtra("isSub", true);
			intent.putExtra("title", title);
			intent.putExtra("userId", detail.name);
			intent.putExtra("username", detail.address);
			intent.putExtra("cycleNum", detail.id);
			intent.putExtra("plandate",
					activity.dateInfo.getDate().month
							+ activity.getString(R.string.month)
							+ activity.dateInfo.getDate().day
							+ activity.getString(R.string.day_2)
					);
			intent.putExtra("date", activity.selectedDate);
			// pos is sent as position - 1, shifted by one from the clicked list position.
			intent.putExtra("pos", position - 1);
			intent.putExtra("ischexiao", activity.canRevoke);
			ArrayList<SeniorVisitInfo> arrayList = new ArrayList<SeniorVisitInfo>(
					0);

			for (int i = 0; i < detail.items.size(); i++)
			{
				VisitPlan v = detail.items.get(i);
				// Only the fields below are copied, with userName taken from the detail; fields
				// such as tradeInfo and sortKey are left unset on these copies.
				SeniorVisitInfo s = new SeniorVisitInfo();
				s.id = v.id;
				s.userName = detail.name;
				s.cmId = v.cmId;
				s.cycleNum = v.cycleNum;
				s.planType = v.planType;
				s.status = v.status;
				s.editFlag = v.editFlag;
				s.approvalStatus = v.approvalStatus;
				s.startTime = v.startTime;
				s.endTime = v.endTime;
				s.location = v.location;
				s.radius = v.radius;
				s.remark = v.remark;
				s.createTime = v.createTime;
				arrayList.add(s);
			}
			intent.putExtra("list", arrayList);
			activity.startActivityForResult(intent, 202);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}
	}
}
