/*
 * On button1 of the submit dialog, fills the activity's shared request from the screen: both
 * warehouses' codes and labels, the logged-in user from LoginSettings, the chosen operator, the
 * date as yyyy-MM-dd and the remark from searchEdit. It then rebuilds the item list from the
 * cached records, calls submit and disables the submit button. Other buttons do nothing here.
 */
package com.wellavan.lightapp.diaobodan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.product.model.ProductDetail;

class SubmitListener implements ConfirmDialog.ButtonClickListener {

    final AddDBDActivity activity;

    SubmitListener(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                activity.request.outWarehouseCode = activity.outWarehouseView.getSelectedId();
                activity.request.outWarehouseName = activity.outWarehouseView.getSelectedLabel().toString();
                activity.request.inWarehouseCode = activity.inWarehouseView.getSelectedId();
                activity.request.inWarehouseName = activity.inWarehouseView.getSelectedLabel().toString();
                activity.request.userId = LoginSettings.getInstance().getUserId(activity.mContext);
                activity.request.personName = LoginSettings.getInstance().getPersonName(activity.mContext);
                activity.request.operatorId = activity.operatorView.getSelectedEmployeeId();
                activity.request.operatorName = activity.operatorView.getSelectedEmployeeName();
                activity.request.date = activity.dateView.getDateString("yyyy-MM-dd");
                activity.request.remark = activity.searchEdit.getText().toString();

                // The request object is reused, so its old lines are cleared first; without this a
                // second submit would send every line twice.
                activity.request.items.clear();
                for (JxcCacheRecord record : activity.items) {
                    // Each cached JxcCacheRecord becomes one ProductDetail, in the order of
                    // activity.items.
                    activity.request.items.add(new ProductDetail(record));
                }

                activity.submit();

                // The button is disabled after submit is called so a second tap can't send the
                // same request again.
                activity.submitButton.setEnabled(false);
                break;
        }
    }
}
