/*
 * Keeps the brand header in step with the brand popup. While the popup is showing, the label takes
 * the accent color and the arrow uses its alternate drawable. When the popup closes, both go back
 * to the normal color and arrow.
 */
package com.wellavan.lightapp.chexiao;

import android.graphics.Color;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.SlidePopupHelper;

class BrandPopupStatusListener implements SlidePopupHelper.PopupStatusListener {
    final CXKCActivity activity;

    BrandPopupStatusListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void popupWindowStatus(boolean isShowing) {
        // Called with true when the popup opens and false when it closes, so both branches must
        // leave the header in a consistent state.
        if (isShowing) {
            this.activity.brandText.setTextColor(Color.parseColor("#ff9008"));
            ((ImageView) this.activity.findViewById(R.id.ivBrandArrow)).setImageResource(R.drawable.spd_t_arrow_c);
        } else {
            this.activity.brandText.setTextColor(Color.parseColor("#666666"));
            ((ImageView) this.activity.findViewById(R.id.ivBrandArrow)).setImageResource(R.drawable.spd_t_arrow);
        }

    }
}
