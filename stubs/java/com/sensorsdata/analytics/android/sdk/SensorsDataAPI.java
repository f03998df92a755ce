/*
 * Stand-in for the Sensors Analytics SDK's entry point (com.sensorsdata.analytics.android.sdk).
 * The served artifact is only an empty shell around modules that this project does not name, and
 * its events go to the vendor's collection server. This keeps the calls the app makes: it records
 * every tracked event with its properties (the super properties merged in) in `events`, so that
 * they can be read back, and keeps the anonymous id, the profile and the super properties in memory.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SensorsDataAPI {
    /** One tracked event: its name and its properties. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public final List<Event> events = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private JSONObject profile = new JSONObject();
    private String anonymousId = UUID.randomUUID().toString();
    private boolean appInstallTracked;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    /** No login id is ever set, so the distinct id is the anonymous id. */
    public String getDistinctId() {
        return anonymousId;
    }

    /** Ends the user's session: later events carry a new anonymous id and no profile. */
    public synchronized void logout() {
        anonymousId = UUID.randomUUID().toString();
        profile = new JSONObject();
    }

    public synchronized void profileSet(JSONObject properties) {
        copy(properties, profile);
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        copy(superProperties, all);
        copy(properties, all);
        try {
            all.put("distinct_id", getDistinctId());
        } catch (JSONException ignored) {
        }
        events.add(new Event(eventName, all));
    }

    /** Tracks the install once, with the referrer properties the app collected. */
    public synchronized void trackAppInstall(JSONObject properties) {
        if (!appInstallTracked) {
            appInstallTracked = true;
            track("$AppInstall", properties);
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
