/*
 * Shared helpers that walk the app the way a user would, each building on the one before: openForm
 * starts the splash and picks up the login form, submit fills and presses it, login picks up the
 * home screen, and loginWithOps and loginWithOfflineData add menu rights on the server or a wait
 * for background downloads. The navigation helpers find a group's grid on the apps tab, tap tiles
 * or sub-menu tiles by title and build the activity started, throwing AssertionError when a name
 * is not found. checkedInVisit and locateAt take a visit through check-in using a location fix
 * built in the test.
 */
package com.wellavan.base.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonElement;
import com.wellavan.base.login.request.RequestThread;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.SeniorVisitManagerActivity;
import com.wellavan.lightapp.visit.SeniorVisitProcessSelectActivity;

import java.util.Map;

import org.robolectric.Robolectric;

/** The ways into the app for tests: from the launcher, as a user starts it, to a tile's screen or a checked-in visit. */
public final class LoginFlows {
    private LoginFlows() {
    }

    /** Starts the app without a saved login: it initialises and opens the login form. */
    public static LoginHomeActivity openForm() {
        // setup() runs the splash through its lifecycle; with no saved login it goes on to the
        // login form, which next() takes as the started activity.
        LoginSplashActivity splash = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        return AppTestRule.next(splash, LoginHomeActivity.class);
    }

    /** Types a demo company login on the form and submits it. */
    public static LoginHomeActivity submit(String company, String account, String password) {
        // Each call starts a fresh splash, so the returned form is a new one, not one the caller
        // already holds.
        LoginHomeActivity form = openForm();
        form.companyInput.setText(company);
        form.accountInput.setText(account);
        form.passwordInput.setText(password);
        // Returns right after the click without waiting; callers such as login wait for the
        // resulting screen themselves.
        form.loginButton.performClick();
        return form;
    }

    /** Logs in as a demo user and returns the home screen, on a phone that does not allow mock locations. */
    public static LoginMainActivity login(String account, String password) {
        // The company code is always demo; only account and password vary.
        LoginMainActivity home = AppTestRule.next(submit("demo", account, password), LoginMainActivity.class);
        // Set once the home screen exists, through its content resolver, and it stays set for the
        // rest of the test.
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        return home;
    }

    /** Gives the user the operations ops (VIEW,ADD,…) of the menu menuId on the stand-in, then logs in. */
    public static LoginMainActivity loginWithOps(AppTestRule app, String menuId, String ops) {
        // The edit is made under the server data's monitor and before logging in, so the menus the
        // login fetches already carry the new ops.
        synchronized (app.server.data()) {
            for (JsonElement g : app.server.data().seed.getAsJsonArray("menuGroups")) {
                for (JsonElement m : g.getAsJsonObject().getAsJsonArray("menu")) {
                    // Every menu with a matching id in every group is changed, not just the first;
                    // an unknown id changes nothing and the login still goes ahead with the seed
                    // as it was.
                    if (menuId.equals(m.getAsJsonObject().get("id").getAsString())) {
                        m.getAsJsonObject().addProperty("ops", ops);
                    }
                }
            }
        }
        // Always logs in as zhangsan with 123456, whatever the caller's menu rights are for.
        return login("zhangsan", "123456");
    }

    /** Logs in and waits until the home's offline-data download has ended and its results have been handled. */
    public static LoginMainActivity loginWithOfflineData(String account, String password) {
        LoginMainActivity home = login(account, password);
        // Done when the home's cm flag has turned false (its default true means an absent flag
        // counts as still running) and no RequestThread is alive.
        AppTestRule.waitFor(() -> !AppHelper.getBoolean2(home, "cm", true) && !requestsRunning());
        // The extra idle() after the wait lets the results posted by the finished requests be
        // handled before returning.
        AppTestRule.idle();
        return home;
    }

    private static boolean requestsRunning() {
        // Scans every live thread in the process, so any RequestThread still alive counts, whoever
        // started it.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof RequestThread && t.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /** The apps page's tile grid of the group. */
    public static GridView group(LoginMainActivity home, String name) {
        // idle() lets the switch to the apps tab take effect before the groups are searched inside
        // the view pager.
        home.findViewById(R.id.login_main_tab_apps).performClick();
        AppTestRule.idle();
        LinearLayout groups = (LinearLayout) home.viewPager.findViewById(R.id.login_main_groups);
        for (int i = 0; i < groups.getChildCount(); i++) {
            // Matches the group's title text exactly; the first matching group wins.
            if (name.equals(((TextView) groups.getChildAt(i).findViewById(R.id.login_main_group_name)).getText().toString())) {
                return (GridView) groups.getChildAt(i).findViewById(R.id.login_main_group_grid);
            }
        }
        throw new AssertionError("no group " + name);
    }

    /** Taps the tile titled title of the apps page's group and builds the screen it starts. */
    public static <T extends Activity> T openTile(LoginMainActivity home, String group, String title, Class<T> expected) {
        GridView grid = group(home, group);
        for (int i = 0; i < grid.getCount(); i++) {
            // Adapter items are maps whose name entry is the tile title; equals on the title means
            // a missing name simply does not match.
            if (title.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("name"))) {
                // The clicked view is null and position and id are both i, so only the position
                // tells the listener which tile was tapped.
                grid.performItemClick(null, i, i);
                return AppTestRule.next(home, expected);
            }
        }
        throw new AssertionError("no tile " + title + " in " + group);
    }

    /** Taps the tile, then the sub-menu's tile titled child, and builds the screen it starts. */
    public static <T extends Activity> T openSubTile(LoginMainActivity home, String group, String title, String child, Class<T> expected) {
        LoginSubMenuActivity sub = openTile(home, group, title, LoginSubMenuActivity.class);
        // Titles come from the sub-menu's own menuList, whose index is used as the grid position
        // to click.
        for (int i = 0; i < sub.menuList.size(); i++) {
            if (child.equals(sub.menuList.get(i).title)) {
                ((GridView) sub.findViewById(R.id.login_sub_menu_grid)).performItemClick(null, i, i);
                return AppTestRule.next(sub, expected);
            }
        }
        throw new AssertionError("no tile " + child + " in " + title);
    }

    /** From the visit tile: the first plan's 拜访 (华联超市中关村店), checked in next to the customer. */
    public static SeniorVisitProcessSelectActivity checkedInVisit(LoginMainActivity home, String group, String title) {
        SeniorVisitManagerActivity visits = openTile(home, group, title, SeniorVisitManagerActivity.class);
        ListView plans = visits.findViewById(R.id.svm_lv_plans);
        // Waits until the plan list holds exactly two rows; a seed with any other count never
        // satisfies this wait.
        AppTestRule.waitFor(() -> plans.getCount() == 2);
        // The first plan's row is built straight from the adapter rather than found on screen, and
        // its btnVisit is clicked.
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.btnVisit).performClick();
        SeniorVisitProcessSelectActivity visit = AppTestRule.next(visits, SeniorVisitProcessSelectActivity.class);
        ListView lines = visit.findViewById(R.id.visit_mission_lines);
        LinearLayout steps = visit.findViewById(R.id.visit_mission_items);
        // Either layout of the visit's missions counts as loaded: a non-empty list or a steps
        // container with children.
        AppTestRule.waitFor(() -> lines.getCount() > 0 || steps.getChildCount() > 0);
        visit.findViewById(R.id.visit_mission_arrive).performClick();
        // The fix is delivered only after the arrive click, so it answers the check-in that the
        // click began; these coordinates lie next to the customer.
        locateAt(39.9841, 116.3161);
        // An enabled leave button is taken as the sign that check-in went through.
        AppTestRule.waitFor(() -> visit.findViewById(R.id.visit_mission_leave).isEnabled());
        AppTestRule.idle();
        // Consumes any activity the check-in started, so the caller's next getNextStartedActivity
        // sees only what it triggers itself.
        shadowOf(visit).getNextStartedActivity();
        return visit;
    }

    /** The phone's Baidu location answers a fix at lat, lon (30 m, 北京市海淀区中关村大街). */
    public static void locateAt(double lat, double lon) {
        // The radius and the address parts are fixed; only latitude and longitude come from the
        // arguments.
        BDLocation fix = new BDLocation();
        fix.setLocType(161);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setRadius(30);
        fix.setCity("北京市");
        fix.setDistrict("海淀区");
        fix.setStreet("中关村大街");
        // deliver is called on LocationClient itself, so no client instance is needed here.
        LocationClient.deliver(fix);
    }
}
