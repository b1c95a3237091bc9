/*
 * On click, records the "message_search" event through MobclickAgent and then opens
 * ChatHistorySearchActicity with the slide-in transition.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.umeng.analytics.MobclickAgent;
import com.wellavan.lightapp.im.activity.ChatHistorySearchActicity;

class LoginMainSearchClickListener implements View.OnClickListener
{
    final LoginMainActivity activity;
    
    LoginMainSearchClickListener(LoginMainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        MobclickAgent.onEvent(activity, "message_search");
        Intent intent = new Intent(activity, ChatHistorySearchActicity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
