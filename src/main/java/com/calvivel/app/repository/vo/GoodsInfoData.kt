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
    var keyPairs: ArrayList<KeyValuePair> = arrayListOf()

    fun getKeyValuePairs(): List<KeyValuePair> {
        if (data.isJsonArray) {
            if (keyPairs.isEmpty()) {
                val listType: Type = object : TypeToken<ArrayList<KeyValuePair>>() {}.type
                keyPairs = GsonUtils.gson.fromJson(data, listType)
            }
        }
        return keyPairs
    }
}
