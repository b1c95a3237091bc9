/*
 * Applies a drag-and-drop reorder of the route's customers by moving the dragged item within the
 * activity's customer list and then rebinding the adapter.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.visit.draglistview.DragSortListView;

/**
 * 拖动排序监听
 * 
 */
class AddRouteDragListener implements DragSortListView.DropListener {
    final SeniorVisitAddRouteActivity activity;

    AddRouteDragListener(SeniorVisitAddRouteActivity seniorvisitaddroutemapactivity) {
        activity = seniorvisitaddroutemapactivity;
    }

    @Override
    public void drop(int i, int j) {
        // Dropping onto the same slot changes nothing. Example: with list A,B,C, drop(0,2) removes
        // A to give B,C, then inserts at 2 to give B,C,A.
        if(i!=j){
        CustomerInfo sortItem = (CustomerInfo) activity.adapter.getItem(i);
        
        activity.customerList.remove(sortItem);
        activity.customerList.add(j, sortItem);
        activity.adapter.setData(activity.customerList);
        activity.adapter.notifyDataSetChanged();
        }
    }
}
