/*
 * Supplies the fragment's arguments Bundle on each call, throwing IllegalStateException when the
 * fragment has no arguments set.
 */
package com.calvivel.app.ui.me.profile

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * 提供导航参数的 Bundle，参数为空时抛出异常。
 */
class MyProfileFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }

}
