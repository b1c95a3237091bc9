/*
 * Opens the map label picker for the add-customer screen when its location label is tapped,
 * passing any known customer coordinates along.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;

import com.wellavan.lightapp.view.LocationView_Vertical;
import com.wellavan.lightapp.view.event.EventCenter;

/**
 * 选择地图标注事件监听器。
 *
 */
class MapLabelClickListener implements LocationView_Vertical.LabelClickListener{

        final CMAddCustomerActivity activity;

        MapLabelClickListener(CMAddCustomerActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onLabelClick() {
            // The observer is registered before the picker starts so the picked label can come
            // back through EventCenter, matched by the returnTo tag.
            EventCenter.getInstance().addObserver(activity.mapLabelObserver);
            Intent intent =new Intent(activity, CMAddCustomerMapLableActivity.class);
            intent.putExtra("returnTo",activity.mapLabelObserver.getReturnTag());

            // Missing extras read as 0. location and labeltype are sent only when both coordinates
            // are non-zero, so latitude 0 with longitude 120 sends neither.
            double latitude = activity.getIntent().getDoubleExtra("customer_latitude", 0);
            double longitude = activity.getIntent().getDoubleExtra("customer_longitude", 0);
            if(latitude != 0 && longitude !=0)
            {
                String location = latitude+","+longitude;
                intent.putExtra("location",location);
                intent.putExtra("labeltype",2);
            }

            activity.startActivity(intent);
        }

}
