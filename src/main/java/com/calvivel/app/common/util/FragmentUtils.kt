package com.calvivel.app.common.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun Fragment.childFragmentManagerOrNull(): FragmentManager? =
    runCatching { childFragmentManager }.getOrNull()
