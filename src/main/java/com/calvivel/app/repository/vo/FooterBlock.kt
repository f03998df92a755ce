/*
 * Holds a footer section with its child items and picks an icon from its title.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.R

data class FooterBlock(
    val children: List<FooterItemInfo>,
    val icon: String,
    val title: String,
    val url: String
){
    fun iconId():Int{
        // Checks run in order, so "Company Links" gets the company icon; 0 means no keyword
        // matched.
        return when{
            title.contains("company",ignoreCase = true) ->R.drawable.icon_company
            title.contains("support",ignoreCase = true) ->R.drawable.icon_support
            title.contains("link",ignoreCase = true) ->R.drawable.icon_me_links
            else -> 0
        }
    }
}
