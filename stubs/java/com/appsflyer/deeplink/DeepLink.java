/*
 * Stand-in for AppsFlyer's deep link; see com/appsflyer/AppsFlyerLib.java. Its fields are read from
 * the click event that it wraps.
 */
package com.appsflyer.deeplink;

import org.json.JSONObject;

public final class DeepLink {
    private final JSONObject clickEvent;

    public DeepLink(JSONObject clickEvent) {
        this.clickEvent = clickEvent;
    }

    public JSONObject getClickEvent() {
        return clickEvent;
    }

    public String getDeepLinkValue() {
        return field("deep_link_value");
    }

    public String getMediaSource() {
        return field("media_source");
    }

    public String getCampaign() {
        return field("campaign");
    }

    public String getCampaignId() {
        return field("campaign_id");
    }

    public String getMatchType() {
        return field("match_type");
    }

    public String getClickHttpReferrer() {
        return field("click_http_referrer");
    }

    private String field(String name) {
        return clickEvent.has(name) ? clickEvent.optString(name) : null;
    }

    @Override
    public String toString() {
        return clickEvent.toString();
    }
}
