/*
 * Handles the filter edit screen's two network results on the handler's thread. Message 19 carries
 * an AreaListResponse that replaces the selected and unselected field lists and the adapter's
 * rows. Message 20 carries a SaveResponse that, on result "1", returns the selected fields to the
 * caller. Both paths first dismiss the progress dialog, and a null or failed response only shows a
 * timeout toast.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.FilterField;
import com.wellavan.lightapp.kehu.api.AreaListResponse;
import com.wellavan.lightapp.kehu.api.SaveResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

class FilterEditHandler extends Handler{
	
	final CMFilterEditActivity activity;
	
	FilterEditHandler(CMFilterEditActivity a){
		activity=a;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 19:
			activity.dismissProgressDialog();
			AreaListResponse resp=(AreaListResponse)msg.obj;
			// A null response, or one whose isSuccessWithLists() is false, keeps the current lists
			// and only shows a timeout toast.
			if(resp==null || !resp.isSuccessWithLists()){
				Toast.makeText(activity, activity.getString(R.string.connect_timeout),Toast.LENGTH_SHORT).show();
			}else{
				activity.unselectedItems = resp.unselectedItems;
				activity.selectedItems = resp.selectedItems;

				// The displayed list is rebuilt as selected fields followed by unselected ones,
				// the same order the toggle and swipe listeners keep.
				activity.displayItems = new ArrayList<FilterField>();
				activity.displayItems.addAll(activity.selectedItems);
				activity.displayItems.addAll(activity.unselectedItems);
				activity.adapter.setItems(activity.displayItems);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 20:
			activity.dismissProgressDialog();
			SaveResponse resp1=(SaveResponse)msg.obj;
			if(resp1==null || !resp1.isSuccess()){
				Toast.makeText(activity, activity.getString(R.string.connect_timeout),Toast.LENGTH_SHORT).show();
			}else{
				// Any other result leaves the screen open with no message.
				if("1".equals(resp1.result)){
					CustomerToast.showToastWithDuration(activity,activity.getString(R.string.save_success), Toast.LENGTH_SHORT);
					Intent intent=new Intent();


					//商圈字段拆分为 tradingarea_big 和 tradingarea_nomal 两个字段
					for(int i=0;activity.selectedItems!= null && i< activity.selectedItems.size();i++){
						FilterField field=activity.selectedItems.get(i);
						if("tradingarea".equals(field.key)){
							field.code="I";
							field.key = "tradingarea_big";

							FilterField fieldExt = new FilterField();
							fieldExt.code="J";
							fieldExt.key="tradingarea_nomal";
							fieldExt.label=activity.mContext.getString(R.string.cm_str_tradingarea);
							activity.selectedItems.add(i+1,fieldExt);
							break;
						}
					}
					intent.putExtra("selectedItems", activity.selectedItems);
					activity.back(intent);
				}
			}

			break;
		default:
			break;
		}
	}

}
