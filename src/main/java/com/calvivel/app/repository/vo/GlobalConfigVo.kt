/*
 * Holds the app-wide configuration as a view object, usually built from a GlobalConfigData through
 * the secondary constructor. That constructor passes most fields through unchanged, keeps the top
 * bar only when it is enabled for the app, and parses the shipping entries. It also fills in
 * defaults: an empty deeplink list and 3 preorder days. Both tag lists start empty and are filled
 * in the constructor body after delegation, which is why they are mutable ArrayLists.
 */
package com.calvivel.app.repository.vo

data class GlobalConfigVo(val product_functag_enabled:Boolean,
                          val product_acttag_enabled:Boolean,
                          val productActTags:ArrayList<TagConfigVo> ,
                          val productFuncTags:ArrayList<TagConfigVo>,
    val topbar: TopTitleVo?=null,
    val shipingInfos: List<ShippingInfo>,
    val cartConfig: CartConfig?=null,
    var searchConfig:SearchConfig=SearchConfig(),
    val app_assest_url:String?="",
    val help_center_url:String?="",
    var footer: FooterComponent?=null,
    var detail_option_tips: List<ProductOptionTips>?= null,
    val product_recommend: AppRecommendConfig?= null,
    val ymal_bytedance_config: Map<String, YMALRecommendConfig>? = null,
    val member_config: AppMemberConfig? = null,
    val return_policy_prompt: String? = null,
    val final_sale: FinalSaleConfig? = null,
    val sensors_event_intercept: Map<String, SensorsEventConfig>? = null,
    val return_policy: ReturnPolicyConfig? = null,
    val custom_process_deeplinks: List<String>,
    val ab_test_config: SensorAbKeyConfig? = null,
    val preorder_limit_days: Int // 常规商品预售下，显示的限制时长（常规物品?
)
{

    /**
     * The primary constructor runs first, receiving empty tag lists and a null preorder limit
     * replaced by 3; only then does the body below append tags.
     */
    constructor(configData: GlobalConfigData):this(
        configData.product_functag_enabled,
        configData.product_acttag_enabled,
        arrayListOf(),
        arrayListOf(),
        configData.topbar?.run {
            // A topbar whose settings.app_enabled is false becomes null, as does a missing topbar
            // through the safe call.
            if(settings.app_enabled){
                TopTitleVo(this)
            }else {
                null
            }
        },
        ShippingInfo.parseShippingInfos(configData.shipping),
        configData.cart,
        configData.search,
        configData.app_assest_url,
        configData.help_center_url,
        configData.footer,
        configData.detail_option_tips,
        configData.app_calvivel_recommend,
        configData.ymal_bytedance_config,
        configData.app_member_config,
        configData.return_policy_prompt,
        configData.final_sale,
        configData.sensors_event_intercept,
        configData.return_policy,
        configData.custom_process_deeplinks ?: emptyList(),
        configData.ab_test_config,
        configData.product_show_preorder_limit_days ?: 3

    ) {

        // Promotion tags are added only when the flag is on and each entry has enabled true; with
        // the flag off the list stays empty whatever values exist.
        if (configData.product_acttag_enabled) {//商品促销标签
            val actTabs = configData.product_acttag_value.filter { it: TabConfigVo -> it.enabled }
            actTabs.forEach {
                productActTags.add(TagConfigVo(it))
            }
        }
        if (configData.product_functag_enabled) {
            // Function tags also need non-empty display text, so an enabled tag with display "" is
            // skipped.
            configData.product_functag_value.filter { it: TabConfigVo ->
                it.enabled && it.display.length > 0 // function tag 需要有才显示文本
            }.forEach {
                productFuncTags.add(TagConfigVo(it))
            }
        }

    }
}
