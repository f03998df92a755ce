/*
 * Stand-in for the Sensors A/B testing SDK's options (see SensorsABTest.java): the experiments'
 * server address.
 */
package com.sensorsdata.abtest;

public class SensorsABTestConfigOptions {
    final String url;

    public SensorsABTestConfigOptions(String url) {
        this.url = url;
    }
}
