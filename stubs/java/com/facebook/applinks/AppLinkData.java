/*
 * Stand-in for the Facebook SDK's app-link data (com.facebook.applinks), part of an ad service that
 * is not rebuilt here. A deferred app link comes from Facebook's ad servers, which cannot be
 * reached, so fetchDeferredAppLinkData always reports that there is none. A link that an intent
 * carries (its "al_applink_data" bundle, with the "target_url" and "extras") is read from it.
 */
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private Uri targetUri;
    private String ref;
    private String promotionCode;
    private Bundle refererData;
    private JSONObject appLinkData;
    private Bundle argumentBundle;
    private boolean autoAppLink;

    private AppLinkData() {
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(null);
    }

    public static AppLinkData createFromActivity(Activity activity) {
        return activity == null ? null : createFromAlApplinkData(activity.getIntent());
    }

    public static AppLinkData createFromAlApplinkData(Intent intent) {
        Bundle applinkData = intent == null ? null : intent.getBundleExtra("al_applink_data");
        if (applinkData == null) {
            return null;
        }
        AppLinkData data = new AppLinkData();
        String targetUrl = applinkData.getString("target_url");
        data.targetUri = targetUrl == null ? null : Uri.parse(targetUrl);
        data.argumentBundle = applinkData.getBundle("extras");
        return data;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public String getRef() {
        return ref;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public Bundle getRefererData() {
        return refererData;
    }

    public JSONObject getAppLinkData() {
        return appLinkData;
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }

    public boolean isAutoAppLink() {
        return autoAppLink;
    }
}
