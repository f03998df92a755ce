/*
 * Waits two seconds inside a coroutine, then closes the size guide popup that was handed in when
 * the closure was built.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.ui.common.DetailSizeGuidePopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 延迟一段时间后隐藏尺码指导弹窗
 */
internal class DetailFragmentShowSizeGuidePopClosure1x1(
    private val slideProGuidePop: DetailSizeGuidePopup,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delay is cancellable, so if the scope is cancelled during the wait, dismiss is never
        // reached.
        delay(2000)
        slideProGuidePop.dismiss()
    }
}
