/*
 * Stand-in for the Sensors Analytics SDK's fragment auto-tracking helper (see
 * com/sensorsdata/analytics/android/sdk/SensorsDataAPI.java): a fragment that becomes visible to
 * the user (resumed, not hidden, its user-visible hint set) tracks one $AppViewScreen event with
 * its class name, unless it carries @SensorsDataIgnoreTrackAppViewScreen.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTrackHelper {

    /** The real SDK binds the view to its fragment here; the page tag the app sets does that already. */
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
        trackIfVisible(fragment);
    }

    /** A page that leaves the screen sends no event. */
    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackIfVisible(fragment);
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackIfVisible(fragment);
        }
    }

    private static void trackIfVisible(Object object) {
        if (!(object instanceof Fragment)
                || object.getClass().isAnnotationPresent(SensorsDataIgnoreTrackAppViewScreen.class)) {
            return;
        }
        Fragment fragment = (Fragment) object;
        if (!fragment.isResumed() || fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", fragment.getClass().getName());
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppViewScreen", properties);
    }
}
