/*
 * Checks that trimming memory on the app reaches a live view model that implements
 * `PositionListener`. The effect shows up as its position changing from 0 to 1.
 */
package com.calvivel.app

import android.content.ComponentCallbacks2
import com.calvivel.app.common.viewholder.PositionListener
import com.calvivel.app.common.viewholder.ViewModelBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BloomAppTest {

    private class ListeningViewModel : ViewModelBase(), PositionListener {
        var position = 0

        override fun onPosition(position: Int) {
            this.position = position
        }
    }

    @Test
    fun memoryPressureOnTheAppTrimsTheLiveViewModels() {
        // The model is only constructed, never handed to the app. The test expects it to be
        // reached anyway.
        val viewModel = ListeningViewModel()

        BloomApp.instance.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE)

        // The trim delivers position 1 to the listener.
        assertEquals(1, viewModel.position)
    }
}
