/*
 * Stand-in for the Sensors Analytics SDK's web-view hook (see SensorsDataAPI.java). The real one
 * also opens the SDK's JavaScript bridge; this one loads the page.
 */
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;

public class JSHookAop {
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadData(WebView webView, String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }
}
