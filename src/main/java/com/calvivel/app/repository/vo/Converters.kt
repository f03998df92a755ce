package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.riseai.GiftInfoResp
import com.google.gson.reflect.TypeToken

class Converters {
    fun fromList(value: String?): List<String>? {
        return value?.let {
            val listType = object : TypeToken<ArrayList<String>>() {}.type
            GsonUtils.getGson().fromJson<List<String>>(value, listType)
        }
    }

    fun toList(value: List<String>?): String {
        return GsonUtils.getGson().toJson(value ?: ArrayList<String>())
    }


    fun fromGiftInfo(value: GiftInfoResp?): String {
        return GsonUtils.getGson().toJson(value)
    }

    fun toGiftInfo(value: String?): GiftInfoResp? {
        return value?.let {
            runCatching {
                GsonUtils.getGson().fromJson(value, GiftInfoResp::class.java)
            }.getOrNull()
        }
    }
}
