/*
 * Runnable that calls skip on the splash activity, so the skip can be posted to a handler or
 * delayed.
 */
package com.wellavan.base.login;

class LoginSplashSkipTask implements Runnable {
    final LoginSplashActivity activity;

    LoginSplashSkipTask(LoginSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.skip();
    }
}
