/*
 * Clears the select view's displayed value and, if the view has a cache id, deletes the cached
 * entry stored for that id and field key.
 */
package com.wellavan.lightapp.kehu.view;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager;

class SelectClearListener implements View.OnClickListener {
    final SelectView_vertical owner;

    SelectClearListener(SelectView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.valueText.setText("");
        if(!TextUtils.isEmpty(owner.getCacheId())) {
            SeniorVisitCacheManager.getInstance(owner.getContext()).deleteByOwnerAndCustomer(owner.getCacheId(), owner.getFieldKey());
        }
    }
}
