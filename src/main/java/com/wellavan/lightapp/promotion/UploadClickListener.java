/*
 * Handles a click on a promotion row's operation icon by opening CustomFormActivity for that
 * promotion, passing the function, activity, visit and customer details from the owning activity.
 */
package com.wellavan.lightapp.promotion;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.promotion.adapter.PromotionAdapter;
import com.wellavan.lightapp.promotion.model.Promotion;
import com.wellavan.lightapp.visit.CustomFormActivity;

class UploadClickListener implements PromotionAdapter.ItemClickListener {
    final SalePromotionActivity activity;

    UploadClickListener(SalePromotionActivity outer){
        super();
        activity = outer;
    }
			
	@Override
	public void onClick(View v) {
		// The tag is the row's Promotion, set in PromotionAdapter.getView; it is kept so
		// onActivityResult can update that row.
		activity.selectedItem = (Promotion)v.getTag();
		Intent intent = new Intent(activity,CustomFormActivity.class);
		intent.putExtra("funcname",activity.mContext.getString(R.string.promotion_str_upload));
		intent.putExtra("funcid", activity.selectedItem.funcId);
		intent.putExtra("activityid", activity.selectedItem.activityId);
		intent.putExtra("activityname", activity.selectedItem.activityName);
		intent.putExtra("visitid", activity.visitId);//最后visitid
		intent.putExtra("cmId", activity.customerId);
		intent.putExtra("cmName", activity.customerName);
		intent.putExtra("cmLocation", activity.customerLocation);
		intent.putExtra("iscuxiao", true);
		intent.putExtra("executed", activity.selectedItem.isExecuted);
		intent.putExtra("functionisOnce", activity.onceFlag);
		intent.putExtra("isFinishLeave", activity.isFinishLeave);
		// Request code 216 must match the check in SalePromotionActivity.onActivityResult, or the
		// row is not updated after the upload.
		activity.startActivityForResult(intent, 216);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
