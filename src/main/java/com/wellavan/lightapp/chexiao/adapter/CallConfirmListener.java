/*
 * Handles clicks in the dial confirmation built by DeliveryListAdapter.callPhone. Only button1
 * acts: it dials the stored number through the adapter's context, while other buttons such as
 * button2 run no code here.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CallConfirmListener implements ConfirmDialog.ButtonClickListener {
    final DeliveryListAdapter adapter;
    final String phone;

    CallConfirmListener(DeliveryListAdapter owner, String s) {
        adapter = owner;
        phone = s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // The number is appended after the tel: scheme so the call intent targets it
                // directly; callPhone only builds this listener for a non-blank number.
                Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                adapter.getContext().startActivity(intent);
                break;
        }
    }
}
