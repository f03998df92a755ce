/*
 * Holds a signed-in user's body measurements and the per-field size configuration for a
 * review-writing screen, and exposes both through LiveData. On construction it loads the
 * configuration and starts observing the account's backend uid. Each uid change loads the
 * measurements and configuration only if they are still unset, or clears the measurements after
 * sign-out. Saving posts the edited measurements and reports progress through saveStatus.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.BodyParamResp
import com.calvivel.app.repository.vo.SaveBodySizeReq
import com.calvivel.app.ui.common.PageState
import app.analytics2.toErrorMessage
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import logging.Logger

class BodySizeViewModel : ViewModelBase(), Observer<String> {
    val mySizeConfigLiveData = MutableLiveData<Backend.EditMySizeConfig>()
    val saveStatus = PageState()
    val bodySizeLiveData = MutableLiveData<BodyParamResp>()

    /**
     * Loads only when nothing is stored yet, so repeated uid notifications do not refetch a value
     * that is already present.
     */
    private fun checkMySizeConfig() {
        if (mySizeConfigLiveData.value == null) {
            loadMySizeConfig()
        }
    }

    private fun checkBodySize() {
        if (bodySizeLiveData.value == null) {
            loadBodySizeData()
        }
    }

    /**
     * A failure is only logged and leaves the previously stored configuration in place.
     */
    private fun loadMySizeConfig(
        fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_FIRST,
    ) {
        viewModelScope.launch {
            try {
                val result = BloomBackendRepository.myBodySizeConfig(fetchStrategy)
                Logger.debug("loadMySizeConfig $fetchStrategy")
                mySizeConfigLiveData.value = result
            } catch (t: Throwable) {
                Logger.error(t, "loadMySizeConfig failed! ${t.message}")
            }
        }
    }

    /**
     * Maps a field key to the matching configuration entry, for example "waist" gives waist. An
     * unknown key such as "neck" gives null, and so does any key before the configuration has
     * loaded.
     */
    fun getBodySizeInfo(key: String): Backend.BodySizeInfo? {
        val data = mySizeConfigLiveData.value
        return data?.run {
            when (key) {
                "height" -> height
                "weight" -> weight
                "shoulder" -> shoulder
                "bust" -> bust
                "waist" -> waist
                "hips" -> hips
                else -> null
            }
        }
    }

    /**
     * 身体尺寸信息
     */
    fun loadBodySizeData() {
        // When not logged in, no request is made and the stored value stays as it is.
        if (!AccountMgr.isBloomLoggedIn) return
        viewModelScope.launch {
            val result = runCatching {
                BloomBackendRepository.bodyMetrics()
            }
            result.exceptionOrNull()?.let { Logger.warn(it, "load loadBodySizeData") }
            // A failed load clears the stored body size
            val bodySize = result.getOrNull()
            Logger.debug("loadBodySizeData:\n$bodySize")
            bodySizeLiveData.value = bodySize
        }
    }

    init {
        // Uses observeForever because a ViewModel has no lifecycle owner, which is why onCleared
        // must remove the observer.
        AccountMgr.backendUidLive.observeForever(this)
        loadMySizeConfig()
    }

    override fun onCleared() {
        AccountMgr.backendUidLive.removeObserver(this)
        super.onCleared()
    }

    override fun onChanged(value: String) {
        onUserChanged(value)
    }

    fun onUserChanged(uid: String) {
        viewModelScope.launch {
            if (AccountMgr.isBloomLoggedIn) {
                checkBodySize()
                checkMySizeConfig()
            } else {
                bodySizeLiveData.value = null
            }
        }
    }

    fun saveBodySize(bodySize: BodyParamResp) {
        viewModelScope.launch {
            saveStatus.showContent()
            try {
                val request = SaveBodySizeReq(bodySize.toBodyParamReq())
                Logger.debug("saveBodySize req:\n$request")
                // Any code other than 200, even another 2xx such as 201, counts as a failure and
                // shows the save_failed text. A thrown error shows its own message instead.
                when (BloomBackendRepository.saveBodyMetrics(request).code) {
                    HttpURLConnection.HTTP_OK -> {
                        // The local copy is replaced only after the backend accepts the save.
                        bodySizeLiveData.value = bodySize
                        saveStatus.showEmpty()
                    }
                    else -> {
                        saveStatus.showMessage(BloomApp.instance.getString(R.string.save_failed))
                    }
                }
            } catch (e: Throwable) {
                saveStatus.showMessage(e.toErrorMessage())
            }
        }
    }

    /**
     * Changes only the local value and sends nothing to the backend.
     */
    fun setBodySize(bodySize: BodyParamResp) {
        bodySizeLiveData.value = bodySize
    }
}
