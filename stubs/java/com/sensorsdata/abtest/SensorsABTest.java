/*
 * Stand-in for the Sensors A/B testing SDK (com.sensorsdata.abtest), which no registry here serves
 * and whose experiments live on the vendor's server. The variants come from a setting on the
 * device instead: the SharedPreferences file "sensors_abtest" maps an experiment's parameter name
 * to its variant (a string). An experiment that the setting does not name gets the default that
 * the app passes, so every variant the app knows can be chosen by writing that file.
 */
package com.sensorsdata.abtest;

import android.content.Context;
import android.content.SharedPreferences;

public class SensorsABTest {
    public static final String SETTINGS_NAME = "sensors_abtest";
    private static SensorsABTest instance;

    private final SharedPreferences variants;

    private SensorsABTest(Context context) {
        variants = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void startWithConfigOptions(Context context, SensorsABTestConfigOptions options) {
        instance = new SensorsABTest(context.getApplicationContext());
    }

    public static synchronized SensorsABTest shareInstance() {
        if (instance == null) {
            throw new IllegalStateException("SensorsABTest.startWithConfigOptions has not run");
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T fetchCacheABTest(String paramName, T defaultValue) {
        Object value = variants.getAll().get(paramName);
        return value != null && (defaultValue == null || defaultValue.getClass().isInstance(value))
                ? (T) value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> void asyncFetchABTest(SensorsABTestExperiment experiment, OnABTestReceivedData<T> callback) {
        callback.onResult((T) fetchCacheABTest(experiment.paramName, experiment.defaultValue));
    }

    public <T> void fastFetchABTest(SensorsABTestExperiment experiment, OnABTestReceivedData<T> callback) {
        asyncFetchABTest(experiment, callback);
    }
}
