/*
 * Clear-button handler for the number view: it empties the edit text and, when the view has a
 * cache id, deletes the cached value stored for that id and field key.
 */
package com.wellavan.lightapp.kehu.view;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager;

class NumberTextClearListener implements View.OnClickListener {
    final NumberTextView_vertical owner;

    NumberTextClearListener(NumberTextView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.editText.getText().clear();
        if(!TextUtils.isEmpty(owner.getCacheId())) {
            SeniorVisitCacheManager.getInstance(owner.getContext()).deleteByOwnerAndCustomer(owner.getCacheId(), owner.getFieldKey());
        }
    }
}
