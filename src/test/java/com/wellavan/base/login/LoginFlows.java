package com.wellavan.base.login;

import android.app.Activity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.CompanyInfo;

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

    /** Taps the tile titled title of the apps page's group and builds the screen it starts. */
    public static <T extends Activity> T openTile(LoginMainActivity home, String group, String title, Class<T> expected) {
        home.findViewById(R.id.login_main_tab_apps).performClick();
        AppTestRule.idle();
        LinearLayout groups = (LinearLayout) home.viewPager.findViewById(R.id.login_main_groups);
        for (int g = 0; g < groups.getChildCount(); g++) {
            if (group.equals(((TextView) groups.getChildAt(g).findViewById(R.id.login_main_group_name)).getText().toString())) {
                GridView grid = (GridView) groups.getChildAt(g).findViewById(R.id.login_main_group_grid);
                for (CompanyInfo info : LoginSettings.getInstance().menuGroups) {
                    for (int i = 0; group.equals(info.companyName) && i < info.menus.size(); i++) {
                        if (title.equals(info.menus.get(i).title)) {
                            grid.performItemClick(null, i, i);
                            return AppTestRule.next(home, expected);
                        }
                    }
                }
            }
        }
        throw new AssertionError("no tile " + title + " in " + group);
    }
}
