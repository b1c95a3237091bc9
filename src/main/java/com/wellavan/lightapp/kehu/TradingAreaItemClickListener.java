/*
 * Handles taps on trading-area rows. In multi-select mode, a tap toggles the area's key in
 * selectedMap and redraws the list; otherwise the tapped item goes straight to the activity's
 * selectArea.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.base.db.keyvalue.KeyValueItem;

class TradingAreaItemClickListener implements AdapterView.OnItemClickListener
{
    final TradingAreaListActivity activity;
    
    TradingAreaItemClickListener(TradingAreaListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
    {
        // Header rows are subtracted first. For example, with one header, position 1 maps to
        // areaList index 0, and a tap on the header itself gives -1 and is ignored.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        KeyValueItem vk = activity.areaList.get(index);
        if (activity.multiSelect) {
            
            // Selections are keyed by the item's key, so two items with the same key toggle
            // together.
            if (activity.selectedMap.containsKey(vk.getKey())) {
                activity.selectedMap.remove(vk.getKey());
            } else {
                activity.selectedMap.put(vk.getKey(), vk.getValue());
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.selectArea(vk);
        }
    }
    
}
