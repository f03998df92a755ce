/*
 * Runs a product review form: it holds the star rating, text body, fit option, privacy choices and
 * attached media, checks them, uploads pending media and submits or updates the review through
 * BloomBackendRepository. The init block builds the form components from a built-in config.
 * setArgs must run next, because it sets the lateinit product and, when an earlier review exists,
 * fills in the body, the flags and the chosen fit option. loadMedia fills mediaData, and addFiles,
 * deleteFile and onMediaClick change or open it. submitReviews reads the choices and calls
 * buildProductBean, which waits on makeSureUploadAllMedias, then reports the outcome through
 * toastController and trackSubmit.
 */
package com.calvivel.app.ui.detail.review.write

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.viewholder.Component
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.base.SpecialFragmentHolderActivity
import com.calvivel.app.ui.common.PageState
import com.calvivel.app.ui.detail.ImageViewerFragment
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import logging.Logger

import java.util.Date

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class WriteReviewViewModel : ViewModelBase() {
    /**
     * Cached upload credentials read by refreshAwsConfig; null, or an expired value, makes the
     * next refresh fetch again.
     */
    internal var awsConfig: Backend.AwsConfig? = null
    private val productData = MutableLiveData<ReviewProductBean>()
    private val componentsData = MutableLiveData<MutableList<Component>>()
    /**
     * Zero means no rating, and buildProductBean then returns null instead of a request.
     */
    var selectedStar = 0
    var body = ""
    /**
     * -1 means the box was never touched; any other value is compared with 1 in the choice
     * getters.
     */
    var anonymousFlag = -1
    var showBodyMetricsFlag = -1
    /** What Submit sends, and the writer's boxes show: a box left untouched (-1) takes the stored default. */
    val showBodySizeChoice: Boolean get() = if (showBodyMetricsFlag != -1) showBodyMetricsFlag == 1 else MmkvDef.isShowSizeInReview
    /**
     * The anonymous default is the inverse of the stored show-user-name setting, so a stored true
     * gives a non-anonymous review.
     */
    val anonymousChoice: Boolean get() = if (anonymousFlag != -1) anonymousFlag == 1 else !MmkvDef.isShowUserNameInReview
    /**
     * Assigned only in setArgs; trackPageShow, trackSubmit and buildProductBean throw if they run
     * before it.
     */
    lateinit var product: ReviewProductBean
        private set
    private var reviewedProduct: ReviewedProductBean? = null
    val productDataSource: MutableLiveData<ReviewProductBean> get() = productData
    val componentsSource = componentsData
    val mediaData = MutableLiveData<MutableList<Component>>()
    private val uploadChannel = MutableSharedFlow<String>()
    val toastController = PageState()
    val uploadFlow: SharedFlow<String> = uploadChannel
    /**
     * True when any media component holds a video; false when mediaData has no value yet.
     */
    val isHasVideo: Boolean
        get() = mediaData.value?.filterIsInstance<ReviewMediaComponent>()?.any { it.media.isVideo }
            ?: false

    init {
        // A single required enum module keyed "fitting" with three options whose values are 2, 1
        // and 0.
        val format = "{\"id\":4,\"name\":\"Fit\",\"type\":\"enum\"," +
                "\"key\":\"fitting\",\"required\":1,\"value\":[" +
                "{\"name\":\"Too Large\",\"value\":2},{\"name\":\"Too Small\",\"value\":1}," +
                "{\"name\":\"True to Size\",\"value\":0}]}"
        // The double-bang throws if parsing yields null, which would fail construction of the
        // ViewModel.
        val config = GsonUtils.fromJson(format, Backend.ReviewModuleConfig::class.java)!!
        buildComponents(listOf(config))

    }

    /**
     * Star modules come first and enum modules after them. A divider is added only when both
     * groups are non-empty, and modules of other types or with empty values are dropped. With the
     * init config this gives one OptionComponent and no divider. runCatching swallows any
     * exception, which leaves componentsData unchanged.
     */
    private fun buildComponents(its: List<Backend.ReviewModuleConfig>) {
        runCatching {
            val list = mutableListOf<Component>()
            val strs = its.filter { it.type == "star" && !it.value.isNullOrEmpty() }.map {
                StarComponent(it)
            }
            val enums = its.filter { it.type == "enum" && !it.value.isNullOrEmpty() }.map {
                OptionComponent(it)
            }
            list += strs
            if (strs.isNotEmpty() && enums.isNotEmpty()) {
                list += DividerComponent(Color.WHITE)
            }
            list += enums
            componentsData.value = list
        }
    }

    fun setArgs(arguments: Bundle?, product: ReviewProductBean, reviewedProduct: ReviewedProductBean?) {
        // A null bundle or a missing key both give 0, that is, no rating yet.
        selectedStar = arguments?.getInt("selected_star", 0) ?: 0
        this.product = product
        this.reviewedProduct = reviewedProduct
        body = reviewedProduct?.body ?: ""
        productData.value = product
        val showBodyMetrics: Int? = reviewedProduct?.showBodyMetrics
        val anonymous: Int? = reviewedProduct?.anonymous
        Logger.d(String.format("setArgs %s %s", anonymous, showBodyMetrics))
        // Without an earlier review both flags stay at -1, so the stored defaults decide.
        if (reviewedProduct != null) {
            anonymousFlag = reviewedProduct.anonymous
            showBodyMetricsFlag = reviewedProduct.showBodyMetrics
        }
        if (reviewedProduct != null) {
            // Relies on componentsData already holding the components built in init.
            applyExtendForm(reviewedProduct.extendForm)
        }
    }

    /**
     * The video is placed first and the image URLs after it. Each image is wrapped as media with
     * status 4 and its URL as uploadUrl. The add cell is appended only below the cap of 9: one
     * video plus three images gives four items and a 704 cell allowing 5 more.
     */
    fun loadMedia() {
        val list = mutableListOf<Component>()
        reviewedProduct?.videos?.let {
            list += ReviewMediaComponent(it.toReviewMediaBean())
        }
        reviewedProduct?.imageUrls?.let {
            if (it.isNotEmpty()) {
                list += it.map { url ->
                    ReviewMediaComponent(
                        ReviewMediaBean(
                            Uri.parse(url),
                            status = ObservableInt(4),
                            uploadUrl = url
                        )
                    )
                }
            }
        }
        if (list.size < 9) {
            // 706: add-media cell of an empty list, 704: add-media cell after existing media
            val type = if (list.isEmpty()) 706 else 704
            list += WriteReviewAddMediaComponent(type, 9 - list.size)
        }
        mediaData.value = list
    }

    /**
     * Needs an earlier review with both a non-empty id and a non-empty body. It chooses update
     * over submit and sets publish_type to "edit".
     */
    internal fun isEditMode(): Boolean {
        return reviewedProduct?.let {
            !it.id.isNullOrEmpty() && !it.body.isNullOrEmpty()
        } ?: false
    }

    /**
     * Clears the failed state and refreshes credentials before starting a fresh upload job for the
     * same bean.
     */
    private fun reUploadFile(media: ReviewMediaBean) {
        media.resetUploadState()
        viewModelScope.launch {
            refreshAwsConfig()
            compressAndUploadFile(media)
        }
    }

    internal suspend fun refreshAwsConfig() {
        val expiration = awsConfig?.expiration
        // Expiration is in seconds and is compared with the current time in milliseconds. A config
        // expiring 60 s from now is reused; one that expired 1 s ago triggers a fetch.
        if (expiration != null && Date(expiration * 1000L).time >= System.currentTimeMillis()) {
            return
        }
        // A failed fetch is logged and the cache is set to null, so the next call tries again.
        awsConfig = try {
            Logger.i("refreshAwsConfig start")
            BloomBackendRepository.fetchAwsConfig()
        } catch (e: Throwable) {
            Logger.e(e, "refreshAwsConfig failed! ${e.message}")
            null
        }
    }

    /**
     * Expects a JSON object mapping module keys to ints, such as {"fitting":1}. Empty input,
     * unparsable JSON or an empty map returns without changing anything.
     */
    private fun applyExtendForm(extendForm: String?) {
        if (extendForm.isNullOrEmpty()) {
            return
        }
        val extendMap = try {
            val map: Map<String, Int> = GsonUtils.gson.fromJson(extendForm, IntegerMapTypeToken().type)
            map
        } catch (e: Throwable) {
            null
        }
        if (extendMap.isNullOrEmpty()) {
            return
        }
        val copy = componentsData.value?.toMutableList() ?: return
        copy.forEach { com ->
            if (com is OptionComponent && extendMap.containsKey(com.config.key)) {
                val value = extendMap[com.config.key] ?: return@forEach
                val option = com.item.firstOrNull { it.value == value }
                if (option != null) {
                    option.setSelect(true)
                    com.selectedOption = option
                }
            }
        }
        // The new list holds the same component objects, so reassigning it only notifies observers
        // that selections changed.
        componentsData.value = copy
    }

    /**
     * Counts only media components, so the add cell is never included.
     */
    val selectedImages: Int
        get() = mediaData.value?.filterIsInstance<ReviewMediaComponent>()
            ?.map { it.media }?.toMutableList()?.size ?: 0

    /**
     * Checks only components marked selected and stops at the first invalid one. It sets that
     * component's checked flag, and the rest stay unflagged.
     */
    fun validateInput(): Boolean {
        componentsData.value?.forEach { com ->
            if (com is StarComponent) {
                if (com.isSelected && com.rating <= 0) {
                    com.checked.set(true)
                    return false
                }
            } else if (com is OptionComponent) {
                if (com.isSelected && com.selectedOption == null) {
                    com.checked.set(true)
                    return false
                }
            }
        }
        return true
    }

    fun trackPageShow() {
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "WriteReviewPageShow",
            mapOf(
                "order_id" to product.orderId,
                "order_id" to product.orderId,
                "order" to product.orderNum,
                "product_sku" to product.sku,
                "product_spu" to product.productSpu,
                "product_name" to product.productTitle,
                "publish_type" to if (isEditMode()) "edit" else "new"
            )
        )
    }

    internal fun trackSubmit(
        req: Backend.ProductCommentReq?,
        e: Throwable?,
        anonymous: Boolean
    ) {
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "WriteReviewSubmit",
            mapOf(
                "order_id" to product.orderId,
                "order_id" to product.orderId,
                "order" to product.orderNum,
                "product_sku" to product.sku,
                "product_spu" to product.productSpu,
                "product_name" to product.productTitle,
                "failed_reason" to (e?.message ?: ""),
                "review_result" to (e == null),
                "overall_rating" to (req?.rating ?: 0),
                "fit" to (req?.extend?.get("fitting").toString()),
                "review_content" to (req?.body?.take(1024) ?: ""),
                "video_url" to (req?.videos?.url ?: ""),
                "image_count" to (req?.picture_urls?.size ?: 0),
                "Anonymous_type" to if (anonymous) 1 else 0,
                "delivery_status" to product.signStatus,
                "publish_type" to if (isEditMode()) "edit" else "new"
            )
        )
    }

    fun submitReviews() {
        // Both choices are captured before launching, so toggling a box while the upload runs does
        // not change this submission.
        val showBodySize = showBodySizeChoice
        val isAnonymous = anonymousChoice
        viewModelScope.launch {
            toastController.showContent()
            var req: Backend.ProductCommentReq? = null
            try {
                req = buildProductBean(showBodySize, isAnonymous)
                Logger.d(
                    "submitReviews isChecked:" +
                            "$showBodyMetricsFlag $anonymousFlag $showBodySize $isAnonymous"
                )
                // Null here means no star rating. Text and length problems arrive instead as
                // RuntimeExceptions caught below.
                if (req == null) {
                    toastController.showMessageRes(R.string.reviews_submit_failed_must_review_atleast_one)
                    return@launch
                }
                val resp = if (!isEditMode()) {
                    BloomBackendRepository.submitProductComment(req)
                } else {
                    BloomBackendRepository.updateProductComment(req)
                }
                // Only code 200 counts as success; any other code shows the server message, or the
                // retry text when that message is null.
                if (resp.code == 200) {
                    trackSubmit(req, null, isAnonymous)
                    toastController.showEmptyMessage(BloomApp.instance.getString(R.string.comment_success))
                } else {
                    trackSubmit(req, RuntimeException("Code:${resp.code} Msg:${resp.msg}"), isAnonymous)
                    toastController.showMessage(
                        resp.msg ?: BloomApp.instance.getString(R.string.submit_fail_again)
                    )
                }
            } catch (e: Throwable) {
                Logger.w(e, "SubmitReviews Failed!")
                trackSubmit(req, e, isAnonymous)
                // RuntimeException messages from buildProductBean, such as the empty-body, length
                // or upload-failure texts, are shown as they are. Other errors get the generic
                // retry text.
                if (e is RuntimeException) {
                    toastController.showMessage(
                        e.message ?: BloomApp.instance.getString(R.string.submit_fail_again)
                    )
                } else {
                    toastController.showMessageRes(R.string.submit_fail_again)
                }
            }
        }
    }

    internal suspend fun buildProductBean(
        isShowSize: Boolean,
        isShowUserName: Boolean
    ): Backend.ProductCommentReq? {
        val product = product

        val selectedStar = selectedStar
        if (selectedStar == 0) {
            return null
        }
        // The body is trimmed only for these checks and is sent untrimmed: "  ok " passes as two
        // characters and is submitted with its spaces.
        if (body.trim().isEmpty()) {
            throw RuntimeException(BloomApp.instance.getString(R.string.please_write_review))
        }
        if (body.trim().length > 2000) {
            throw RuntimeException(BloomApp.instance.getString(R.string.maximum_2000))
        }
        val extendBody = JsonObject()
        // Each ReviewItemBase with a non-negative maxCount is sent in extend as title mapped to
        // maxCount.
        componentsData.value?.filterIsInstance<ReviewItemBase>()
            ?.filter { it.maxCount >= 0 }?.forEach {
                extendBody.add(it.title, JsonPrimitive(it.maxCount))
            }

        // May suspend while pending uploads finish, and throws if any of them fails.
        val uploadAll = makeSureUploadAllMedias()
        val pictureUrls = uploadAll.filter { !it.isVideo }.map { it.uploadUrl }.filterNotNull()
        // Only the first video is sent. The double-bang calls throw if its cover URL or upload URL
        // is missing.
        val commentVideoInfo = uploadAll.filter { it.isVideo }
            .map { Backend.CommentVideoInfo(it.videoCoverUrl!!, it.uploadUrl!!) }
            .firstOrNull()
        val orderId = product.orderId
        val orderNum = product.orderNum
        val sku = product.sku
        // Edit mode takes the options stored with the earlier review; a new review takes them from
        // the product.
        val selectOptions =
            if (isEditMode()) reviewedProduct?.selectOptions else product.selectOptions
        val selectOptionsStr = GsonUtils.gson.toJson(selectOptions)
        // An empty reviewId is sent when there is no earlier review.
        val reviewId = reviewedProduct?.id ?: ""
        return Backend.ProductCommentReq(
            orderId = orderId,
            order_num = orderNum,
            body = body,
            picture_urls = pictureUrls,
            rating = selectedStar,
            select_options = selectOptionsStr,
            sku = sku,
            extend = extendBody,
            show_body = isShowSize,
            anonymous = isShowUserName,
            videos = commentVideoInfo,
            reviewId = reviewId
        )
    }

    /**
     * Uploads run one after another, each awaited, after a single credential refresh. A null
     * upload result throws with the upload-failure text. The method returns the media beans in
     * list order, and their upload URLs are read from them afterwards.
     */
    internal suspend fun makeSureUploadAllMedias(): List<ReviewMediaBean> {
        val all = mediaData.value
            ?.filterIsInstance<ReviewMediaComponent>()?.map { it.media }
            ?: return emptyList()
        if (all.isEmpty()) {
            return emptyList()
        }
        refreshAwsConfig()
        val list = mutableListOf<String>()
        for (media in all) {
            val url = if (media.isUploaded()) {
                media.uploadUrl!!
            } else {
                compressAndUploadFile(media).await()
                    ?: throw RuntimeException(BloomApp.instance.getString(R.string.upload_fail_again))
            }
            list += url
        }
        return all
    }

    // Reuses a still running upload of the same media instead of starting another one.
    internal fun compressAndUploadFile(media: ReviewMediaBean): Deferred<String?> {
        // Locking on the bean keeps two callers from both seeing no active job and starting two
        // uploads.
        synchronized(media) {
            if (media.uploadJob != null && media.uploadJob?.isActive == true) {
                return media.uploadJob!!
            }
            // Runs in viewModelScope, so clearing the ViewModel cancels a pending upload.
            val job = viewModelScope.async(block = WriteReviewViewModelCompressAndUploadFileJobClosure1x1(media, this))
            media.uploadJob = job
            return job
        }
    }

    fun deleteFile(bean: ReviewMediaComponent) {
        // Rebuilds the list without the deleted item and without the old add cell, then appends a
        // fresh cell: deleting one of nine media leaves eight and a 704 cell allowing 1 more.
        val copy = (mediaData.value ?: emptyList())
            .filter { it != bean }
            .filterIsInstance<ReviewMediaComponent>().toMutableList<Component>()
        // The upload is cancelled before the item leaves the list.
        bean.media.cancelUpload()
        // Runs in a new MainScope rather than viewModelScope, so this work is not cancelled when
        // the ViewModel is cleared.
        MainScope().async(block = WriteReviewViewModelDeleteFileClosure(bean))
        if (copy.size < 9) {
            if (copy.isEmpty()) {
                copy += WriteReviewAddMediaComponent(706, 9)
            } else {
                copy += WriteReviewAddMediaComponent(704, 9 - copy.size)
            }
        }
        mediaData.value = copy
    }

    fun onMediaClick(context: Context, component: ReviewMediaComponent) {
        val bean = component.media
        // Media in status 3 is uploaded again on tap; any other status opens the viewer.
        if (bean.status.get() == 3) {
            reUploadFile(bean)
        } else {
            val list= mediaData.value?.filterIsInstance<ReviewMediaComponent>() ?: return
            val urls = list.map{ it.media.toImageVideoUrlBean() }
            // indexOf gives -1 when no entry matches, and that is clamped to 0 so the viewer opens
            // at the first item.
            var index = urls.indexOf(bean.toImageVideoUrlBean())
            if (index <= 0) {
                index = 0
            }
            val bundle = Bundle()
            bundle.putParcelableArray("urls", urls.toTypedArray())
            bundle.putInt("position", index)
            SpecialFragmentHolderActivity.start(context,
                ImageViewerFragment::class.java, bundle)
        }
    }

    fun addFiles(uris: MutableList<Uri>) {
        viewModelScope.launch(block = WriteReviewViewModelAddFilesClosure(uris, this))
    }

    override fun onCleared() {
        super.onCleared()
        // Uses MainScope because viewModelScope is already cancelled at this point; each media
        // bean then deletes its files.
        MainScope().async {
            mediaData.value?.filterIsInstance<ReviewMediaComponent>()?.forEach {
                it.media.deleteFiles()
            }
        }
    }

}
