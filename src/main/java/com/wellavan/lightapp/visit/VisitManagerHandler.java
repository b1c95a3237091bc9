/*
 * Receives the plan-list reply on the UI thread and switches the visit manager screen between its
 * error, empty and content views. A successful reply with resultCode "1" stores the records and
 * items on the activity, attaches cached offline customer data to each record, and feeds the items
 * to the adapter. Any other outcome shows the reply's error text.
 */
package com.wellavan.lightapp.visit;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.request.PlanListResponse;

class VisitManagerHandler extends Handler {
    final SeniorVisitManagerActivity activity;

    VisitManagerHandler(SeniorVisitManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 701://获取巡店计划 response
                // The progress dialog is closed before any branch runs, so it closes on success
                // and on failure alike.
                this.activity.dismissProgressDialog();
                PlanListResponse planListResponse = (PlanListResponse) msg.obj;
                if (planListResponse.isSuccess()) {
                    // A successful call can still carry a missing or non-"1" resultCode; that case
                    // is shown the same way as a failed call.
                    if (planListResponse.resultCode == null || !"1".equals(planListResponse.resultCode)) {
                        // In every branch exactly one of the empty, content and error views ends
                        // up visible.
                        this.activity.emptyView.setVisibility(View.GONE);
                        this.activity.contentView.setVisibility(View.GONE);
                        this.activity.errorView.setVisibility(View.VISIBLE);
                        this.activity.errorView.showError(planListResponse.error);
                    } else {
                        this.activity.visitRecords = planListResponse.visitRecords;
                        this.activity.visitItems = planListResponse.visitItems;
                        // setRecordData is called before the loop below attaches customers to the
                        // records.
                        this.activity.setRecordData(this.activity.visitRecords);
                        // Only the items list decides between the content view and the empty view;
                        // records alone never show content.
                        if (this.activity.visitItems != null && this.activity.visitItems.size() > 0) {
                            // Records and items are walked with the same index, so items must have
                            // at least as many entries as records, and entry i in both must
                            // describe the same visit.
                            for (int i = 0; i < this.activity.visitRecords.size(); i++) {
                                if (!TextUtils.isEmpty(this.activity.visitRecords.get(i).customerId)) {
                                    // Customers are looked up by id in the local offline cache; a
                                    // record with an empty id or no cached customer keeps whatever
                                    // customer it already had.
                                    CustomerInfo customer = OfflineDataCache.getInstance(this.activity.context).getCustomer(this.activity.visitRecords.get(i).customerId);
                                    if (customer != null) {
                                        // The record's customerExtra is copied onto the cached
                                        // customer object, which the record and the item then
                                        // share.
                                        customer.extra = this.activity.visitRecords.get(i).customerExtra;
                                        this.activity.visitRecords.get(i).customer = customer;
                                        ((SeniorVisitInfo) this.activity.visitItems.get(i)).customer = customer;
                                    }
                                }
                            }
                            this.activity.adapter.setData(this.activity.visitItems);
                            this.activity.adapter.notifyDataSetChanged();
                            this.activity.emptyView.setVisibility(View.GONE);
                            this.activity.contentView.setVisibility(View.VISIBLE);
                            this.activity.errorView.setVisibility(View.GONE);
                        } else {
                            this.activity.emptyView.setVisibility(View.VISIBLE);
                            this.activity.contentView.setVisibility(View.GONE);
                            this.activity.errorView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.contentView.setVisibility(View.GONE);
                    this.activity.errorView.setVisibility(View.VISIBLE);
                    this.activity.errorView.showError(planListResponse.error);
                }
                break;
        }
    }

}
