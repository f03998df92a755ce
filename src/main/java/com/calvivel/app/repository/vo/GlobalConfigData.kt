package com.calvivel.app.repository.vo

import com.google.gson.JsonObject

/**
 * Data model for global configuration
 *
 * Every field has a default value
 */
data class GlobalConfigData(
    val navigation: String = "",
    val product_acttag_enabled: Boolean = false,
    val product_acttag_value: List<TabConfigVo> = emptyList(),
    val product_functag_enabled: Boolean = false,
    val product_functag_value: List<TabConfigVo> = emptyList(),
    val search: SearchConfig = SearchConfig(),
    val app_assest_url: String? = "",
    val help_center_url: String? = null,
    val topbar: Topbar? = null,
    val shipping: JsonObject = JsonObject(),
    val cart: CartConfig? = null,
    val detail_option_tips: List<ProductOptionTips>? = null,
    val footer: FooterComponent? = null,
    val app_calvivel_recommend: AppRecommendConfig? = null,
    val app_member_config: AppMemberConfig? = null,
    val ymal_bytedance_config: Map<String, YMALRecommendConfig>? = null,
    val return_policy_prompt: String? = null,
    val final_sale: FinalSaleConfig? = null,
    val sensors_event_intercept: Map<String, SensorsEventConfig>? = null,
    val return_policy: ReturnPolicyConfig? = null,
    val custom_process_deeplinks: List<String>? = null,
    val ab_test_config: SensorAbKeyConfig? = null,
    val product_show_preorder_limit_days: Int? = 3
)
