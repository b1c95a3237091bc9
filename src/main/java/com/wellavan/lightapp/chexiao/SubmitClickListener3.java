/*
 * Handles the void confirmation dialog on the sale detail screen. When button1 is pressed, it
 * builds a form from the activity's token, the record id and the record's modifyTime, then shows a
 * progress dialog. It then starts a RequestThread whose result goes to the activity's handler. Any
 * other button does nothing.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.net.RequestThread;
import com.wellavan.lightapp.chexiao.response.VoidSaleOrderRequest;

import java.util.HashMap;

class SubmitClickListener3 implements ConfirmDialog.ButtonClickListener {

    final CXRecordsDetailXSActy activity;

    SubmitClickListener3(CXRecordsDetailXSActy mActivity) {
        activity = mActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1: {
                // The keys use a "data." prefix, and VoidSaleOrderRequest receives the map as it
                // is.
                HashMap<String, String> map = new HashMap<>();
                map.put("data.token", activity.token);
                map.put("data.id", activity.record.id);
                map.put("data.modifyTime", activity.record.modifyTime);
                activity.showProgressDialog("");
                // The request token comes from LoginSettings and is separate from activity.token,
                // which goes into the form.
                String token = LoginSettings.getInstance().getToken(activity.mContext);
                RequestThread requestthread = new RequestThread(activity.handler, new VoidSaleOrderRequest(token, map));
                // The thread is started and not kept, so the reply arrives only through
                // activity.handler.
                requestthread.start();
                break;
            }
            default:
                break;
        }
    }
}
