/*
 * Scrolls the plan list over 500 ms by the part of a tapped row that is cut off below the visible
 * area.
 */
package com.wellavan.lightapp.visit;

import android.graphics.Rect;
import android.view.View;

import com.wellavan.lightapp.visit.model.SeniorVisitPlanAdapter;

class ListScrollListener implements SeniorVisitPlanAdapter.PositionListener
{
	final SeniorVisitPlanManagerActivity activity;

	ListScrollListener(SeniorVisitPlanManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(int position)
	{
		int index = position;
		int last = activity.scrollList.getLastVisiblePosition();
		int end = activity.scrollList.getChildCount();
		if (last >= end)
		{
			// Child indexes count only the visible rows, so the index is measured back from the
			// last child: 5 children, last visible 12 and position 10 give 5 - 1 - 2 = 2.
			index = activity.scrollList.getChildCount() - 1
					- (activity.scrollList.getLastVisiblePosition() - position);
		}
		View child = activity.scrollList.getChildAt(index);
		if (child != null)
		{
			Rect rect = new Rect();
			child.getLocalVisibleRect(rect);
			int diff = child.getHeight() - rect.bottom;
			if (diff > 0)
			{
				activity.scrollList.smoothScrollBy(diff, 500);
			}
		}
	}
}
