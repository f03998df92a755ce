package com.calvivel.app.ui.checkout

import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import kotlinx.coroutines.launch
import logging.Logger

/** The score that the app-score dialog, shown after a paid checkout, sends as an app comment. */
class AppScoreViewModel : ViewModelBase() {

    fun submitScore(rating: Int, content: String) {
        viewModelScope.launch {
            runCatching {
                BloomBackendRepository.submitAppComment(Backend.AppCommentReq(rating, content))
            }.onFailure { Logger.e(it, "submitScore failed") }
        }
    }
}
