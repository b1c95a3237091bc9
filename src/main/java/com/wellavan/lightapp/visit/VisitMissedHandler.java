/*
 * Handles two server replies for the missed-visit screen on the UI thread: 708 for saving the
 * record and 709 for loading feedback options. A successful save queues an upload task built from
 * the activity's record, tenant, customer and upload data, starts UpLoadService, reports success
 * and goes back. The 709 reply joins the feedback titles into one string for feedbackSelectView.
 * Both cases close the progress dialog first and show the shared alertDialog when the call itself
 * fails.
 */
package com.wellavan.lightapp.visit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.welmerex.upload.UpLoadService;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.visit.model.VisitFeedback;
import com.wellavan.lightapp.visit.request.ApproveRecordResponse;
import com.wellavan.lightapp.visit.request.SaveVisitResponse;

import java.util.Iterator;

class VisitMissedHandler extends Handler {

    final SeniorVisitMissedActivity activity;

    VisitMissedHandler(SeniorVisitMissedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 708://暂存巡店记录
                this.activity.dismissProgressDialog();
                SaveVisitResponse saveVisitResponse = (SaveVisitResponse) msg.obj;
                // isSuccess() covers the call itself, while resultCode "1" is the server's
                // acceptance; any other code shows the server's message as a toast.
                if (saveVisitResponse.isSuccess()) {
                    if ("1".equals(saveVisitResponse.resultCode)) {
                        CustomerUploadParam param = new CustomerUploadParam();
                        // The tenant id is read from login settings at save time, not taken from
                        // the activity.
                        String tenantId = LoginSettings.getInstance().getTenantId(this.activity);
                        param.recordId = this.activity.recordId;
                        param.tenantId = tenantId;
                        param.uploadData = this.activity.uploadData;
                        param.customerId = this.activity.customerId;
                        // appType takes one of two fixed values, depending on whether the screen
                        // was opened as a manager; businessType is always the same fixed value.
                        String actor = this.activity.isManager ? "6348961129055486481" : "6236314140056018231";
                        param.appType = actor;
                        param.businessType = "7452503564606001852";
                        // The task is queued before the service starts. The upload runs outside
                        // this handler, so success is reported once the save is accepted, not once
                        // the upload ends.
                        this.activity.uploadManager.addTask(param);
                        Intent uploadService = new Intent("android.intent.action.RUN");
                        uploadService.setClass(this.activity, UpLoadService.class);
                        this.activity.startService(uploadService);
                        CustomerToast.showToastWithDuration(this.activity, this.activity.getString(R.string.save_success), Toast.LENGTH_SHORT);
                        // The caller gets isModify=true with RESULT_CANCELED before this screen goes
                        // back.
                        Intent backIntent = new Intent();
                        backIntent.putExtra("isModify", true);
                        this.activity.setResult(Activity.RESULT_CANCELED, backIntent);
                        this.activity.back();
                    } else {
                        String result = saveVisitResponse.message;
                        // A null, empty or blank server message falls back to the generic
                        // save-failure string.
                        if (null == result || result.trim().length() == 0) {
                            result = this.activity.getString(R.string.save_failure);
                        }
                        CustomerToast.showToastWithDuration(this.activity, result, Toast.LENGTH_SHORT);
                    }
                } else {
                    // A failed call shows the alert dialog instead of a toast.
                    this.activity.alertDialog.setMessage(this.activity.getString(R.string.save_failure));
                    this.activity.alertDialog.show();
                }
                break;
            case 709:
                this.activity.dismissProgressDialog();
                ApproveRecordResponse approveRecordResponse = (ApproveRecordResponse) msg.obj;
                if (approveRecordResponse.isSuccess()) {
                    String result = approveRecordResponse.resultCode;
                    // feedbackList is replaced with the reply's items even when resultCode is not
                    // "1".
                    this.activity.feedbackList = approveRecordResponse.items;
                    String visitResult = "";
                    if ("1".equals(result)) {
                        // Titles are joined with "#": titles "A" and "B" give "#A#B", which is
                        // trimmed below to "A#B", and an empty list leaves "".
                        Iterator iterator = this.activity.feedbackList.iterator();
                        //拼接成字符串
                        while (iterator.hasNext()) {
                            VisitFeedback feedback = (VisitFeedback) iterator.next();
                            visitResult = visitResult + "#" + feedback.title;
                        }
                        //去掉最开始的#
                        if (visitResult.startsWith("#")) {
                            visitResult = visitResult.substring(1);
                        }
                        //设置到布局显示
                        this.activity.feedbackSelectView.setSelectItem(visitResult);
                        // VisitMissedSelectListener sets showAfterLoad to true; while it is true,
                        // the popup opens as soon as the options arrive.
                        if (this.activity.showAfterLoad) {
                            this.activity.feedbackSelectView.showPopup();
                        }
                    } else {
                        String displayResult = approveRecordResponse.message;
                        if (null == displayResult || displayResult.trim().length() == 0) {
                            // A blank message falls back to the connect-timeout string, the same
                            // text a failed call shows below.
                            displayResult = this.activity.getString(R.string.connect_timeout);
                        }
                        CustomerToast.showToastWithDuration(this.activity, displayResult, Toast.LENGTH_SHORT);
                    }
                } else {
                    this.activity.alertDialog.setMessage(this.activity.getString(R.string.connect_timeout));
                    this.activity.alertDialog.show();
                }
                break;
        }
    }

}
