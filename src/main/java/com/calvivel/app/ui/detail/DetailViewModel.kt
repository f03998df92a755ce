/*
 * Drives the product page: loadDetail shows any product it is passed at once, then fetches the
 * product network-first and follows up with the delivery area, matches, comments, shipping config
 * and recommendations. Every change of chosen options goes through updateSelection, which resolves
 * the variant with findSelectedVariant, pushes color, price and size into LiveData and ends in
 * refreshProduct. refreshProduct is the only place that sets productsLiveData, and the loaders,
 * selectors and toggles call it after changing fold, selectedModel, countryIndex, commentResp or
 * recommendProducts. One-off events leave through four shared flows, while page and review states
 * go through observable holders.
 */
package com.calvivel.app.ui.detail

import android.os.Bundle
import android.util.ArrayMap
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.GoodsDetail
import com.calvivel.app.repository.vo.MatchProBean
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductPrice
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.repository.vo.SizeInfo
import com.calvivel.app.ui.detail.review.CommentMediaBean
import com.calvivel.app.ui.detail.review.write.toReviewProductBean
import app.analytics2.toErrorMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The product page: loads a product, builds the list of its detail components (view types
 * 201–222), and keeps the chosen options, the variant they select and what hangs on it (price,
 * pictures, size, stock). The list's holders reach it as their adapter's view model.
 */
class DetailViewModel : ViewModelBase() {
    /**
     * Set in this class only by showProduct; it stays null until a product is shown, which is why
     * most entry points return early on it.
     */
    var product: Product? = null
    var productId: String? = null
    var productHandle: String? = null
    var fromPage: String = ""
    var fromModule: String = ""
    /**
     * Read by refreshProduct for each OptionTitleComponent, so a change takes effect only at the
     * next rebuild.
     */
    val isPreview = ObservableBoolean(false)

    /** The page's components; productLiveData is the product they show. */
    val productsLiveData = MutableLiveData<List<Component2>>()
    val productLiveData = MutableLiveData<Product?>()
    var productsComponent: ProductsComponent? = null
    /**
     * Product ids, in the form extractProductId gives them, that refreshProduct leaves out of the
     * recommendation rows.
     */
    val recommendedIds: MutableSet<String> = LinkedHashSet()
    val productCache: MutableMap<String, Product?> = HashMap()
    var deliveryArea: ArrayMap<String, List<String>?>? = null
    /**
     * recommendProducts accumulates pages without duplicates; recommendLoading blocks overlapping
     * requests, and recommendEnd stops paging after a request adds nothing new.
     */
    private val recommendProducts = ArrayList<Product>()
    private var recommendLoading = false
    private var recommendEnd = false

    // ---- options and the variant they select ----
    val selectedOptions: MutableMap<String, OptionItem?> = LinkedHashMap()
    /**
     * Null until every option of the product has a chosen value and some variant matches them all,
     * per findSelectedVariant.
     */
    val selectedVariantLiveData = MutableLiveData<ProdVariant?>()
    val colorLiveData = MutableLiveData<String>()
    val priceLiveData = MutableLiveData<ProductPrice>()
    val selectedSizeInfoLiveData = MutableLiveData<SizeInfo?>()
    /**
     * The first image position of the chosen color, clamped so that any negative position from
     * getSkcFirstImagePos becomes 0.
     */
    val sizeIndexLiveData = MutableLiveData<Int>()
    val imageIndexLiveData = MutableLiveData<Int>()
    /**
     * Set to true only by selectSkc, and only when the color differs from skc.
     */
    val skcLiveData = MutableLiveData<Boolean>()
    /**
     * The chosen color name; loadDetail may seed it from the preview SKC, and updateSelection
     * keeps it in step with the Color choice.
     */
    var skc: String? = null
    var matchProBeans: Array<MatchProBean>? = null
    /**
     * fold starts true, so only the first two detail media show until toggleFold; selectedModel
     * indexes product.modelInfos.
     */
    private var fold = true
    private var selectedModel = 0
    /**
     * The variant whose options showProduct preselects; loadDetail stores an empty id as null.
     */
    private var preferredVariantId: String? = null

    // ---- information ----
    var materialCareData: List<GoodsDetail> = emptyList()
    /**
     * Taken from the global config when present, else fetched network-first; null when both fail,
     * and then no shipping row is built.
     */
    var shippingConfig: Backend.ShippingConfigResp? = null
    /**
     * Changed by setCountry, which rebuilds the list with the newly picked shipping entry.
     */
    private var countryIndex = 0
    val showFinalSaleTip = MutableLiveData<Boolean>()
    val showSizeGuideTip = MutableLiveData<Boolean>()

    // ---- reviews ----
    var commentResp: Backend.CommentResp? = null
    val commentState = CommentState()
    val pageState = DetailPageState()
    /**
     * Set only when writeReview stops for login, so that markCommentLoginDone retries in that case
     * alone.
     */
    private var commentLoginPending = false

    // ---- push ----
    var shouldShowPushPop: Boolean? = null
    var shouldShowPopAgain = false

    /**
     * With a buffer of one, tryEmit from non-suspending code never waits: an event sent while
     * nobody collects is dropped, and a second event is refused while a slow collector still holds
     * the first.
     */
    private val matchSaleFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val toastFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val shopDialogFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val goodsInfoFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    // ---- video ----
    private var videoPlaying = false
    /**
     * Playback position per video id; getVideoProgress gives 0 for an id that was never updated.
     */
    private val videoProgress = HashMap<String, Long>()
    private val videoEnded = HashMap<String, Boolean>()

    /**
     * Empty id, handle, variant id or preview SKC values are turned into null before use, so the
     * query receives only non-empty keys.
     */
    fun loadDetail(
        product: Product?,
        productId: String?,
        productHandleId: String?,
        variantId: String?,
        preViewFirstSKC: String?,
        fromPage: String,
        fromModule: String,
    ) {
        this.productId = productId
        this.productHandle = productHandleId
        this.fromPage = fromPage
        this.fromModule = fromModule
        // Both must be stored before showProduct below, which reads them to pick the initial color
        // and variant.
        this.preferredVariantId = variantId?.takeIf { it.isNotEmpty() }
        this.skc = preViewFirstSKC?.takeIf { it.isNotEmpty() }
        // A passed product is shown at once so the page has content before the request returns;
        // the loaded product then replaces it.
        product?.let { showProduct(it) }
        viewModelScope.launch {
            try {
                val loaded = ShopifyRetrofitRepository.queryProductDetail(
                    id = productId?.takeIf { it.isNotEmpty() },
                    handle = productHandleId?.takeIf { it.isNotEmpty() },
                    strategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST,
                )
                showProduct(loaded)
                pageState.showContent()
                // The size guide tip is raised only after a successful load, and only when the
                // stored flag is on.
                if (MmkvDef.isShowSizeGuide) showSizeGuideTip.value = true
                // The delivery area and product matches load in coroutines of their own, so
                // neither holds back comments, shipping or recommendations.
                viewModelScope.launch(block = DetailViewModelLoadDeliveryAreaClosure(loaded.id, this@DetailViewModel))
                viewModelScope.launch(block = DetailViewModelLoadProductMatchClosure(loaded.id.extractProductId(), this@DetailViewModel))
                // loadComments and loadShippingConfig suspend and run one after the other in this
                // coroutine; loadMoreRecommend launches its own.
                loadComments(loaded)
                loadShippingConfig()
                loadMoreRecommend()
            } catch (e: Throwable) {
                Logger.e(e, "loadDetail $productId $productHandleId failed")
                // The error page appears only if no product was ever shown; with a passed product
                // the page keeps it, and the failure is only logged.
                if (this@DetailViewModel.product == null) pageState.showError(e.message.orEmpty())
            }
        }
    }

    /**
     * Color comes first from the preferred variant, then skc, then the first available variant,
     * then the product's own non-empty skc.
     */
    private fun showProduct(product: Product) {
        this.product = product
        productLiveData.value = product
        // Drops choices from a previous product or an earlier load before the new preselection.
        selectedOptions.clear()
        val preferred = product.variants?.nodes?.firstOrNull { it?.id == preferredVariantId }
        val firstColor = preferred?.skc() ?: skc ?: product.variants?.nodes?.firstOrNull { it?.productAvailable() == true }?.skc()
            ?: product.skc().takeIf { it.isNotEmpty() }
        // A color name that matches no Color option value leaves Color unselected.
        firstColor?.let { color -> optionItems(product, "Color").firstOrNull { it.name == color }?.let { selectedOptions["Color"] = it } }
        // Only the preferred variant's non-color options are preselected; without a preferred
        // variant, just the color is chosen.
        preferred?.selectedOptions?.filter { it.name != "Color" }?.forEach { opt ->
            optionItems(product, opt.name).firstOrNull { it.name == opt.value }?.let { selectedOptions[opt.name] = it }
        }
        updateSelection()
    }

    /** The items of one option of the product, marked available and selected by the current choice. */
    private fun optionItems(product: Product, optType: String): List<OptionItem> {
        // An option that the product lacks gives an empty list, and refreshProduct then adds no
        // rows for it.
        val values = product.options.firstOrNull { it.name == optType }?.values ?: return emptyList()
        // Each value's availability is judged against the other options already chosen; e.g. with
        // Color Red chosen, Size M is available only if some Red and M variant is available.
        val others = selectedOptions.filterKeys { it != optType }.values.filterNotNull()
        return values.map { value ->
            val variants = product.variants?.nodes?.filterNotNull()?.filter { v ->
                v.hadOption(optType, value) && others.all { v.hadOption(it.optType, it.name) }
            }.orEmpty()
            OptionItem(
                optType = optType,
                name = value,
                colorOption = if (optType == "Color") product.colorOptions.firstOrNull { it.name == value } else null,
                available = variants.any { it.productAvailable() },
                selected = selectedOptions[optType]?.name == value,
            )
        }
    }

    /**
     * Chooses an option: a second tap on the chosen value keeps it. The variant is chosen once every
     * option has a value.
     */
    fun selectOption(item: OptionItem) {
        // Replaces any earlier value of this option, so selecting the same value again leaves it
        // chosen.
        selectedOptions[item.optType] = item
        // selectSkc notifies skcLiveData only when the color differs from skc, so it must run
        // before updateSelection writes this color into skc.
        if (item.optType == "Color") selectSkc(item.name)
        updateSelection()
    }

    /**
     * The variant is set before refreshProduct runs, because refreshProduct reads
     * selectedVariantLiveData for its rows.
     */
    private fun updateSelection() {
        // Without a product nothing is derived, and showProduct later clears any choice made
        // before then.
        val product = product ?: return
        val variant = findSelectedVariant(product, selectedOptions.values.filterNotNull())
        selectedVariantLiveData.value = variant
        selectedOptions["Color"]?.name?.let { color ->
            skc = color
            colorLiveData.value = color
            sizeIndexLiveData.value = product.getSkcFirstImagePos(color).coerceAtLeast(0)
        }
        // A full variant supplies its own prices; otherwise the price comes from
        // product.findLowestPrice over the options chosen so far.
        priceLiveData.value = variant?.let { ProductPrice(it.compareAtPriceV2, it.priceV2) }
            ?: product.findLowestPrice(selectedOptions.values.filterNotNull())
        // Size info exists only for a full variant that has a Size option and a size table;
        // otherwise it is null.
        selectedSizeInfoLiveData.value = variant?.filterOption("Size")?.let { product.sizeTableVo?.parseToSizeInfo(it) }
        refreshProduct(product)
    }

    /**
     * An out-of-range index keeps the model selector but drops the ModelInfoData row, since
     * getOrNull is used.
     */
    fun selectModel(index: Int) {
        selectedModel = index
        refreshProduct(product)
    }

    fun selectSkc(color: String) {
        if (skc == color) return
        skc = color
        skcLiveData.value = true
    }

    /**
     * The matches are stored before the signal, so a collector of matchSaleEvent reads the new
     * matchProBeans.
     */
    fun updateMatchPros(pros: Array<MatchProBean>) {
        matchProBeans = pros
        matchSaleFlow.tryEmit(true)
    }

    /**
     * fold becomes the opposite of the argument: passing true shows every detail medium, and
     * passing false folds back to two.
     */
    fun toggleFold(isFold: Boolean) {
        fold = !isFold
        refreshProduct(product)
    }

    /**
     * True when the size table has some data or a sizing table exists; false when no product is
     * shown.
     */
    fun hasSizeInfo(): Boolean = product?.sizeTableVo?.allDataIsEmpty() == false || product?.sizingSizeTablesVo != null

    fun isMicroShop(): Boolean = fromPage == "微店"

    /** Rebuilds the page's components from the product and the current choice. */
    fun refreshProduct(product: Product?) {
        // Option items, the chosen variant, reviews and recommendations come from this view
        // model's state, not from the argument.
        product ?: return
        val items = ArrayList<Component2>()
        // The banner receives a copy of goodsMatchMap, so later changes to the product's map do
        // not reach it.
        items.add(BannerImageListener(202, product.media.nodes, HashMap<Any, Any>(product.goodsMatchMap)))
        product.getDetailActivityConfig()?.let { items.add(CountdownActComponent(product, it, 0)) }
        items.add(TitleAndPriceComponent(product, product.reviewSummary?.average, product.reviewSummary?.count, false))
        val variant = selectedVariantLiveData.value
        val color = selectedOptions["Color"]?.name.orEmpty()
        // The final-sale text row appears only for a final-sale color with a non-empty configured
        // text.
        if (product.isFinalSale(color)) {
            GlobalConfigMgr.getFinalSaleConfig()?.final_sale_text?.takeIf { it.isNotEmpty() }?.let { items.add(DetailItem(it)) }
        }
        // Color sorts first; sortedBy is stable, so the other options keep their product order.
        product.options.sortedBy { if (it.name == "Color") 0 else 1 }.forEach { option ->
            val options = optionItems(product, option.name)
            if (options.isEmpty()) return@forEach
            // e.g. option Size with M chosen gives the title "Size: M"; with nothing chosen, the
            // title is just "Size".
            val title = selectedOptions[option.name]?.name?.let { "${option.name}: $it" } ?: option.name
            items.add(OptionTitleComponent(title, isPreview.get()))
            // Color rows use view type 204 and every other option 205, each with the first
            // configured tip for that option name.
            items.add(OptionData(option.name, options, if (option.name == "Color") 204 else 205,
                GlobalConfigMgr.getDetailOptionTips().firstOrNull { it.option == option.name }))
        }
        // Arrival info shows for every SKU until a variant is chosen, then only for that variant's
        // SKU; an empty result adds no row.
        product.skuArriveInfos.filter { variant == null || it.sku_code == variant.sku }.takeIf { it.isNotEmpty() }
            ?.let { items.add(SkuArriveData(it)) }
        if (hasSizeInfo()) items.add(DetailInfoComponent())
        // A missing config or an out-of-range countryIndex leaves the shipping row out.
        shippingConfig?.list?.getOrNull(countryIndex)?.let { items.add(DetailItemInfo.createShippingComponent(it)) }
        items.add(DetailItemInfo.createReturnPolicy(product.isFinalSale(color), product.canReturn(color)))
        if (product.goodsDetail.isNotEmpty()) items.add(DetailItemInfo.createDetailsComponent("Product Details", product.goodsDetail))
        if (product.goodsCareDetail.isNotEmpty()) items.add(DetailItemInfo.createDetailsComponent("Materials & Care", product.goodsCareDetail))
        if (product.modelInfos.isNotEmpty()) {
            items.add(SelectedModelsData(product.modelInfos, selectedModel))
            product.modelInfos.getOrNull(selectedModel)?.let { items.add(ModelInfoData(it.basics)) }
        }
        // e.g. five detail media show two while folded and all five when expanded; the fold
        // control appears only when there are more than two.
        val medias = if (fold) product.productDetailMedia.take(2) else product.productDetailMedia
        medias.forEach { media ->
            items.add(if (media.media_type == "IMAGE") ImageComponent(media) else VideoComponent(media))
        }
        if (product.productDetailMedia.size > 2) items.add(DetailFoldComponent(fold))
        items.add(CommentInfoComponent(commentResp))
        productsComponent?.let { items.add(it) }
        // Products whose id is in recommendedIds are skipped; if none remain, the heading is left
        // out as well.
        val recommended = recommendProducts.filter { it.id.extractProductId() !in recommendedIds }
        if (recommended.isNotEmpty()) {
            items.add(TitleComponent("You May Also Like"))
            recommended.forEach { items.add(ProductComponent(it)) }
        }
        productsLiveData.value = items
    }

    /**
     * e.g. three components of types 202, 204 and 205 give "202,204,205"; an unset list gives an
     * empty string.
     */
    fun displayItems(): String = productsLiveData.value.orEmpty().joinToString(",") { it.type.toString() }

    /**
     * refreshCartVariants, refreshPendant and onTimerFinish only rebuild the list from the current
     * state.
     */
    fun refreshCartVariants() {
        refreshProduct(product)
    }

    fun loadMoreRecommend() {
        // Nothing is requested before a product is shown, while a request is running, or after a
        // page has added no new product.
        val product = product ?: return
        if (recommendLoading || recommendEnd) return
        recommendLoading = true
        viewModelScope.launch {
            try {
                // The ids already held are passed along, and the result is filtered against them
                // and the product itself, so no duplicate enters recommendProducts.
                val list = ShopifyRetrofitRepository.queryRecommendProducts(product.id, "", 1, recommendProducts.map { it.id }.toSet())
                val added = list.filter { p -> recommendProducts.none { it.id == p.id } && p.id != product.id }
                // An empty filtered page ends paging for good, because later calls stop at the
                // recommendEnd check.
                recommendEnd = added.isEmpty()
                recommendProducts.addAll(added)
                refreshProduct(product)
            } catch (e: Throwable) {
                Logger.e(e, "loadMoreRecommend failed")
            } finally {
                // Reset in finally so that a failed request does not block later calls; a failure
                // leaves recommendEnd unchanged.
                recommendLoading = false
            }
        }
    }

    // ---- information ----

    /** Opens the Details ("type_detail") or Materials & Care ("type_care") sheet over the product's own entries. */
    fun onTypeClick(type: String, value: String?) {
        // Any type other than "type_care" selects the product details; the list is set before the
        // event so the sheet reads the matching entries.
        materialCareData = (if (type == "type_care") product?.goodsCareDetail else product?.goodsDetail).orEmpty()
        goodsInfoFlow.tryEmit(type)
    }

    fun setCountry(index: Int) {
        countryIndex = index
        refreshProduct(product)
    }

    private suspend fun loadShippingConfig() {
        // The global config is preferred; a backend failure becomes null, which leaves the
        // shipping row out.
        shippingConfig = GlobalConfigMgr.getShippingConfig()
            ?: runCatching { BloomBackendRepository.shippingConfig(HttpCachePolicy.FetchStrategy.NETWORK_FIRST) }.getOrNull()
        refreshProduct(product)
    }

    // ---- reviews ----

    private suspend fun loadComments(product: Product) {
        // A failed call or a response of another type leaves commentResp null, and the comment
        // component is still built with null.
        commentResp = runCatching { BloomBackendRepository.topComment(product.id.extractProductId()) as? Backend.CommentResp }
            .onFailure { Logger.e(it, "load comments failed") }.getOrNull()
        commentResp?.items?.forEach { it.addVideoToMedias() }
        refreshProduct(product)
    }

    fun submitHelpful(req: Backend.CommentHelpfulReq) {
        viewModelScope.launch {
            // The flag is set before the counter changes, so an observer of observable reads the
            // result of this answer.
            commentState.isFailed = runCatching { BloomBackendRepository.commentHelpful(req) }.isFailure
            // Incrementing makes every answer a change, even two failures in a row.
            commentState.observable.set(commentState.observable.get() + 1)
        }
    }

    /** Writing a review needs a signed-in customer; else the login comes first and markCommentLoginDone resumes. */
    fun writeReview() {
        val product = product ?: return
        // Without login only the pending flag and the comment_login extra are set; the page state
        // itself is not changed.
        if (!AccountMgr.isBloomLoggedIn()) {
            commentLoginPending = true
            pageState.extras.putBoolean("comment_login", true)
            return
        }
        // the backend names the customer's ordered item of this product that waits for a review
        viewModelScope.launch {
            runCatching { BloomBackendRepository.checkProductComment(product.spu()) }
                .onSuccess {
                    // The product info is put into extras before WRITE_REVIEW is shown, so it is
                    // already present when the page is notified.
                    pageState.extras.putParcelable("comment_product_info", it.toReviewProductBean())
                    pageState.show(DetailPageState.WRITE_REVIEW)
                }
                .onFailure { pageState.showError(it.toErrorMessage()); pageState.showContent() }
        }
    }

    fun markCommentLoginDone() {
        // Runs writeReview again only if writeReview itself asked for the login; otherwise the
        // call does nothing.
        if (commentLoginPending) {
            commentLoginPending = false
            writeReview()
        }
    }

    var mediaPreview: List<CommentMediaBean> = emptyList()
        private set

    fun setMediaPreview(item: Backend.CommentItem, medias: List<CommentMediaBean>, index: Int, transitionName: String?) {
        // The list is stored before the index is published, so an observer of imageIndexLiveData
        // reads the matching mediaPreview.
        mediaPreview = medias
        imageIndexLiveData.value = index
    }

    // ---- push ----

    fun setShowPushPop(show: Boolean) {
        shouldShowPushPop = show
    }

    /** Asks the backend to tell when the chosen variant is back. */
    fun onNotifyRequest() {
        val product = product ?: return
        // Needs both a product and a complete variant; while options are still missing, nothing is
        // requested.
        val variant = selectedVariantLiveData.value ?: return
        viewModelScope.launch {
            // Success signals the shop dialog, and a failure sends its message, possibly empty, as
            // a toast.
            runCatching { BloomBackendRepository.registerOutOfStock(Backend.ProSkuReq(product.id.extractProductId(), variant.sku)) }
                .onSuccess { shopDialogFlow.tryEmit(true) }
                .onFailure { toastFlow.tryEmit(it.message.orEmpty()) }
        }
    }

    fun refreshPendant() {
        refreshProduct(product)
    }

    fun onTimerFinish() {
        refreshProduct(product)
    }

    fun matchSaleEvent(): Flow<Boolean> = matchSaleFlow
    fun toastMessage(): Flow<String> = toastFlow
    fun shopDialogEvent(): Flow<Boolean> = shopDialogFlow
    fun goodsInfoEvent(): Flow<String> = goodsInfoFlow

    // ---- video ----

    fun setVideoPlaying(playing: Boolean) {
        videoPlaying = playing
    }

    /**
     * True only for an id whose last reported state was ended; an unknown id gives false.
     */
    fun isVideoAutoPlay(id: String): Boolean = videoEnded[id] == true

    fun getVideoProgress(id: String): Long = videoProgress[id] ?: 0L

    fun updateVideoProgress(id: String, progress: Long) {
        videoProgress[id] = progress
    }

    fun updatePlaybackState(id: String, ended: Boolean) {
        videoEnded[id] = ended
    }

    /** Whether helpful taps on the page's reviews failed; observable changes after each answer. */
    class CommentState {
        /**
         * Starts at 0 and only ever increases, so it serves as a change counter rather than a
         * count of failures.
         */
        val observable = ObservableInt(0)
        var isFailed = false
    }

    /** The page's state: content, an error with its message, or a hand-over to the review writer. */
    class DetailPageState {
        val stateObservable = ObservableInt(CONTENT)
        val extras = Bundle()
        var message = ""
        val isWriteReview get() = stateObservable.get() == WRITE_REVIEW
        val isError get() = stateObservable.get() == ERROR
        val isContent get() = stateObservable.get() == CONTENT

        /** Tells the page once: set notifies a change, the same state again is notified anew. */
        fun show(state: Int) {
            // Setting an equal value notifies nothing, so notifyChange forces the callback; e.g.
            // two errors in a row both reach observers.
            if (stateObservable.get() == state) stateObservable.notifyChange() else stateObservable.set(state)
        }

        fun showContent() = show(CONTENT)

        fun showError(message: String) {
            this.message = message
            show(ERROR)
        }

        companion object {
            const val CONTENT = 0
            const val ERROR = 1
            const val WRITE_REVIEW = 2
        }
    }

    companion object {
        /** The variant that has every chosen option, once each option of the product has a value. */
        fun findSelectedVariant(product: Product, chosen: Collection<OptionItem>): ProdVariant? {
            // Any option without a chosen item gives null; e.g. a product with Color and Size and
            // only Color chosen yields no variant.
            if (product.options.any { opt -> chosen.none { it.optType == opt.name } }) return null
            // The first variant that matches every chosen option wins; if none does, the result is
            // null.
            return product.variants?.nodes?.firstOrNull { matchesAllOptions(it, chosen) }
        }
    }
}
