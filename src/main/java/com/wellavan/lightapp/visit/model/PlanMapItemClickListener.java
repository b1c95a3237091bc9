/*
 * Handles the main action button of a map page. An unvisited visit of type "1" or "3" becomes the
 * adapter's selection and goes either to the adapter's select listener or to the visit process
 * selection screen; every other visit opens the visit record detail screen. Both screens are
 * started for a result from the adapter's context, which must therefore be an Activity.
 */
package com.wellavan.lightapp.visit.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.visit.SeniorVisitProcessSelectActivity;
import com.wellavan.lightapp.visit.SeniorVisitRecordDetailActivity;

class PlanMapItemClickListener implements View.OnClickListener {
    final VisitPlanMapPagerAdapter adapter;
    final SeniorVisitInfo visitInfo;

    PlanMapItemClickListener(VisitPlanMapPagerAdapter vpmpa, SeniorVisitInfo i) {
        adapter = vpmpa;
        visitInfo = i;
    }

    public void onClick(View view) {
        // visitStatus "0" with visitType "1" or "3" is the only combination that starts a visit;
        // for example, type "2" always takes the detail branch, whatever its status.
        if (("1".equals(visitInfo.visitType)
                || "3".equals(visitInfo.visitType)) && "0".equals(visitInfo.visitStatus)) {// 未拜访的拜访计划或路线拜访
            // Set before either sub-path, so adapter.selected holds the last visit clicked in this
            // branch.
            adapter.selected = visitInfo;
            // A registered select listener replaces the default navigation entirely, and no intent
            // is built.
            if (adapter.selectListener != null) {
                adapter.selectListener.onClick(adapter.selected);
            } else {
                Intent intent = new Intent(adapter.context,
                        SeniorVisitProcessSelectActivity.class);
                // If any of these five customer fields is missing, the whole customerInfo is
                // replaced by one built from the visit's own fields, and the replacement stays on
                // visitInfo for later clicks.
                if (visitInfo.customerInfo == null
                        || visitInfo.customerInfo.cmId == null
                        || visitInfo.customerInfo.cmName == null
                        || visitInfo.customerInfo.tradeType == null
                        || visitInfo.customerInfo.address == null) {// customerInfo不完整时用拜访信息补全
                    CustomerInfo navigetorCustomer = new CustomerInfo();
                    navigetorCustomer.cmId = visitInfo.cmId;
                    navigetorCustomer.cmName = visitInfo.cmName;
                    navigetorCustomer.tradeType = visitInfo.tradeType;
                    navigetorCustomer.address = visitInfo.address;
                    visitInfo.customerInfo = navigetorCustomer;// 用来传递cusotmerInfo
                }
                intent.putExtra("customerInfo", visitInfo.customerInfo);
                intent.putExtra("visitId", visitInfo.visitId);
                // routeId is sent only when non-empty, so the receiver finds it absent rather than
                // blank.
                if (!TextUtils.isEmpty(visitInfo.routeId))
                    intent.putExtra("routeId", visitInfo.routeId);
                intent.putExtra("visitStatus", visitInfo.visitStatus);
                intent.putExtra("visitor", visitInfo.visitor);
                intent.putExtra("isFinished", visitInfo.isFinished);
                intent.putExtra("visitType", visitInfo.visitType);
                intent.putExtra("ischexiao", adapter.canRevoke);
                ((Activity) adapter.context).startActivityForResult(intent,
                        102);
                ((Activity) adapter.context).overridePendingTransition(
                        R.anim.slide_right_in, R.anim.slide_left_out);
            }
        } else {// 已办
            Intent intent = new Intent(adapter.context,
                    SeniorVisitRecordDetailActivity.class);
            intent.putExtra("seniorVisitInfo", visitInfo);
            intent.putExtra("editable", true);
            intent.putExtra("canViewCM", true);
            intent.putExtra("ischexiao", adapter.canRevoke);
            ((Activity) adapter.context).startActivityForResult(intent,
                    211);
            ((Activity) adapter.context).overridePendingTransition(
                    R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
