/*
 * Builds model entries from one JSON payload. Titles and size keys are first indexed by model id,
 * then each id in model_ids is looked up under models and joined with those indexes. Any parse
 * failure is logged with the raw JSON and returns an empty list, so partial results are discarded.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.GsonUtils
import com.google.gson.JsonObject
import logging.Logger

data class ModelInfo(
    val basics: ModelBasicInfo,
    val images: List<String>,
    val title: String,
    val size: List<String>,
) {
    companion object {
        fun parseModelInfo(json: String): List<ModelInfo> {
            return try {
                val obj = GsonUtils.gson.fromJson(json, JsonObject::class.java)
                val modelIds = obj.getAsJsonArray("model_ids")
                val titles = HashMap<String, String>().apply {
                    obj.getAsJsonArray("intro").forEach {
                        put(it.asJsonObject["id"].asString, it.asJsonObject["title"].asString)
                    }
                }
                val sizeCodes = HashMap<String, ArrayList<String>>()
                // Inverts the size groups: each key is appended to the list of every id it names,
                // so an id in two groups collects both keys. Groups with an empty ids array are
                // skipped.
                obj.getAsJsonArray("sizes")?.map { it.asJsonObject }?.filter { it.getAsJsonArray("ids").size() != 0 }?.forEach { json1 ->
                    json1.getAsJsonArray("ids").forEach {
                        sizeCodes.put(it.asString, (sizeCodes[it.asString] as? ArrayList<String> ?: arrayListOf()).apply {
                            add(json1["key"].asString)
                        })
                    }
                }
                val arr = ArrayList<ModelInfo>()
                modelIds.forEach {
                    val modelJson = obj.getAsJsonObject("models").getAsJsonObject(it.asString)
                    val basicInfo = GsonUtils.gson.fromJson(modelJson.getAsJsonObject("basics"), ModelBasicInfo::class.java)
                    // Images are read only when images is an object holding an all array;
                    // otherwise the list is empty.
                    val images: ArrayList<String> = if (modelJson["images"]?.isJsonObject == true) {
                        modelJson.getAsJsonObject("images")?.getAsJsonArray("all")?.mapTo(ArrayList()){str -> str.asString} ?: arrayListOf()
                    } else {
                        null
                    } ?: arrayListOf()
                    // Titles and sizes are keyed by basics.id rather than the model_ids entry, and
                    // missing matches default to an empty title or list.
                    val title = titles[basicInfo.id] ?: ""
                    val size = sizeCodes[basicInfo.id] as? ArrayList<String> ?: arrayListOf()
                    arr.add(ModelInfo(basicInfo, images, title, size))
                }
                arr
            } catch (th: Throwable) {
                Logger.e(th, "parseModelInfo Failed $json")
                arrayListOf()

            }
        }
    }
}
