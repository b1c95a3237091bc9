/*
 * Remembers the chosen return warehouse for each user. Whenever the selection changes, the
 * selector's selected id is saved as a string under "return_goods_sh" followed by the logged-in
 * user's key. The items passed in are ignored in favour of the selector's own id.
 */
package com.wellavan.lightapp.returngoods;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import java.util.List;

class ReturnGoodsSelectListener implements BaseSelectViewNew_vertical.OnSelectListener {

    final CustomerReturnGoodsAddActy activity;

    ReturnGoodsSelectListener(CustomerReturnGoodsAddActy activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(List<Selectable> items) {
        AppHelper.saveString(
                activity.mContext,
                "return_goods_sh"
                        + LoginSettings.getInstance().getUserKey(
                        ExmobiApp.getInstance()),
                activity.warehouseSelectView.getSelectedId());
    }
}
