/*
 * Stand-in for the Sensors Analytics SDK's click auto-tracking helper (see
 * com/sensorsdata/analytics/android/sdk/SensorsDataAPI.java): each call tracks one $AppClick event
 * with the clicked element's id and text, the page that the view belongs to, and the properties
 * that the app put on the view.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        track(view, view instanceof TextView ? ((TextView) view).getText() : null, null);
    }

    /**
     * The clicked item view is not read, so no item text is sent, whereas the Sensors SDK takes
     * $element_content from that view.
     */
    public static void trackListView(AdapterView<?> parent, View view, int position) {
        track(parent, null, position);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        View checked = group.findViewById(checkedId);
        track(group, checked instanceof TextView ? ((TextView) checked).getText() : null, null);
    }

    public static void trackMenuItem(Object page, MenuItem item) {
        JSONObject properties = new JSONObject();
        put(properties, "$element_content", item.getTitle());
        put(properties, "$screen_name", page.getClass().getName());
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    /**
     * The tab is not read, so no tab text is sent, whereas the Sensors SDK takes the tab's text as
     * $element_content.
     */
    public static void trackTabLayoutSelected(Object page, Object tab) {
        JSONObject properties = new JSONObject();
        put(properties, "$element_type", "TabLayout");
        put(properties, "$screen_name", page.getClass().getName());
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    private static void track(View view, CharSequence content, Integer position) {
        if (view == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        if (view.getId() != View.NO_ID) {
            try {
                put(properties, "$element_id", view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no resource name
            }
        }
        put(properties, "$element_type", view.getClass().getSimpleName());
        put(properties, "$element_content", content);
        put(properties, "$element_position", position);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Object page = v.getTag(tagId(view, "sensors_analytics_tag_view_activity"));
            if (page != null && !properties.has("$screen_name")) {
                put(properties, "$screen_name", page);
            }
        }
        Object viewProperties = view.getTag(tagId(view, "sensors_analytics_tag_view_properties"));
        if (viewProperties instanceof JSONObject) {
            JSONObject extra = (JSONObject) viewProperties;
            for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
                String key = it.next();
                put(properties, key, extra.opt(key));
            }
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    /** The SDK's view-tag ids are resources of the app that it is merged into. */
    private static int tagId(View view, String name) {
        return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
    }

    private static void put(JSONObject properties, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            properties.put(key, value instanceof CharSequence ? value.toString() : value);
        } catch (JSONException ignored) {
        }
    }
}
