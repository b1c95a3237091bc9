/*
 * On an action callback, recomputes the form through CustomerRequestHelper.recalculate using its
 * formViews, formFields and formData, with 0 as the second argument.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.kehu.detail.CustomerRequestHelper;
import com.wellavan.lightapp.kehu.view.ActionCallback;

class CustomFormReloadListenerB implements ActionCallback {
    final CustomFormActivity form;

    CustomFormReloadListenerB(CustomFormActivity form) {
        this.form = form;
    }

    @Override
    public void onAction() {
        CustomerRequestHelper.recalculate(form.formViews, 0,
                form.formFields, form.formData);
    }
}
