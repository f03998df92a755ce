/*
 * Stand-in for AppsFlyer's request callback; see com/appsflyer/AppsFlyerLib.java.
 */
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, String errorDesc);
}
