/*
 * Drives the app's start-up by hand and reports where it lands. It resolves the launcher Activity
 * from the package manager, builds it, then keeps building whatever Activity the current one
 * starts until starts stop coming. With a login given, it fills the form on the screen reached,
 * taps the login button and follows again. The final screen is printed as an indented tree of
 * visible views and drawn into a PNG; native graphics mode makes that drawing produce real pixels.
 */
package com.welmerex.shennongke.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.welmerex.shennongke.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (the name does not end in Test): starts the app under Robolectric from the manifest's
 * launcher Activity with the stand-in server running, follows the Activities it opens, prints the
 * view tree of the screen it ends on and writes a screenshot under target/screenshots/.
 * With -Dlogin=company/account/password it then logs in on the login form and shows the home tiles.
 * Run: mvn -B -q -Dbuild.dir=/tmp/build-login test -Dtest=LaunchApp [-Dlogin=demo/zhangsan/123456]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The Intent is limited to the app's own package, and the first match is taken as the
        // launcher.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        String launcher = launchers.get(0).activityInfo.name;
        System.out.println("Stand-in server: " + StandInServer.url());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        System.out.println("Started " + launcher + " in " + activity.getApplication().getClass().getName());
        activity = follow(activity);

        String login = System.getProperty("login");
        // The property needs at least three '/'-separated parts (company, account and password, in
        // that order); any further parts are ignored. Field ids are looked up by name, so the form
        // must be on the screen follow() ended on.
        if (login != null && !login.isEmpty()) {
            String[] parts = login.split("/");
            type(activity, "login_home_company", parts[0]);
            type(activity, "login_home_account", parts[1]);
            type(activity, "login_home_password", parts[2]);
            activity.findViewById(id(activity, "login_home_login")).performClick();
            activity = follow(activity);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "  ");
        System.out.println("Screenshot: " + screenshot(activity, activity.getClass().getSimpleName()).getAbsolutePath());
    }

    /** Builds every Activity the current one starts, until none is started for two seconds. */
    private static Activity follow(Activity activity) throws Exception {
        // quietSince moves to now on every start, so the loop ends only after 2000 ms of real time
        // with no new Activity. Each round advances the looper 50 ms and sleeps 50 ms so
        // background work can post. Intents without a component are passed over, and earlier
        // Activities are not finished.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("-> " + c.getName());
                activity = Robolectric.buildActivity(c, next).setup().get();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        AppTestRule.idle();
        return activity;
    }

    /**
     * Resolves a view id from its resource entry name; getIdentifier gives 0 when no such id
     * exists.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void type(Activity activity, String inputId, String text) {
        View input = activity.findViewById(id(activity, inputId));
        // The id may name a layout that wraps the input. In that case the first EditText found
        // depth-first inside it receives the text.
        EditText edit = input instanceof EditText ? (EditText) input : findEdit(input);
        edit.setText(text);
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private static void dump(View v, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Names are printed only for ids whose top byte is 0x7f, the package id of the app's own
        // resources; other ids get no name.
        String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (name.isEmpty() ? "" : " #" + name) + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so a zero width or height makes
        // createBitmap throw. The output path is relative to the working directory.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
