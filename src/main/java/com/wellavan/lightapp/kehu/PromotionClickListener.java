/*
 * Opens a promotion's detail page in the cockpit activity when its row is tapped, passing a
 * localized title and the page path.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;
import com.wellavan.lightapp.kehu.adapter.PromotionItem;

import org.apache.cordova.util.Util;

class PromotionClickListener implements View.OnClickListener {
    final PromotionItem promotion;
    final CustomerDetailFragment fragment;

    PromotionClickListener(CustomerDetailFragment fragment, PromotionItem promotion) {
        this.fragment = fragment;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), CockpitMainActivity.class);
        intent.putExtra("title", fragment.getString(R.string.details));
        // The relative page path carries the activity id, the customer id and a flag marking the
        // page as opened from customer detail.
        String url = String.format("app/cuxiao/h5/v2/apply_detail.html?activityId=%s&isFromCmDetail=1&cmId=%s", promotion.activityId, promotion.cmId);
        // Util adjusts the url before it is passed as openurl.
        url = Util.addLanguageFormatForUrl(url);
        intent.putExtra("openurl", url);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
