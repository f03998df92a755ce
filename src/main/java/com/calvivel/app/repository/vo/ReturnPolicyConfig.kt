/*
 * Holds five return policy strings: tips, text, and final-sale, non-return and return policies.
 */
package com.calvivel.app.repository.vo

data class ReturnPolicyConfig(val non_return_tips : String,
    val non_return_text : String,
    val policy_for_final_sale : String,
    val policy_for_non_return : String,
    val policy_for_return : String)
