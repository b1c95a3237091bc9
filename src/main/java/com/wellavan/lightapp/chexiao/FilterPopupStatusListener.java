/*
 * Keeps the filter header in step with the filter popup. While the popup is showing, the label
 * takes the accent color and the arrow uses its alternate drawable. When the popup closes, both go
 * back to the normal color and arrow.
 */
package com.wellavan.lightapp.chexiao;

import android.graphics.Color;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.SlidePopupHelper;

class FilterPopupStatusListener implements SlidePopupHelper.PopupStatusListener {
    final CXKCActivity activity;

    FilterPopupStatusListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void popupWindowStatus(boolean isShowing) {
        // Receives true on open and false on close, mirroring BrandPopupStatusListener for the
        // filter header.
        if (isShowing) {
            this.activity.filterText.setTextColor(Color.parseColor("#ff9008"));
            ((ImageView) this.activity.findViewById(R.id.ivFilterArrow)).setImageResource(R.drawable.spd_t_arrow_c);
        } else {
            this.activity.filterText.setTextColor(Color.parseColor("#666666"));
            ((ImageView) this.activity.findViewById(R.id.ivFilterArrow)).setImageResource(R.drawable.spd_t_arrow);
        }

    }
}
