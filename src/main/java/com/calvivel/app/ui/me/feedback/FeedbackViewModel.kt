/*
 * Runs the feedback screen: it loads a config of problem modules from a bundled asset and exposes
 * the screen as a list of components through items. A rating change rebuilds that list. Ratings
 * other than Good or Excellent get a tree of problem categories, and those two get a single remark
 * component. Toggling a problem moves it just below the category header. Submitting collects
 * selected sub-problems and remarks, uploads the log file first if MmkvDef.isUploadLog is set,
 * posts the request and reports through resultFlow, where an empty string means success.
 * fetchFeedbackConfig must succeed first, because selectRating and toggleProblem do nothing
 * without a config.
 */
package com.calvivel.app.ui.me.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.base.BaseRepository
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.xlog.XlogRepository
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import logfile.LogFileManager

class FeedbackViewModel : ViewModelBase() {

    /**
     * Free text sent as FeedbackReq content; callers set it directly.
     */
    var content = ""

    /**
     * Empty until the first selectRating; toggleProblem ignores taps while it is empty.
     */
    var rating = ""
        private set

    /**
     * Stays null if the asset fails to load or has no modules, which disables rating and toggling.
     */
    private var feedbackConfig: Backend.FeedbackConfigBean? = null

    val items = MutableLiveData<List<Component2>>()

    /**
     * Set true only after the backend call returns, and reset to false on any failure.
     */
    var isSubmitted = false
        private set

    // A rating change only rebuilds the list when it moves between "good" and "not good"
    private fun isSameSentiment(changeRating: String): Boolean {
        val goodSet = setOf("Good", "Excellent")
        // With no previous rating this returns false, so the first pick always builds the list;
        // e.g. Fair to Poor returns true, Good to Fair returns false.
        if (rating.isEmpty()) {
            return false
        }
        return goodSet.contains(changeRating) == goodSet.contains(rating)
    }

    fun fetchFeedbackConfig() {
        viewModelScope.launch {
            try {
                // use closes the asset stream even when parsing throws; any throwable is logged
                // and leaves items unset.
                val result = BloomApp.instance.assets.open("module_feedback_config.json")
                    .use {
                        BaseRepository.loadConfigFromAssert<Backend.FeedbackConfigBean>(
                            it,
                            FeedbackConfigTypeToken()
                        )
                    }
                val data = result.data
                if (data != null && !data.modules.isNullOrEmpty()) {
                    Logger.info("fetchFeedbackConfig success $data")
                    feedbackConfig = data
                    // Initial screen is only a divider and the emoji picker.
                    items.value = listOf(
                        DividerComponent(), EmojiComponent()
                    )
                } else {
                    Logger.info("fetchFeedbackConfig null data")
                }
            } catch (ex: Throwable) {
                Logger.error("fetchFeedbackConfig failed $ex")
            }
        }
    }

    /**
     * These labels must match the "Good"/"Excellent" strings checked in isSameSentiment and
     * selectRating.
     */
    fun getRatingOptions(): ArrayList<EmojiBean> {
        return arrayListOf(
            EmojiBean("Very poor", R.drawable.icon_emoji_v_p),
            EmojiBean("Poor", R.drawable.icon_emoj_ng),
            EmojiBean("Fair", R.drawable.icon_emoji_fair),
            EmojiBean("Good", R.drawable.icon_amoji_good),
            EmojiBean("Excellent", R.drawable.icon_emoj_ok)
        )
    }

    fun selectRating(star: String) {
        val config = feedbackConfig ?: return
        // Same rating or same sentiment keeps the current list, so selections and typed remarks
        // survive.
        if (rating == star || isSameSentiment(star)) {
            rating = star
            return
        }
        rating = star
        val oldItems = items.value ?: listOf()
        val newItems = mutableListOf<Component2>()
        newItems.add(DividerComponent())
        // Reuses the existing EmojiComponent instance so the picker keeps its state across the
        // rebuild.
        newItems.addAll(oldItems.filterIsInstance<EmojiComponent>())
        newItems.add(DividerComponent())

        // Builds a root (probClass 1, config.title) whose children are one probClass 2 entry per
        // module, each holding leaf entries for its child titles tagged with parentName; only the
        // root goes into items.
        val dataToList = if (star != "Good" && star != "Excellent") {
            val problemCategoryItems = config.modules.map { module ->
                val problemItems = module.children.map { problemTitle ->
                    ProblemComponent(title = problemTitle, parentName = module.name)
                }
                ProblemComponent(title = module.name, children = problemItems.toMutableList(), probClass = 2)
            }
            ProblemComponent(title = config.title, children = problemCategoryItems.toMutableList(), probClass = 1)
        } else {
            ProblemComponent(probClass = 0)
        }

        newItems.add(dataToList)
        newItems.add(DividerComponent())
        newItems.add(EmailComponent())
        items.value = newItems
    }

    fun submitFeedback() {
        viewModelScope.launch {
            try {
                // Only ProblemComponents placed directly in items are read; children nested inside
                // the root are not walked.
                val problemComps = items.value?.filterIsInstance<ProblemComponent>()

                val prob = problemComps?.filter { it.probClass == 2 }?.map { p ->
                    val subProbList = p.children.filter { it.selected.get() == true }.map { it.title }
                    Backend.Problem(
                        subProblems = subProbList,
                        title = p.title, remark = p.remark
                    )
                } ?: listOf()

                // Remark comes from the probClass 0 component, which exists only for Good or
                // Excellent.
                val remark = problemComps?.find { it.probClass == 0 }?.remark ?: ""
                // The upload happens before the request, so an upload exception skips the submit
                // and goes to the catch.
                val xlogFileUrl = if (MmkvDef.isUploadLog) {
                    uploadLogFile()
                } else ""

                val feedback =
                    Backend.FeedbackReq(content, rating, xlogFileUrl, prob, remarks = remark)
                Logger.info("submitFeedback req:$feedback")

                val res =
                    BloomBackendRepository.submitFeedback(feedback, HttpCachePolicy.FetchStrategy.NETWORK_ONLY)
                isSubmitted = true
                // resultFlow has no replay, so this is dropped if nothing is collecting at that
                // moment.
                resultFlow.emit("")

                Logger.info("submitFeedback success code:$res")
            } catch (ex: Throwable) {
                isSubmitted = false
                Logger.error("submitFeedback failed $ex")
                // A null exception message is emitted as the text "null", which callers still see
                // as non-empty, i.e. failure.
                resultFlow.emit(ex.message.toString())
            }
        }
    }

    val resultFlow = MutableSharedFlow<String>()

    fun toggleProblem(comp: ProblemComponent) {
        feedbackConfig ?: return
        if (rating.isEmpty()) return
        // Reads the state before toggling, because that decides between removing and inserting.
        val isSelected = comp.selected.get()
        comp.toggleSelected()
        val oldItems = items.value?.toMutableList() ?: mutableListOf()
        if (isSelected == true) {
            oldItems.remove(comp)
        } else {
            // Finds the first probClass 1 header; with none, the index stays -1 and the comp is
            // inserted at 0. E.g. [Divider, Emoji, Divider, Root, …] gives insert index 4.
            var subTitleIdx = -1
            for (idx in oldItems.indices) {
                if (oldItems[idx] is ProblemComponent && (oldItems[idx] as ProblemComponent).probClass == 1) {
                    subTitleIdx = idx
                    break
                }
            }
            val insertIdx = subTitleIdx + 1
            comp.showTopLine = true
            oldItems.add(insertIdx, comp)
        }
        items.value = oldItems
    }

    private suspend fun uploadLogFile(): String {
        val logFile = LogFileManager.getLogFile()
        // No log file means an empty URL is sent rather than failing the submit.
        if (logFile == null) {
            return ""
        }
        try {
            val uploadAddress =
                BloomBackendRepository.getFileUploadUrlNoLogin(Backend.AwsUrlReq(logFile.name))

            val uploadUrl = uploadAddress.url

            // An empty URL throws, so the whole submit reports failure.
            if (uploadUrl.isEmpty()) {
                Logger.error("get uploadUrl return 200,but is empty")
                throw Exception("getFileUploadUrlNoLogin failed")
            }

            try {
                val requestBody = logFile.asRequestBody("application/zip".toMediaTypeOrNull())
                XlogRepository.upload(uploadUrl.trim(), requestBody)
            } catch (e: Throwable) {
                Logger.error("put uploadFile Failed!")
                throw e
            }

            FileUtils.delete(logFile)
            // Drops everything from the first "?" onward, so only the bare file location is sent.
            return uploadUrl.substring(0, uploadUrl.indexOf("?"))
        } finally {
            // Runs on success and failure, so the log file is removed either way.
            FileUtils.delete(logFile)
        }
    }
}
