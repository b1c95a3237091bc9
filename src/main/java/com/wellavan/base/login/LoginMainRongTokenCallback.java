package com.wellavan.base.login;

import android.os.Message;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.detail.DataLoader;

/**
 * Loader callback that, once loading finishes, looks up the cached message token and either
 * requests a new one or hands the cached one to the activity.
 */
class LoginMainRongTokenCallback implements DataLoader.LoadCallback
{
    final LoginMainActivity activity;
    
    LoginMainRongTokenCallback(LoginMainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onStart()
    {
    }

    @Override
    public void onResult(int count)
    {
        // 从缓存中获取缓存的token
        String cacheToken = AppHelper.getString2(activity.mContext, 
                LoginSettings.getInstance().getUserId(activity.mContext) + "rongyunCacheToken", "");
        
        // The key is the user id followed by "rongyunCacheToken". A blank value leads to
        // sendGetMessageTokenreq("0"). Otherwise the token is posted to activity.handler as
        // message 538382873 with the token in obj.
        if(CommonUtils.isBlank(cacheToken))
        {
            activity.sendGetMessageTokenreq("0");
        }
        else
        {
            Message msg = new Message();
            msg.what = 538382873;
            msg.obj = cacheToken; 
            activity.handler.sendMessage(msg);
        }
    }
}
