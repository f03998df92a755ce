/*
 * Request body in which apikey, env, platform and version have defaults, and start and end must be
 * passed. When uid is not passed, it is read from the SensorsDataAPI shared instance each time one
 * is built.
 */
package com.calvivel.app.repository.vo

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI


data class BytemReq(val apikey: String = "YOUR_BYTEM_API_KEY",
                    val cid: String? = null,
                    val end: Int,
                    val env: String = "calvivel",
                    val pid: String? = null,
                    val platform: String = "app",
                    val start: Int,
                    val uid: String = SensorsDataAPI.sharedInstance().distinctId,
                    val version: String = "v1",
                    val area: String? = null,
                    val channel: String? = null,
                    val filter: Map<String, Any?>? = null)
