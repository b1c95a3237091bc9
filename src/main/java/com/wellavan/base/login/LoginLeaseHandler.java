/*
 * Applies a group notice response to LoginLeaseActivity. Only message 6 is handled. When the
 * response's code is "1", the contact field and the two hint texts are filled from it; any other
 * code changes nothing.
 */
package com.wellavan.base.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request2.GroupNoticeResponse;

class LoginLeaseHandler extends Handler
{
    final LoginLeaseActivity activity;
    
    LoginLeaseHandler(LoginLeaseActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            switch (msg.what)
            {
                case 6: // 公告请求结果
                    GroupNoticeResponse gnlr = (GroupNoticeResponse) msg.obj;
                    if ("1".equals(gnlr.code))
                    {
                        // title wins over fallbackTitle. If both are empty, contact keeps whatever
                        // value it already had.
                        if (!TextUtils.isEmpty(gnlr.title))
                            activity.contact = gnlr.title;
                        else if (!TextUtils.isEmpty(gnlr.fallbackTitle))
                            activity.contact = gnlr.fallbackTitle;
                        // Empty content leaves both hintText and managerText untouched.
                        if (!TextUtils.isEmpty(gnlr.content))
                        {
                            activity.hintText.setText(activity.getString(R.string.cuslogin_lease_managerhint));
                            activity.managerText.setText(gnlr.content);
                        }
                    }
                    break;
                
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            // A null or wrongly typed obj throws and is only printed here.
            e.printStackTrace();
        }
        
    }

}
