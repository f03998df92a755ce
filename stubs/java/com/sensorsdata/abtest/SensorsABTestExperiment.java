/*
 * Stand-in for the Sensors A/B testing SDK's experiment request (see SensorsABTest.java): the
 * experiment's parameter name and the value to use when no variant is known.
 */
package com.sensorsdata.abtest;

public class SensorsABTestExperiment {
    final String paramName;
    final Object defaultValue;

    private SensorsABTestExperiment(String paramName, Object defaultValue) {
        this.paramName = paramName;
        this.defaultValue = defaultValue;
    }

    public static Builder newBuilder(String paramName, Object defaultValue) {
        return new Builder(paramName, defaultValue);
    }

    @Override
    public String toString() {
        return paramName + "(" + defaultValue + ")";
    }

    public static class Builder {
        private final String paramName;
        private final Object defaultValue;

        Builder(String paramName, Object defaultValue) {
            this.paramName = paramName;
            this.defaultValue = defaultValue;
        }

        public SensorsABTestExperiment create() {
            return new SensorsABTestExperiment(paramName, defaultValue);
        }
    }
}
