/*
 * Turns a share request result into the tip dialog. Only message 6 carrying a successful
 * ResultResponse shows one, with the response message as its text. Code "1" gives a dialog whose
 * button applies the selection, and any other code gives one that only closes. Unsuccessful
 * responses and other message types are ignored.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.kehu.api.ResultResponse;

class DetailHandler extends Handler {
    final CustomerDetailFragment fragment;

    DetailHandler(CustomerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6: {
                ResultResponse response = (ResultResponse) msg.obj;
                if (response.isSuccess()) {
                    String code = response.code;
                    String title = response.message;
                    if (code.equals("1")) {
                        fragment.showConfirmDialog(title, true);
                    } else {
                        fragment.showConfirmDialog(title, false);
                    }
                }
                break;
            }
        }
    }
}
