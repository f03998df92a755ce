/*
 * Turns ViewPager2 paging into a crossfade: each page is held in place while its alpha falls
 * linearly with distance from the centre.
 */
package com.calvivel.app.ui.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class FadePageTransformer : ViewPager2.PageTransformer{
    override fun transformPage(page: View, position: Float) {
        // Cancels the pager's own slide so pages overlap; for example, position 0.25 gives alpha
        // 0.75.
        page.translationX = (-page.getWidth() * position)
        if (position < -1) { // 页面完全不可见；
            page.alpha = 0f
        } else if (position <= 0) { // 从不可见到可见逐步变化
            page.alpha = 1 + position
        } else if (position <= 1) { // 从可见到不可见逐步变化
            page.alpha = 1 - position
        } else { // 页面完全不可见
            page.alpha = 0f
        }
    }

}
