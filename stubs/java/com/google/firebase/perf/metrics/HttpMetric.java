/*
 * Stand-in for Firebase Performance Monitoring's HTTP metric; see
 * com/google/firebase/perf/FirebasePerformance.java.
 */
package com.google.firebase.perf.metrics;

import java.util.function.Consumer;

public final class HttpMetric {
    public final String url;
    public final String httpMethod;
    public int responseCode;
    public long startTimeMillis = -1;
    public long stopTimeMillis = -1;
    private final Consumer<HttpMetric> onStop;

    public HttpMetric(String url, String httpMethod, Consumer<HttpMetric> onStop) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.onStop = onStop;
    }

    public void setHttpResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void start() {
        startTimeMillis = System.currentTimeMillis();
    }

    /** A metric that was never started, or is already stopped, is not recorded. */
    public void stop() {
        if (startTimeMillis >= 0 && stopTimeMillis < 0) {
            stopTimeMillis = System.currentTimeMillis();
            onStop.accept(this);
        }
    }
}
