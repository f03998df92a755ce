/*
 * Stand-in for Firebase Dynamic Links (see com/google/firebase/ktx/Firebase.kt). The real SDK asks
 * Google's servers to expand a link; this one reads the long form of a dynamic link itself: the
 * deep link is its "link" parameter and its utm_* parameters are the UTM parameters. A link without
 * a "link" parameter (a short link, which only the server could expand) gives no data.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent == null ? null : intent.getData());
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLink) {
        try {
            String link = dynamicLink == null || dynamicLink.isOpaque() ? null : dynamicLink.getQueryParameter("link");
            if (link == null || link.isEmpty()) {
                return Task.forResult(null);
            }
            Bundle utm = new Bundle();
            for (String name : dynamicLink.getQueryParameterNames()) {
                if (name.startsWith("utm_")) {
                    utm.putString(name, dynamicLink.getQueryParameter(name));
                }
            }
            return Task.forResult(new PendingDynamicLinkData(Uri.parse(link), utm));
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }
}
