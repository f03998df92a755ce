/*
 * AndroidViewModel defaulting to the app instance that registers with ViewModelTrimmer on creation
 * and unregisters when cleared.
 */
package com.calvivel.app.common.viewholder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calvivel.app.BloomApp

open class ViewModelBase(context: Application = BloomApp.instance) : AndroidViewModel(context) {
    init {
        ViewModelTrimmer.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        ViewModelTrimmer.unregister(this)
    }

}
