/*
 * Fetches the member notice for a logged-in user, downloads and unzips its Lottie zip, parses the
 * chosen JSON file into a composition and publishes it through two LiveData fields. noticeLiveData
 * carries the composition with its extend data, while lottieLiveData carries the current step of
 * lottie_play_config, indexed by curFrameIndex. playNextFrame moves through those steps after a
 * fetch has set them. Any failed step clears the lottie cache directory, and reset empties both
 * fields and cancels the running fetch.
 */
package com.calvivel.app.ui.member

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieComposition
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.calvivel.app.BloomApp
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.network.Downloader
import com.calvivel.app.common.util.getTypedCacheDir
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend.LottieConfig
import com.calvivel.app.repository.vo.Backend.LottieExtend
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.me.MemberInfo
import logging.Logger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberNoticeViewModel : ViewModelBase() {

    private suspend fun downloadLottieZip(
        lottieZipUrl: String, lottieExtend: LottieExtend
    ): LottieDialogInfo? {
        val lottieCacheDir = getTypedCacheDir("lottie")
        // The file name depends only on the URL hash, so the same URL reuses one path; a hash of
        // -42 gives lottie_-42.zip.
        val saveZipPath = lottieCacheDir.absolutePath + "/lottie_" + lottieZipUrl.hashCode() + ".zip"
        val downloader = Downloader(lottieZipUrl, saveZipPath)
        downloader.download()
        Logger.d("Lottie saveZipPath:$saveZipPath")
        val readJsonFiles = withContext(Dispatchers.IO) {
            ZipUtils.unzipFile(saveZipPath, lottieCacheDir.absolutePath)
        }
        // A null or empty unzip result returns null, which fetchMemberNotice then posts as the
        // notice.
        if (readJsonFiles.isNullOrEmpty()) {
            deleteLottieCacheFile()
            return null
        }
        val lottieJsonFile = lottieExtend.findJsonAndSet(readJsonFiles, ".otf")
        if (lottieJsonFile == null || !lottieJsonFile.exists()) {
            deleteLottieCacheFile()
            return null
        }
        // Any exception thrown while parsing propagates to the catch in fetchMemberNotice, which
        // resets and clears the cache.
        val composition = readJsonFileToCache(lottieJsonFile)
        return LottieDialogInfo(composition, lottieExtend)
    }

    /**
     * Null means no notice is loaded; playNextFrame reads the play list and the composition's
     * endFrame from here.
     */
    val noticeLiveData = MutableLiveData<LottieDialogInfo?>()
    /**
     * -1 means no play sequence has started; fetchMemberNotice sets it to 0 when it posts the
     * first step.
     */
    private var curFrameIndex = -1

    private suspend fun readJsonFileToCache(lottieJsonFile: File): LottieComposition =
        withContext(Dispatchers.IO, MemberNoticeViewModelReadJsonFileToCacheClosure2(lottieJsonFile, this))

    fun playNextFrame(endingFrame: Boolean = false): Boolean {
        Logger.d("lottie curFrameIndexInList:$curFrameIndex")
        lottieLiveData.value ?: return false
        if (curFrameIndex <= -1) {
            return false
        }
        val playList = noticeLiveData.value?.extend?.lottie_play_config ?: return false
        // A step with loops == 0 holds playback unless endingFrame is true: with cur 0 and loops
        // 0, a plain call returns false, while passing true moves on to index 1.
        if (curFrameIndex < playList.size && playList[curFrameIndex].loops == 0 && !endingFrame) {
            return false
        }
        val nextIndex = curFrameIndex + 1
        // On the last step there is no next one: with 3 steps and cur 2, nextIndex 3 is rejected.
        if (nextIndex < 0 || nextIndex >= playList.size) {
            return false
        }
        val lottiePlayConfig = playList.getOrNull(nextIndex) ?: return false
        // A step ending past the composition's last frame is refused; with no composition the
        // limit is 0.
        if (lottiePlayConfig.end_frame > (noticeLiveData.value?.composition?.endFrame?.toInt() ?: 0)) {
            return false
        }
        // The index advances only here, together with the published step; setting value directly
        // needs the main thread.
        curFrameIndex = nextIndex
        lottieLiveData.value = lottiePlayConfig
        return true
    }

    fun deleteLottieCacheFile() {
        try {
            // The try only covers starting this coroutine; the deletion runs later on IO in a
            // scope not bound to the view model.
            CoroutineScope(Dispatchers.IO).launch {
                val context = BloomApp.instance
                val cacheDir = context.externalCacheDir ?: context.cacheDir
                // When the cache dir is missing, getDir returns the app-private lottie directory,
                // creating it if needed, and that directory is deleted instead.
                val lottieZipFile = if (cacheDir.exists()) {
                    cacheDir.listFiles()
                        ?.firstOrNull { file -> file.isDirectory && file.name == "lottie" }
                } else {
                    context.getDir("lottie", Context.MODE_PRIVATE)
                }
                Logger.d("delete lottieZipFile:$lottieZipFile")
                if (lottieZipFile != null && lottieZipFile.exists()) {
                    FileUtils.delete(lottieZipFile)
                }
            }
        } catch (e: Throwable) {
            Logger.e(e, "delete lottie cache file failed")
        }
    }

    val lottieLiveData = MutableLiveData<LottieConfig?>()
    private var fetchJob: Job? = null

    fun fetchMemberNotice() {
        if (!AccountMgr.isBloomLoggedIn()) return
        // Skips refetching once both a notice and a play step are loaded.
        if (noticeLiveData.value != null && lottieLiveData.value != null) return
        // Only one fetch runs at a time; a newer call cancels the older one.
        fetchJob?.cancel()
        // Runs on IO, so results are published with postValue.
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val memberNoticeInfo = BloomBackendRepository.memberNoticeInfo()
                Logger.d("get fetchMemberNotice Success $memberNoticeInfo")
                val lottieInfo = memberNoticeInfo?.extend
                if (lottieInfo == null || !lottieInfo.isValid) {
                    reset()
                    return@launch
                }
                val backgroundLottieInfo =
                    downloadLottieZip(lottieInfo.lottie_zip_url!!, lottieInfo)
                // The first step is posted before the notice, and only when the play list is
                // non-empty.
                lottieInfo.lottie_play_config?.firstOrNull()?.let {
                    curFrameIndex = 0
                    lottieLiveData.postValue(it)
                }
                noticeLiveData.postValue(backgroundLottieInfo)
            } catch (e: Throwable) {
                Logger.e(e, "fetchMemberNotice failed")
                reset()
                deleteLottieCacheFile()
            }
        }
    }

    fun readNotice(noticeIds: List<String>) {
        viewModelScope.launch(block = MemberNoticeViewModelReadNoticeClosure(noticeIds))
    }

    fun reportNoticeEvent(eventName: String) {
        // Does nothing while no notice is loaded.
        val lottieExtend = noticeLiveData.value?.extend ?: return
        // level_name falls back to an empty string when no member info is stored under this key.
        val currentMemberInfo =
            MmkvDef.decodeJsonDefault("cur_backend_member_info", MemberInfo::class.java) as MemberInfo?
        ECommerceReporterFacade.sensorReporter.reportEvent(
            key = eventName,
            data = mapOf(
                "email" to AccountMgr.getEmailOrEmpty(),
                "level_name" to currentMemberInfo?.level_name.orEmpty(),
                "title" to lottieExtend.title,
                "notice_id" to lottieExtend.notice_id,
                "type" to lottieExtend.type,
                "link" to lottieExtend.link
            )
        )
    }

    /**
     * Uses postValue, so it can be called from any thread, including the fetch coroutine.
     */
    fun reset() {
        lottieLiveData.postValue(null)
        noticeLiveData.postValue(null)
        fetchJob?.cancel()
        fetchJob = null
    }

    companion object

}
