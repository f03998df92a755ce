/*
 * Stand-in for Firebase Performance Monitoring (see com/google/firebase/ktx/Firebase.kt): each
 * HTTP metric that is stopped is kept in `metrics` with its URL, method, response code and times.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.HttpMetric;

import java.util.ArrayList;
import java.util.List;

public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public final List<HttpMetric> metrics = new ArrayList<>();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public HttpMetric newHttpMetric(String url, @HttpMethod String httpMethod) {
        return new HttpMetric(url, httpMethod, this::record);
    }

    private synchronized void record(HttpMetric metric) {
        metrics.add(metric);
    }

    public @interface HttpMethod {
        String GET = "GET";
        String POST = "POST";
    }
}
