/*
 * Holds seven nullable string values, one per feature key such as home_page or checkout_api.
 */
package com.calvivel.app.repository.vo

data class SensorAbKeyConfig(
    val home_page: String?,
    val backend_search: String?,
    val checkout_api: String?,
    val customers_also_bought: String?,
    val calvivel_bytedance_recommend: String?,
    val product_model_images: String?,
    val product_size_recommend: String?
)
