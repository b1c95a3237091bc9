/*
 * Fills contact fields from a CreditInfo found by a customer name check. It walks the children of
 * fieldContainer and sets the value of each CMCustomView whose code is "post", "website" or "tel"
 * from postCode, website or telephone.
 */
package com.wellavan.lightapp.kehu;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.lightapp.kehu.adapter.CreditInfo;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.CustomerNameCheckView_vertical;

class CheckResultFillListener implements CustomerNameCheckView_vertical.CustomerNameListener {
    final CMCustomerBasicInfoEditActivity activity;

    CheckResultFillListener(CMCustomerBasicInfoEditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void fillContactFields(CreditInfo info) {
        // 用查询结果填充联系信息
        for (int i = 0; i < activity.fieldContainer.getChildCount(); i++) {
            View view = activity.fieldContainer.getChildAt(i);
            if (info != null && view instanceof CMCustomView) {
                CMCustomView temp = (CMCustomView)view;
                // In this else-if chain each view takes at most one value. A view whose code
                // matches none of the three is skipped.
                if (!TextUtils.isEmpty(info.postCode)
                        && "post".equals(temp.getCode())) {
                    temp.setValue(info.postCode);
                } else if (!TextUtils.isEmpty(info
                        .website)
                        && "website".equals(temp.getCode())) {
                    temp.setValue(info.website);
                } else if (!TextUtils.isEmpty(info.telephone)
                        && "tel".equals(temp.getCode())) {
                    temp.setValue(info.telephone);
                }
            }
        }
    }
}
