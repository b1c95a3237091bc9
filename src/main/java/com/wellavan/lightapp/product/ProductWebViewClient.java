/*
 * Keeps link navigation inside the detail activity's web view. Each URL is loaded in
 * activity.webView, and returning true stops the WebView from loading it itself.
 */
package com.wellavan.lightapp.product;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductWebViewClient extends WebViewClient {
    final ProductDetailFullViewActivity activity;

    ProductWebViewClient(ProductDetailFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return true;
    }
}
