/*
 * Given a loaded composition, fills the key_title, key_user_name and key_describe text layers with
 * fixed strings through a TextDelegate attached to the fragment's animationView. It then logs the
 * width, assigns the composition and starts playback. Every step reads binding!!, so it must run
 * while the fragment's view binding exists.
 */
package com.calvivel.app.ui.settings

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.TextDelegate
import logging.Logger
import com.calvivel.app.common.util.ScreenUtils

class CompositionLoadedCallback(private val fragment: DevSettingFragment) : (LottieComposition) -> Unit {
    override fun invoke(composition: LottieComposition) {
        val textDelegate = TextDelegate(fragment.binding!!.animationView)
        textDelegate.setText("key_title", "You've earned Level 1, 'SPROUT'!")
        textDelegate.setText("key_user_name", "Dear g44")
        textDelegate.setText(
            "key_describe",
            "Welcome to the BloomJourney. We're so glad you're here.CalviVel is all about re-imagining the possibilities: in fashion, as women, and in life.",
        )
        fragment.binding!!.animationView.setTextDelegate(textDelegate)
        // Width is bounds.right minus bounds.left. For example, bounds 0..1080 log pxToDp(1080.0)
        // and pxToSp(1080.0). The value is only logged.
        Logger.log("Lottie running:${ScreenUtils.pxToDp(composition.getBounds().right.toFloat()-composition.getBounds().left.toFloat())}---${ScreenUtils.pxToSp(composition.getBounds().right.toFloat()-composition.getBounds().left.toFloat())}")
        fragment.binding!!.animationView.setComposition(composition)
        fragment.binding!!.animationView.playAnimation()
    }
}
