/*
 * Opens the customer-service detail screen on click. It builds the intent from the adapter's
 * context, starts it, and applies the slide-from-right transition, which requires that context to
 * be an Activity.
 */
package com.wellavan.lightapp.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.activity.CustomServiceDetailActivity;

/**
 * 点击查看客服详情
 * 
 */
class CustomServiceDetailClickListener implements View.OnClickListener {
    final CustomServiceChatAdapter adapter;

    CustomServiceDetailClickListener(final CustomServiceChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // No extras are passed, and the chat activity's refreshOnResume flag is left unchanged
        // here.
        Intent intent = new Intent(adapter.context, CustomServiceDetailActivity.class);
        adapter.context.startActivity(intent);
        ((Activity)adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
