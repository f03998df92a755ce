/*
 * Stand-in for Firebase Dynamic Links' link data; see FirebaseDynamicLinks.java.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

/**
 * Carries the deep link and utm_* Bundle that FirebaseDynamicLinks reads from a long link's query.
 */
public final class PendingDynamicLinkData {
    private final Uri link;
    private final Bundle utmParameters;

    PendingDynamicLinkData(Uri link, Bundle utmParameters) {
        this.link = link;
        this.utmParameters = utmParameters;
    }

    public Uri getLink() {
        return link;
    }

    public Bundle getUtmParameters() {
        return utmParameters;
    }
}
