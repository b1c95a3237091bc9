/*
 * Keeps link navigation inside the detail screen: every URL the page requests is loaded into the
 * activity's webview, and returning true tells WebView the load was handled here.
 */
package com.wellavan.lightapp.dailyreport;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient
{
    final DetailH5Activity activity;
        
    DetailWebViewClient(DetailH5Activity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        activity.webview.loadUrl(url);
        return true;
    }
}
