/*
 * Builds ShippingInfo rows from a JSON object whose keys are country codes and whose values are
 * delimited strings. parseShippingInfos splits each value on '|' or ',' using the lazily compiled
 * regex. It then maps the first eight pieces by position onto the fields.
 */
package com.calvivel.app.repository.vo

import com.google.gson.JsonObject
import logging.Logger
import java.util.regex.Pattern

data class ShippingInfo(
    val countryCode: String,
    val price:String,
    val freeShippingPrice:String,
    val fastestDays:Int,//最快几天
    val slowestDays:Int,//最慢几天
    val expressPrice:String,
    val expressFastestDays:Int,
    val expressSlowestDays:Int,
    val country:String,
) {
    companion object {
        // Separates the fields of one shipping entry on '|' or ','
        val regex = lazy { Pattern.compile("\\||,") }

        fun parseShippingInfos(json: JsonObject): List<ShippingInfo> {
            val list = ArrayList<ShippingInfo>()
            // An entry that throws, such as a non-string value or a non-numeric day count, is
            // logged and skipped, and the other keys still parse.
            json.keySet().forEach {
                try {
                    val value = json.get(it).asString
                    val split = value.split(regex.value)
                    // Needs at least eight pieces, and extra pieces are ignored; shorter entries
                    // are dropped without logging. For example "5|50|3|7|15|1|2|US" gives
                    // fastestDays 3 and country "US".
                    if (split.size > 7) {
                        list.add(
                            ShippingInfo(
                                countryCode = it,
                                price = split[0],
                                freeShippingPrice = split[1],
                                fastestDays = Integer.parseInt(split[2].trim()),
                                slowestDays = Integer.parseInt(split[3].trim()),
                                expressPrice = split[4],
                                expressFastestDays = Integer.parseInt(split[5].trim()),
                                expressSlowestDays = Integer.parseInt(split[6].trim()),
                                country = split[7],
                            )
                        )
                    }
                } catch (e: Throwable) {
                    Logger.error(e, "parseShippingInfos $json")
                }
            }
            return list
        }
    }
}
