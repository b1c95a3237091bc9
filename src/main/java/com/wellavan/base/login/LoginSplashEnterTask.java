/*
 * Runnable that calls enter on the splash activity on whichever thread runs it, so it can be
 * posted or delayed.
 */
package com.wellavan.base.login;

class LoginSplashEnterTask implements Runnable {
    final LoginSplashActivity activity;

    LoginSplashEnterTask(LoginSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.enter();
    }
}
