/*
 * Receives the field-list response on the handler's thread. For message code 18 it stores the
 * fields, builds their views into the owner's container and redraws the separators; a null or
 * unsuccessful response only shows a timeout toast.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.api.FilterFieldsResponse;

class FilterHandler extends Handler {
    final CustomerFilterPopup2 owner;

    FilterHandler(CustomerFilterPopup2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            // 动态字段查询结果
            case 18: {
                FilterFieldsResponse data = (FilterFieldsResponse) msg.obj;
                if (data != null && data.isSuccess()) {
                    // The owner's list is replaced wholesale and views are built into the
                    // container without clearing it; setTradeType is what clears it before a new
                    // request.
                    owner.filterFields = data.fields;
                    DataLoader.buildFilterViews(owner.context, owner.filterContainer,
                            owner.filterFields, owner.tradeType,
                            owner.editable);
                    owner.updateLineStatus();
                } else {//加载失败显示提示
                    // The owner's state and views stay as they were, so earlier filters remain
                    // usable.
                    Toast.makeText(owner.context, ExmobiApp.getInstance().getString(R.string.connect_timeout), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                break;
        }
    }
}
