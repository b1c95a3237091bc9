/*
 * Sizes the activity's timeline line from the processLayout height and the needArrive and
 * needLeave flags, then makes it visible. As a Runnable it reads the height only when it runs, so
 * the result is useful only after layout.
 */
package com.wellavan.lightapp.dms.chepu;

import android.view.View;
import android.widget.RelativeLayout;

import com.welmerex.gaea.client.printer.CommonUtils;

/**
 * 车谱功能菜单布局
 */
class ChepuLayoutUpdater implements Runnable{
	final ChepuProcessSelectActivity activity;

	ChepuLayoutUpdater(ChepuProcessSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Whenever needLeave is true, the height is the layout height minus dipToPxRounded(20f):
		// for example, 600 minus 40 gives 560. Otherwise it is a fixed value: dipToPxRounded of
		// 47f*2 with arrive only, or of 36f with neither.
		int height = activity.processLayout.getHeight();
		int PxVertical;
		if (activity.needArrive && activity.needLeave) {
			PxVertical = height
					- CommonUtils.dipToPxRounded(activity, 20f);
		} else if (activity.needArrive && !activity.needLeave) {
			PxVertical = CommonUtils.dipToPxRounded(activity, 47f * 2);
		} else if (!activity.needArrive && activity.needLeave) {
			PxVertical = height
					- CommonUtils.dipToPxRounded(activity, 20f);
		} else {
			PxVertical = CommonUtils.dipToPxRounded(activity, 36f);
		}
		RelativeLayout.LayoutParams ivParam = (RelativeLayout.LayoutParams) activity.timelineLine
				.getLayoutParams();
		// Existing params are reused and updated; new RelativeLayout params are made only when the
		// line has none.
		if (ivParam == null) {
			ivParam = new RelativeLayout.LayoutParams(
					CommonUtils.dipToPxRounded(activity, 0.5f),
					PxVertical);
		} else {
			ivParam.height = PxVertical;
			ivParam.width = CommonUtils.dipToPxRounded(activity,
					0.5f);
		}
		activity.timelineLine.setLayoutParams(ivParam);
		activity.timelineLine.setVisibility(View.VISIBLE);
	}
}
