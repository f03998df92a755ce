/*
 * Starts the given scale animation on the cart icon inside the fragment's cart number layout,
 * running as a suspend block in a coroutine scope.
 */
package com.calvivel.app.ui.detail

import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.calvivel.app.R
import kotlinx.coroutines.CoroutineScope

/**
 * Plays the given scale animation on the cart icon.
 */
internal class DetailFragmentScaleCartIconClosure1x1(
    private val fragment: DetailFragment,
    private val animation: ScaleAnimation,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The non-null assertion throws if binding is null, such as after the view is gone; a
        // missing icon view silently skips the animation.
        fragment.binding!!.cartNumLayout.findViewById<ImageView>(R.id.iv_cart)
            ?.startAnimation(animation)
    }
}
