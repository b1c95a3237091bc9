/*
 * Connect callback for RongIMClient. On success it logs the user id and reports menu click "5003".
 * On error it only logs. On an incorrect token it asks the activity for a new token.
 */
package com.wellavan.base.login;

import io.rong.imlib.RongIMClient;

import com.wellavan.base.login.util.LoginUtils;

class LoginMainRongConnectCallback extends RongIMClient.ConnectCallback
{
    final LoginMainActivity activity;
    
    LoginMainRongConnectCallback(LoginMainActivity activity)
    {
        this.activity = activity;
    }

    public void handleConnectSuccess(String userId)
    {
        System.out.println("rc=============" + userId);
        LoginUtils.reportMenuClick(activity.mContext, "5003");
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode)
    {
        System.out.println("rc=============onError" + errorCode.getMessage());
    }

    @Override
    public void onSuccess(String userId)
    {
        handleConnectSuccess(userId);
    }

    @Override
    public void onTokenIncorrect()
    {
        System.out.println("rc=============onTokenIncorrect");
        // Passes "1", while LoginMainRongTokenCallback passes "0" when no cached token exists.
        activity.sendGetMessageTokenreq("1");
    }
}
