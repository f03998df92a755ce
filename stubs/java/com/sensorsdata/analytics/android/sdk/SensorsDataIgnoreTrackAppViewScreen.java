/*
 * Stand-in for the Sensors Analytics SDK's annotation (see SensorsDataAPI.java): a fragment that
 * carries it sends no $AppViewScreen event (FragmentTrackHelper checks it).
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SensorsDataIgnoreTrackAppViewScreen {
}
