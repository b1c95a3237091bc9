/*
 * Turns the result of a promotion request into list and view state on the owning activity, acting
 * only on message code 710 and ignoring any other. For that code the progress dialog and refresh
 * header are always closed first. Only a successful result with responseCode "1" replaces the
 * activity's list and cache file path. Every other outcome keeps a non-empty list already shown,
 * and otherwise shows a message or an error in the no-network view.
 */
package com.wellavan.lightapp.promotion;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.request.VisitSyncResponse;

class ResultHandler extends Handler {
    final SalePromotionActivity activity;

    ResultHandler(SalePromotionActivity outer){
        super();
        activity = outer;
    }
			
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 710:
			activity.dismissProgressDialog();
			activity.listView.onRefreshComplete("");
			VisitSyncResponse result = (VisitSyncResponse)msg.obj;
			// Fallback text, used when the result carries an empty or null message.
			String msgText = activity.getString(R.string.rquire_data_failure);
			if(null!=result.message&&result.message.length()>0){
				msgText=result.message;
			}
			if(result.isSuccess()){//成功
				if(result.responseCode!=null&&"1".equals(result.responseCode)){//刷新成功
					// The activity's list reference is swapped, not refilled; the adapter only
					// follows it in the non-empty branch.
					activity.activityList  = result.promotions;
					activity.cacheFilePath = result.savedFilePath;
					if(activity.activityList.size()==0){//空
						activity.listView.setVisibility(View.GONE);
						activity.noNetView.showMessage(activity.mContext.getString(R.string.promotion_str_noactivity));
						activity.noNetView.setVisibility(View.VISIBLE);
					}else{
						activity.adapter.updateItems(activity.activityList);
						activity.listView.setVisibility(View.VISIBLE);
						activity.noNetView.setVisibility(View.GONE);
					}
				}else{//刷新失败
					if(activity.activityList.size()>0){//有缓存数据展示缓存
						activity.listView.setVisibility(View.VISIBLE);
						activity.noNetView.setVisibility(View.GONE);
					}else{
						activity.noNetView.showMessage(msgText);
						activity.listView.setVisibility(View.GONE);
						activity.noNetView.setVisibility(View.VISIBLE);
					}
				}
			}else{
				if(activity.activityList.size()>0){//有缓存数据展示缓存
					activity.listView.setVisibility(View.VISIBLE);
					activity.noNetView.setVisibility(View.GONE);
				}else{
					activity.listView.setVisibility(View.GONE);
					activity.noNetView.setVisibility(View.VISIBLE);
					activity.noNetView.showError(result.resultCode);
				}
			}
			break;

		default:
			break;
		}
	}

}
