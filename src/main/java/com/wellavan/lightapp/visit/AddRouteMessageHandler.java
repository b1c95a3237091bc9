/*
 * Handles two server replies posted to the add-route screen: the result of saving a route (what
 * 802) and the visit-frequency cycle configuration (what 807). Each first dismisses the progress
 * dialog; other message codes are ignored.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.visit.request.CycleConfigResponse;
import com.wellavan.lightapp.visit.request.SaveRouteResponse;

/**
 * 消息处理
 * 
 */
class AddRouteMessageHandler extends Handler {
    final SeniorVisitAddRouteActivity activity;

    AddRouteMessageHandler(SeniorVisitAddRouteActivity seniorvisitaddroutemapactivity) {
        super();
        activity = seniorvisitaddroutemapactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 802: 
                activity.dismissProgressDialog();
                SaveRouteResponse res = (SaveRouteResponse) msg.obj;
                // Only a valid response with code "1" counts as saved. A null response shows
                // nothing, and an invalid non-null one shows its errorMessage.
                if (res != null && res.isValid()) {
                    if ("1".equals(res.code)) {
                        activity.isSaved = true;

                        CustomerToast.showToastWithDuration(activity.context,
                                activity.getString(R.string.save_success),
                                Toast.LENGTH_SHORT);
                        Intent intent = new Intent();
                        // The server-assigned code, status and id are copied into the activity's
                        // route, which is returned under the "route" extra; if either route is
                        // null, the activity finishes with an empty intent.
                        if (res.route != null && activity.route != null) {
                            activity.route.code = res.route.code;
                            activity.route.status = res.route.status;
                            activity.route.id = res.route.id;
                            intent.putExtra("route", activity.route);
                        }
                        activity.finishWithResult(intent);
                    } else {
                        // The default text is the failure label plus the code, so code "3" gives
                        // the label followed by "：3". A non-null server message replaces this text
                        // entirely.
                        String strDesc = activity.getString(R.string.save_failure)
                                + "：" + res.code;
                        if(res.message!=null){
                            strDesc = res.message;
                        }
                        CustomerToast.showToastWithDuration(activity.context, strDesc,
                            Toast.LENGTH_SHORT);
                    }
                } else {
                    if (res != null) {
                        CustomerToast.showToast(activity.context, res.errorMessage);
                    }
                }

                break;
            case 807: 
                activity.dismissProgressDialog();
                CycleConfigResponse configRes = (CycleConfigResponse) msg.obj;
                // freWeek and cycleTimes are stored only on code "1", and the adapter gets a cycle
                // item only when the stored flag is also "1".
                if ("1".equals(configRes.code)) {
                    activity.cycleFlag = configRes.freWeek;
                    activity.cycleItems = configRes.cycleTimes;
                    
                    if ("1".equals(activity.cycleFlag)) {
                        try {
                            // 取第一个启用的频次，没有则为null
                            KeyValueItem item = null;
                            // Example: items disabled A, enabled B, enabled C select B; with none
                            // enabled, the adapter receives null. Any exception in this block is
                            // caught and ignored.
                            for (int i = 0; i < activity.cycleItems.size(); i++) {
                                KeyValueItem candidate = (KeyValueItem) activity.cycleItems.get(i);
                                if (candidate.getEnabled()) {
                                    item = candidate;
                                    break;
                                }
                            }

                            activity.adapter.setCycleItem(true, item);
                            activity.adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
        }
    }
}
