package com.wellavan.base.login;

import com.welmerex.shennongke.client.AppTestRule;

import org.robolectric.Robolectric;

/** The login part's way into the app for its tests: from the launcher, as a user starts it. */
public final class LoginFlows {
    private LoginFlows() {
    }

    /** Starts the app without a saved login: it initialises and opens the login form. */
    public static LoginHomeActivity openForm() {
        LoginSplashActivity splash = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        return AppTestRule.next(splash, LoginHomeActivity.class);
    }

    /** Types a demo company login on the form and submits it. */
    public static LoginHomeActivity submit(String company, String account, String password) {
        LoginHomeActivity form = openForm();
        form.companyInput.setText(company);
        form.accountInput.setText(account);
        form.passwordInput.setText(password);
        form.loginButton.performClick();
        return form;
    }

    /** Logs in as a demo user and returns the home screen. */
    public static LoginMainActivity login(String account, String password) {
        return AppTestRule.next(submit("demo", account, password), LoginMainActivity.class);
    }
}
