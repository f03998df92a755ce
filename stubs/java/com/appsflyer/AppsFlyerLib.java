/*
 * Stand-in for the AppsFlyer attribution SDK (com.appsflyer), an ad-attribution service that is not
 * rebuilt here: it sends nothing anywhere. It keeps what the app hands it — the logged events
 * (`events`), the conversion and deep-link listeners and the consent — so that they can be read
 * back, and reports a start as done. No attribution server answers, so no conversion data and no
 * deep link are ever delivered by it.
 */
package com.appsflyer;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public final List<Pair<String, Map<String, Object>>> events = new ArrayList<>();
    public AppsFlyerConversionListener conversionListener;
    public DeepLinkListener deepLinkListener;
    public AppsFlyerConsent consent;
    public boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        started = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void setDebugLog(boolean debug) {
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(Pair.create(eventName, eventValues == null ? new HashMap<>() : new HashMap<>(eventValues)));
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void subscribeForDeepLink(DeepLinkListener listener, long timeout) {
        deepLinkListener = listener;
    }

    /** The real SDK resolves a OneLink through its server; here no link is ever resolved. */
    public void performOnDeepLinking(Intent intent, Context context) {
    }

    public void setConsentData(AppsFlyerConsent consent) {
        this.consent = consent;
    }
}
