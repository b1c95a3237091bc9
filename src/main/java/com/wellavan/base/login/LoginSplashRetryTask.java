/*
 * Runnable that calls retry on the splash activity, so the retry can be posted to a handler or
 * delayed.
 */
package com.wellavan.base.login;

class LoginSplashRetryTask implements Runnable {
    final LoginSplashActivity activity;

    LoginSplashRetryTask(LoginSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.retry();
    }
}
