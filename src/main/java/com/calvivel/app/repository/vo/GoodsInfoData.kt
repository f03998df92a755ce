package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.GsonUtils
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

data class GoodsInfoData(
    val data: JsonElement,
    val type: String,
    val data_type: String?
) {
    // Gson fills this class without running its initialisers, so the parsed pairs start out null
    var keyPairs: ArrayList<KeyValuePair>? = null

    fun getKeyValuePairs(): List<KeyValuePair> {
        if (data.isJsonArray) {
            if (keyPairs.isNullOrEmpty()) {
                val listType: Type = object : TypeToken<ArrayList<KeyValuePair>>() {}.type
                keyPairs = GsonUtils.gson.fromJson(data, listType)
            }
        }
        return keyPairs.orEmpty()
    }
}
