/*
 * Fills the route approval detail screen from a server reply posted with what 811. It toggles the
 * edit button, shows any rejection reason, binds the route fields and customer list, and switches
 * between the content and error views. Other message codes are ignored.
 */
package com.wellavan.lightapp.visit;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.request.ApprovalDetailResponse;

/**
 * 消息处理handler
 * 
 */
class ApprovalDetailMessageHandler extends Handler {
    final SeniorVisitApprovalDetailActy activity;

    ApprovalDetailMessageHandler(SeniorVisitApprovalDetailActy activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 811:
                
                this.activity.dismissProgressDialog();
                ApprovalDetailResponse approvalDetailRes = (ApprovalDetailResponse) msg.obj;
                // A code other than "1" shows the error view with the server's errorMessage and
                // hides the content; the bottom layout is left as it was.
                if ("1".equals(approvalDetailRes.code)) {
                    // 是否可编辑：1 可编辑；0 不可编辑
                    if ("1".equals(approvalDetailRes.editable)) {
                        this.activity.editButton.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.editButton.setVisibility(View.GONE);
                    }

                    //驳回原因
                    if("2".equals(approvalDetailRes.status) && !TextUtils.isEmpty(approvalDetailRes.rejectReason)){
                        this.activity.rejectHintView.setText(this.activity.getString(R.string.label_route_rejecthint)+approvalDetailRes.rejectReason);
                        this.activity.rejectHintView.setVisibility(View.VISIBLE);
                    }
                    
                    // routeDetail is kept on the activity, and its customers list becomes
                    // customerList, so later adapter work uses the same route data.
                    this.activity.routeDetail = approvalDetailRes.route;
                    this.activity.routeNameView.setText(this.activity.routeDetail.name);
                    this.activity.descriptionView.setText(this.activity.routeDetail.description);
                    this.activity.remarkView.setText(this.activity.routeDetail.remark);

                    this.activity.customerList = this.activity.routeDetail.customers;
                    this.activity.adapter.setData(this.activity.customerList);
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.errorView.setVisibility(View.GONE);
                    this.activity.bottomLayout.setVisibility(View.VISIBLE);
                    this.activity.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    this.activity.errorView.setVisibility(View.VISIBLE);
                    this.activity.contentLayout.setVisibility(View.GONE);
                    this.activity.errorView.showMessage(approvalDetailRes.errorMessage);
                }
                break;
        }
    }
}
