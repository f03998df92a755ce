package com.calvivel.app.common.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

fun Fragment.childFragmentManagerOrNull(): FragmentManager? =
    runCatching { childFragmentManager }.getOrNull()

/** The fragment's view lifecycle owner, or null while it has no view. */
fun Fragment.viewLifecycleOwnerSafe(): LifecycleOwner? =
    runCatching { viewLifecycleOwner }.getOrNull()
