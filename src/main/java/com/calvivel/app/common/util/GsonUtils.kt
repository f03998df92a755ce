/*
 * Wraps one shared Gson instance for Kotlin and Java callers, turning conversion failures and null
 * values into null results.
 */
package com.calvivel.app.common.util

import com.google.gson.Gson

/**
 * JSON 工具类
 */
object GsonUtils{
    @JvmField
    val gson = Gson()

    fun getGson(): Gson = gson
    
    /**
     * 将 JSON 字符串转换为指定类型的对象
     */
    fun <T> fromJson(json: String?, typeOfT: Class<T>): T? {
        // Malformed JSON returns null.
        return runCatching {
            gson.fromJson(json, typeOfT)
        }.getOrNull()
    }
    
    /**
     * 将对象转换为 JSON 字符串
     */
    fun toJson(value: Any?): String? {
        return value?.let {
            gson.toJson(it)
        }
    }
}
