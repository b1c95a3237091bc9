package com.wellavan.lightapp.product;

import android.graphics.Color;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.SlidePopupHelper;

class BrandPopupStatusListener implements SlidePopupHelper.PopupStatusListener {
    final BaseProductSelectActivityDMS activity;

    BrandPopupStatusListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void popupWindowStatus(boolean popupWindowShowed) {
        // An open popup shows orange brand text and the highlighted arrow. A closed one restores
        // grey text and the normal arrow.
        if (popupWindowShowed) {
            this.activity.brandText.setTextColor(Color.parseColor("#ff9008"));
            ((ImageView) this.activity.findViewById(R.id.ivBrandArrow)).setImageResource(R.drawable.spd_t_arrow_c);
            return;
        }
        this.activity.brandText.setTextColor(Color.parseColor("#666666"));
        ((ImageView) this.activity.findViewById(R.id.ivBrandArrow)).setImageResource(R.drawable.spd_t_arrow);
    }
}
