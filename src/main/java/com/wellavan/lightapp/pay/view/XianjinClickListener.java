/*
 * Handles a tap on the cash row: selects the cash account, then resets the more, weixin and alipay
 * labels and clears their tags. Selecting before clearing is fine here, because the cash case
 * reads xianjinAccount rather than a tag.
 */
package com.wellavan.lightapp.pay.view;

import android.view.View;

import com.welmerex.shennongke.client.R;

class XianjinClickListener implements View.OnClickListener {

    final PayTypeView payTypeView;

    XianjinClickListener(PayTypeView payTypeView) {
        super();
        this.payTypeView = payTypeView;
    }

    @Override
    public void onClick(View v) {
        payTypeView.selectPayType(R.id.rl_xianjin);
        payTypeView.moreText.setText(payTypeView.getContext().getString(R.string.more));
        payTypeView.moreText.setTag(null);
        payTypeView.weixinText.setText(payTypeView.getContext().getString(R.string.weixin));
        payTypeView.weixinText.setTag(null);
        payTypeView.alipayText.setText(payTypeView.getContext().getString(R.string.alipay));
        payTypeView.alipayText.setTag(null);
    }
}
