/*
 * Copies the customer selection view's current choices into the activity's customer list whenever
 * the selection changes, then redraws the route list.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.BaseSelectMultView;

import java.util.ArrayList;

/**
 * 客户选择监听
 * 
 */
class AddRouteMultSelectListener implements BaseSelectMultView.OnSelectChangeListener {
    final SeniorVisitAddRouteActivity activity;

    AddRouteMultSelectListener(SeniorVisitAddRouteActivity seniorvisitaddroutemapactivity) {
        activity = seniorvisitaddroutemapactivity;
    }
    
    @Override
    public void onSelectChanged(int i) {
        // The index argument is unused, and the whole selection is read again each time. A null
        // selection becomes a new empty list, so this method never leaves customerList null.
        if((ArrayList<CustomerInfo>)activity.customerSelectView.getSelectedList() != null){
        	activity.customerList = (ArrayList<CustomerInfo>)activity.customerSelectView.getSelectedList();
        }else{
        	activity.customerList = new ArrayList<CustomerInfo>();
        }
        activity.adapter.setData(activity.customerList);
        activity.adapter.notifyDataSetChanged();
    }
}
