/*
 * Handles a tap on the more row by registering the PayTypeView with EventCenter and opening
 * SimpleSelectMultActivity in single-select mode over otherAccounts. The result comes back to
 * PayTypeView.update as a List, matched by moreRequestId.
 */
package com.wellavan.lightapp.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.SelectItem;
import com.wellavan.lightapp.dailyreport.SimpleSelectMultActivity;
import com.wellavan.lightapp.view.event.EventCenter;

import java.util.ArrayList;

class MoreClickListener implements View.OnClickListener {

    final PayTypeView payTypeView;

    MoreClickListener(PayTypeView payTypeView) {
        super();
        this.payTypeView = payTypeView;
    }

    @Override
    public void onClick(View v) {
        EventCenter.getInstance().addObserver(payTypeView);
        Intent intent = new Intent(payTypeView.getContext(), SimpleSelectMultActivity.class);
        intent.putExtra("list", payTypeView.otherAccounts);
        // Pre-selects the current more account, passed by its code as a one-element id list.
        if (payTypeView.moreText.getTag() != null) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(((SelectItem) payTypeView.moreText.getTag()).getCode());
            intent.putExtra("selected", ids);
        }
        intent.putExtra("title", payTypeView.getContext().getString(R.string.pay_type_select));
        intent.putExtra("isSingleSelect", true);
        intent.putExtra("returnTo", payTypeView.moreRequestId);
        // The cast that follows needs the view's context to be an Activity, so the slide
        // transition can be applied after startActivity.
        payTypeView.getContext().startActivity(intent);
        ((Activity) payTypeView.getContext()).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
