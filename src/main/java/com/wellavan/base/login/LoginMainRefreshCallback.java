/*
 * Loader callback that ignores onStart and calls activity.refresh on every result, whatever the
 * count.
 */
package com.wellavan.base.login;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class LoginMainRefreshCallback implements DataLoader.LoadCallback
{
    final LoginMainActivity activity;
    
    LoginMainRefreshCallback(LoginMainActivity activity)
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
        activity.refresh();        
    }
}
