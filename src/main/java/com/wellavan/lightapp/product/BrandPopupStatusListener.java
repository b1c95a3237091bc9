/*
 * Keeps the brand header in step with its slide popup. On show the label turns #ff9008 and the
 * arrow becomes spd_t_arrow_c; on hide they return to #666666 and spd_t_arrow. It serves either of
 * two host screens: each constructor fills one of the two activity fields and leaves the other
 * null, and popupWindowStatus routes on which one is set.
 */
package com.wellavan.lightapp.product;

import android.graphics.Color;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.SlidePopupHelper;

// 品牌弹窗监听
class BrandPopupStatusListener implements SlidePopupHelper.PopupStatusListener {
	final ProductSelectActivityNew activity;
	final BaseProductSelectActivityDMS dmsActivity;
	
	BrandPopupStatusListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
		this.dmsActivity = null;
	}

	BrandPopupStatusListener(BaseProductSelectActivityDMS activity) {
		this.activity = null;
		this.dmsActivity = activity;
	}

	@Override
	public void popupWindowStatus(boolean show) {
		// The DMS host is tested first, so the ProductSelectActivityNew branch below runs only
		// when the first constructor was used.
		if (dmsActivity != null) {
			popupWindowStatusDms(show);
			return;
		}
		if (show) {
			activity.brandTextView.setTextColor(Color.parseColor("#ff9008"));
			ImageView iv = (ImageView) activity.findViewById(R.id.ivBrandArrow);
			iv.setImageResource(R.drawable.spd_t_arrow_c);
			
		} else {
			activity.brandTextView.setTextColor(Color.parseColor("#666666"));
			ImageView iv = (ImageView) activity.findViewById(R.id.ivBrandArrow);
			iv.setImageResource(R.drawable.spd_t_arrow);
		}
	}

    /**
     * Same styling as above, applied to the DMS screen's brandText field; the early return stands
     * in for an else.
     */
    private void popupWindowStatusDms(boolean popupWindowShowed) {
        if (popupWindowShowed) {
            this.dmsActivity.brandText.setTextColor(Color.parseColor("#ff9008"));
            ((ImageView) this.dmsActivity.findViewById(R.id.ivBrandArrow)).setImageResource(R.drawable.spd_t_arrow_c);
            return;
        }
        this.dmsActivity.brandText.setTextColor(Color.parseColor("#666666"));
        ((ImageView) this.dmsActivity.findViewById(R.id.ivBrandArrow)).setImageResource(R.drawable.spd_t_arrow);
    }
}
