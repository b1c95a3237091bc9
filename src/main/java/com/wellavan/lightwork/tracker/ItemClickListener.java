/*
 * Opens the tapped person on the map, unless the entry's status is "4", in which case a short
 * toast is shown.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;
import android.widget.AdapterView;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightwork.tracker.model.LocationInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final TrackerListFragment fragment;

    ItemClickListener(TrackerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
        // Header rows come before the adapter's data, so their count is subtracted; a tap on a
        // header gives a negative position and is ignored.
        int position = index - this.fragment.listView.getHeaderViewsCount();
        if (position >= 0) {
            LocationInfo item = this.fragment.adapter.getItemAt(position);
            if (item == null || !"4".equals(item.status)) {
                // The false flag separates a row tap from the locate button, which passes true.
                this.fragment.openMap(item, false);
            } else {
                CustomerToast.showToastWithDuration(this.fragment.getActivity(), this.fragment.getString(R.string.not_open_locate), Toast.LENGTH_SHORT);
            }
        }
    }
}
