/*
 * Stand-in for the Sensors A/B testing SDK's result callback (see SensorsABTest.java).
 */
package com.sensorsdata.abtest;

public interface OnABTestReceivedData<T> {
    void onResult(T result);
}
