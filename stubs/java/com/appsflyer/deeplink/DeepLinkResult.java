/*
 * Stand-in for AppsFlyer's deep-link result; see com/appsflyer/AppsFlyerLib.java.
 */
package com.appsflyer.deeplink;

public final class DeepLinkResult {
    public enum Status { FOUND, NOT_FOUND, ERROR }

    private final Status status;
    private final DeepLink deepLink;
    private final String error;

    public DeepLinkResult(Status status, DeepLink deepLink, String error) {
        this.status = status;
        this.deepLink = deepLink;
        this.error = error;
    }

    public Status getStatus() {
        return status;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    /**
     * This stub gives a String, while AppsFlyer's getError returns a DeepLinkResult.Error value.
     */
    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return status + " " + deepLink + (error == null ? "" : " " + error);
    }
}
