/*
 * When the single-line field loses focus, saves its value to the visit cache under its cache id
 * and field key; focus gains and views without a cache id save nothing.
 */
package com.wellavan.lightapp.kehu.view;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.lightapp.visit.log.VisitHelper;

class SingleTextFocusListener implements View.OnFocusChangeListener {
    final SingleTextView owner;

    SingleTextFocusListener(SingleTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !TextUtils.isEmpty(owner.getCacheId())) {
            VisitHelper.saveSeniorVisitCache(owner.getContext(), owner.getCacheId(), owner.getFieldKey(), owner.getValue().toString());
        }
    }
}
