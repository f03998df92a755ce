/*
 * Five optional links used by the member feature; any of them is null when the backend leaves it
 * out.
 */
package com.calvivel.app.repository.vo

data class AppMemberConfig(
    val vip_benefits_url: String? = null,
    val vip_level_rule_url: String? = null,
    val vip_benefits_to_earn_points_url: String? = null,
    val vip_benefits_to_redeem_rewards_url: String? = null,
    val vip_coupons_url: String? = null
)
