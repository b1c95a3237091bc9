/*
 * Test helper that opens an H5 page in WqCordovaActivity and drives one Cordova plugin directly.
 * open builds the host activity on the server's plugin page; webView and plugin read
 * CordovaActivity's private appView field by reflection to reach the WebView and the plugin
 * manager. call runs the plugin's exec action with at most one argument and keeps what it sends
 * back in result, which answer waits for. pick posts a SelectionEvent as a picker screen does, so
 * a plugin waiting on one can carry on.
 */
package com.wellavan.h5;

import android.content.Intent;

import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.welmerex.shennongke.client.AppTestRule;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONArray;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** An H5 page of the stand-in server opened in the app's Cordova host, calling one plugin as cordova.exec does. */
final class H5Page {
    final WqCordovaActivity activity;
    /**
     * Null until the plugin first sends; each later send overwrites it.
     */
    PluginResult result;

    private H5Page(WqCordovaActivity activity) {
        this.activity = activity;
    }

    static H5Page open(LoginMainActivity home, String plugin) {
        Intent intent = new Intent(home, WqCordovaActivity.class)
                .putExtra("url", "http://127.0.0.1:18765/h5/plugin.html?name=" + plugin);
        // setup takes the activity through create, start and resume before it is wrapped.
        return new H5Page(Robolectric.buildActivity(WqCordovaActivity.class, intent).setup().get());
    }

    static android.webkit.WebView webView(WqCordovaActivity page) {
        try {
            // appView is private to CordovaActivity, so it is read by reflection from the class
            // that declares it.
            Field f = CordovaActivity.class.getDeclaredField("appView");
            f.setAccessible(true);
            return (android.webkit.WebView) ((CordovaWebView) f.get(page)).getView();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    /** The plugin instance the host created from res/xml/config.xml. */
    CordovaPlugin plugin(String name) {
        try {
            Field f = CordovaActivity.class.getDeclaredField("appView");
            f.setAccessible(true);
            // Uses the manager of this page's appView, so the plugin shares its state with the
            // page.
            return ((CordovaWebView) f.get(activity)).getPluginManager().getPlugin(name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** cordova.exec(ok, fail, name, action, [arg]): runs the plugin, keeps what it answers. */
    boolean call(String name, String arg) throws Exception {
        // The callback id is fixed and no web view is given; every result the plugin sends is kept
        // in result rather than reaching a page.
        CallbackContext callback = new CallbackContext("cb", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result = pluginResult;
            }
        };
        JSONArray args = new JSONArray();
        // A null arg gives an empty array, not one holding null.
        if (arg != null) {
            args.put(arg);
        }
        // Always calls the exec action; the return is the plugin's own report of whether it
        // handled it.
        return plugin(name).execute("exec", args, callback);
    }

    String answer() {
        // The plugin may answer later, so this waits for the first result; a later send replaces
        // it.
        AppTestRule.waitFor(() -> result != null);
        return result.getMessage();
    }

    /** What a picker screen sends back when the user confirms. */
    static void pick(String returnTo, Object data) {
        SelectionEvent event = new SelectionEvent();
        event.returnTo = returnTo;
        event.data = data;
        // Sent through the shared EventCenter, so every registered observer sees it.
        EventCenter.getInstance().notifyObservers(event);
    }
}
