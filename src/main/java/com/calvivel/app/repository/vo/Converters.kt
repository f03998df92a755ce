/*
 * Converts string lists and GiftInfoResp values to and from JSON strings through the shared Gson
 * instance; each "to string" method pairs with a "from string" method.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.riseai.GiftInfoResp
import com.google.gson.reflect.TypeToken

class Converters {
    fun fromList(value: String?): List<String>? {
        return value?.let {
            val listType = object : TypeToken<ArrayList<String>>() {}.type
            // The TypeToken carries the element type so Gson builds a list of strings; malformed
            // JSON is not caught here and throws.
            GsonUtils.gson.fromJson<List<String>>(value, listType)
        }
    }

    fun toList(value: List<String>?): String {
        // A null list is written as an empty JSON array, so a later fromList gives an empty list,
        // not null.
        return GsonUtils.gson.toJson(value ?: ArrayList<String>())
    }


    fun fromGiftInfo(value: GiftInfoResp?): String {
        // Gson writes null as the text "null", which toGiftInfo reads back as null.
        return GsonUtils.gson.toJson(value)
    }

    fun toGiftInfo(value: String?): GiftInfoResp? {
        return value?.let {
            // Any parse failure is swallowed and yields null.
            runCatching {
                GsonUtils.gson.fromJson(value, GiftInfoResp::class.java)
            }.getOrNull()
        }
    }
}
