/*
 * Opens the shared pick-list screen so the user can set the visit frequency of one route customer.
 * Nothing happens unless the activity is editable.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.lightapp.kehu.view.SelectActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.visit.model.DragListAdapter;

import java.util.ArrayList;

//设置客户拜访频次
class AddRouteVisitFreqPickListener implements DragListAdapter.OnSortClickListener {
    final SeniorVisitAddRouteActivity activity;

    AddRouteVisitFreqPickListener(SeniorVisitAddRouteActivity seniorvisitaddroutemapactivity) {
        activity = seniorvisitaddroutemapactivity;
    }

    @Override
    public void onSortClick(int i) {
        if (activity.editable) {
            // The chosen row and the observer registration are set before launching, so the
            // activity knows which customer an answer applies to. The index i is used on
            // customerList directly.
            activity.selectedPosition = i;
            EventCenter.getInstance().addObserver(activity);
            Intent intent = new Intent(activity.context, SelectActivity.class);
            ArrayList<String> items = new ArrayList<String>();
            // The choices are the values of cycleItems in order, and the customer's current
            // visitFreq is passed as the preselected item. returnTag is passed under "returnTo".
            for (int j = 0; j < activity.cycleItems.size(); j++) {
                items.add(((KeyValueItem) activity.cycleItems.get(j)).getValue());
            }
            intent.putExtra("items", items);
            intent.putExtra("selectedItem", activity.customerList.get(i).visitFreq);
            intent.putExtra("title", activity.context.getString(R.string.visit_freq_title));
            intent.putExtra("returnTo", activity.returnTag);
            activity.context.startActivity(intent);
        }
    }
}
