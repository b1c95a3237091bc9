/*
 * When a number field asks for a refresh, recomputes the form by passing its formViews, formFields
 * and formData to CustomerRequestHelper.recalculate, with 0 as the second argument.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.kehu.detail.CustomerRequestHelper;
import com.wellavan.lightapp.kehu.view.NumberTextView_vertical;

class CustomFormNumberRefreshListener implements NumberTextView_vertical.NumberRefreshListener {
    final CustomFormActivity form;

    CustomFormNumberRefreshListener(CustomFormActivity form) {
        this.form = form;
    }

    @Override
    public void onRefresh() {
        CustomerRequestHelper.recalculate(form.formViews, 0,
                form.formFields, form.formData);
    }
}
