/*
 * Acts on the outcome of saving a sales order, which arrives as a message carrying a SaveResult.
 * On success with result code "1" it clears the order's cached data and closes or redirects
 * screens according to the activity's finishAfterSave flag. Any other outcome hides the progress
 * dialog, re-enables the save button and shows the returned message.
 */
package com.wellavan.lightapp.salesJP;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;

class SalesInfoHandler extends Handler {

	final SalesInfoActivityJP activity;
	
	SalesInfoHandler(SalesInfoActivityJP activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		case 1008: // 保存结果
			// The cast assumes a message with this code always carries a SaveResult in obj; any
			// other object throws ClassCastException.
			com.wellavan.lightapp.salesJP.protocol.response.SaveResult result = (com.wellavan.lightapp.salesJP.protocol.response.SaveResult)msg.obj;
			if(result.isSuccess()){
				if(result.resultCode != null && "1".equals(result.resultCode)){
					activity.dismissProgressDialog();
					// 清除缓存
					JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.cacheId);
					JxcCache.getInstance(activity.mContext).deleteCmCache(activity.cacheId);
					if (activity.finishAfterSave){
						EventBus.getInstance().post(EventType.JP);
						activity.showToast(activity.getString(R.string.save_success));
						// 关闭开单详情和购物车页面
						List<Class> cList = new ArrayList<Class>();
						cList.add(SalesDetailActivityJP.class);
						cList.add(SalesCartActivityJP.class);
						EventBus.getInstance().post("close_activity", null, cList);
						activity.finish();
					}
					else{
						// The list is reinitialised so that it includes the new order before the
						// detail and cart screens are closed.
						EventBus.getInstance().post("reinit_activity", null, SalesListActivityJP.class);
						
						List<Class> cList = new ArrayList<Class>();
						cList.add(SalesDetailActivityJP.class);
						cList.add(SalesCartActivityJP.class);
						EventBus.getInstance().post("close_activity", null, cList);
						
						// The list is started only when it is not already running, so a second
						// copy is never stacked.
						if (!ExmobiApp.isActivityRunning(SalesListActivityJP.class.getName())) {
							Intent intent2 = new Intent(activity.mContext, SalesListActivityJP.class);
							activity.startActivity(intent2);
						}
						
						// 打开刚保存的单据详情
						intent = new Intent(activity.mContext, SalesDetailActivityJP.class);
						intent.putExtra("salesId", result.salesId);
						intent.putExtra("picPaths", activity.picPaths);
						activity.startActivity(intent);
						activity.finish();
					}
				}
				else{
					// The success flag is set but the result code is not "1", so the save was
					// refused and the button is enabled again.
					activity.dismissProgressDialog();
					activity.saveButton.setEnabled(true);
					CustomerToast.showToastWithDuration(activity, result.message, Toast.LENGTH_SHORT);
				}
			}
			else{
				activity.dismissProgressDialog();
				activity.saveButton.setEnabled(true);
				CustomerToast.showToast(activity.mContext, result.errorMessage);
			}	
			break;
		}
    };
}
