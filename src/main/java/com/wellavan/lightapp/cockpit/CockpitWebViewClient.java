/*
 * Routes navigation in the cockpit WebView and ties page loading to the hosting
 * CockpitMainActivity's progress dialog: each page start shows it and each page finish dismisses
 * it. shouldOverrideUrlLoading intercepts every link and sends it one of four ways, by substring
 * match in a fixed order. Titled links and the question page open a fresh CockpitMainActivity, and
 * the timeline share marker triggers a share. Anything else loads in place after cookies are
 * synced.
 */
package com.wellavan.lightapp.cockpit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmerex.shennongke.client.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.cordova.util.Util;

class CockpitWebViewClient extends WebViewClient {
    final CockpitMainActivity activity;

    CockpitWebViewClient(CockpitMainActivity cockpitMainActivity) {
        this.activity = cockpitMainActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.dismissProgressDialog();
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.showProgressDialog("");
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The checks run in this order, so a URL holding both "title=" and the question path takes
        // this branch.
        if (url.contains("title=")) {
            Intent intent = new Intent(this.activity, CockpitMainActivity.class);
            intent.putExtra("openurl", Util.addLanguageFormatForUrl(url));
            intent.putExtra("showFullScreen", true);
            try {
                // The title is everything after the first "title=" (6 characters), URL-decoded;
                // for "page.html?title=Sales%20Plan" it becomes "Sales Plan". If decoding fails,
                // the title extra is left unset but the activity still opens.
                String title = URLDecoder.decode(url.substring(url.indexOf("title=") + 6), "utf-8");
                intent.putExtra("title", title);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (url.contains("sysapp/achievement/h5/v3/question.html")) {
            Intent intent2 = new Intent(this.activity, CockpitMainActivity.class);
            intent2.putExtra("openurl", Util.addLanguageFormatForUrl(url));
            intent2.putExtra("title", this.activity.getString(R.string.cockpit_title_2));
            this.activity.startActivity(intent2);
            this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (url.contains("wq:share:timeline")) {
            String vendor = this.activity.getResources().getString(R.string.packagename);
            // Shared to the WeChat timeline only when the app's package name is one of these two.
            if (vendor.equals("com.welmerex.imobii.client") || vendor.equals("com.welmerex.wellavan.client")) {
                this.activity.shareToWeixin(1);
            }
        } else {
            // Cookies are synced first so the request made by loadUrl carries them.
            this.activity.syncCookies(url);
            view.loadUrl(url);
        }
        // Returning true stops the WebView from loading the URL itself, so a timeline link under
        // any other package name does nothing at all.
        return true;
    }
}
