/*
 * Stand-in for AppsFlyer's deep-link callback; see com/appsflyer/AppsFlyerLib.java.
 */
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
