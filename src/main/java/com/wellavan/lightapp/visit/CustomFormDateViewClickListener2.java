/*
 * Confirms a date choice by caching the date view's code and the string form of its value with
 * VisitHelper.saveSeniorVisitCache, keyed by the view's cache key.
 */
package com.wellavan.lightapp.visit;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.DateTimePicker;
import com.wellavan.lightapp.visit.log.VisitHelper;

class CustomFormDateViewClickListener2 implements DateTimePicker.OnConfirmListener {
    final CustomFormActivity form;

    CustomFormDateViewClickListener2(CustomFormActivity form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The cast throws if the picker reports a view that is not a BaseDateView_vertical, and
        // nothing is saved when the cache key is null or empty.
        BaseDateView_vertical dv = (BaseDateView_vertical) v;
        if (!TextUtils.isEmpty(dv.getCacheKey())) {
            VisitHelper.saveSeniorVisitCache(dv.getContext(), dv.getCacheKey(),
                    dv.getCode(), dv.getValue().toString());
        }
    }
}
