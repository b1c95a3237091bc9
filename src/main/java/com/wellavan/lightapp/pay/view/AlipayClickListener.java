/*
 * Handles a tap on the alipay row of a PayTypeView by reading and writing the view's
 * package-visible fields directly. With exactly one alipay account it selects that account in
 * place. With several it opens SelectActivity, whose result reaches PayTypeView.update matched by
 * alipayRequestId. With none it only shows a dialog.
 */
package com.wellavan.lightapp.pay.view;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.model.SelectItem;
import com.wellavan.lightapp.kehu.view.SelectActivity;
import com.wellavan.lightapp.view.event.EventCenter;

class AlipayClickListener implements View.OnClickListener {

    final PayTypeView payTypeView;

    AlipayClickListener(PayTypeView payTypeView) {
        super();
        this.payTypeView = payTypeView;
    }

    @Override
    public void onClick(View v) {
        // Single account: the more and weixin labels are reset and their tags cleared, so only the
        // alipay tag holds an account. The tag must be set before selectPayType, which copies it
        // into selectedAccount.
        if(payTypeView.alipayAccounts.size() == 1 ){
            payTypeView.moreText.setText(payTypeView.getContext().getString(R.string.more));
            payTypeView.moreText.setTag(null);
            payTypeView.weixinText.setText(payTypeView.getContext().getString(R.string.weixin));
            payTypeView.weixinText.setTag(null);
            payTypeView.alipayText.setText(payTypeView.getContext().getString(R.string.alipay));
            payTypeView.alipayText.setTag(payTypeView.alipayAccounts.get(0));
            payTypeView.selectPayType(R.id.rl_alipay);
        } else if(payTypeView.alipayAccounts.size() > 1 ){
            // The view must observe before the picker starts; update removes it again once a map
            // result arrives.
            EventCenter.getInstance().addObserver(payTypeView);
            Intent intent = new Intent(payTypeView.getContext(), SelectActivity.class);
            intent.putExtra("itemsObject", payTypeView.alipayAccounts);
            // Pre-marks the current choice in the picker; the tag is null after another row was
            // chosen.
            if(payTypeView.alipayText.getTag() != null){
                intent.putExtra("selectedItemObject", (SelectItem)payTypeView.alipayText.getTag());
            }
            intent.putExtra("returnTo", payTypeView.alipayRequestId);
            payTypeView.getContext().startActivity(intent);
        } else {
            new ConfirmDialog(payTypeView.getContext(), "", payTypeView.getContext().getResources().getString(R.string.no_alipay_tips),
                    ConfirmDialog.STYLE_DEFAULT, null).show();
        }
    }
}
