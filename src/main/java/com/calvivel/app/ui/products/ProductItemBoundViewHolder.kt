/*
 * Binds one product card in a list: a swipeable ViewPager2 of cover media fed by
 * ProductMediaAdapter, colour swatches, activity and function tags, an optional activity card
 * image and a price block. bindProduct stores the wrapper's product and pushes it into these
 * views. The page callback, swatch clicks and price updates all read that stored product and its
 * mutable curDisplayCoverPos and curSelectSkcInList, so cover swipes, swatch taps and the lowest
 * price stay in step. Card taps and the quick-buy button report a click and then navigate to the
 * detail screen or the detail dialog. startHintAnimation and stopHintAnimation must be paired,
 * because the first begins a fake drag on the cover pager and the second ends it.
 */
package com.calvivel.app.ui.products

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ProductItemBinding4
import app.navigation.AppNavDirections
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.indexOfOrNull
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductPrice
import com.calvivel.app.repository.vo.ProductWrapper
import com.calvivel.app.repository.vo.TagConfigVo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.setViewProperties
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.OptionItem
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger
import java.lang.ref.WeakReference
import tracking.ColorSkcTracker

/**
 * 商品Item的 viewHolder
 * 职责：
 * 1. 显示商品信息和图片
 * 2. 处理点击事件
 * 3. 处理动画效果
 */
class ProductItemBoundViewHolder(
    parent: ViewGroup,
    config: ProductItemDisplayConfig,
) : ReportableDataBoundViewHolder(R.layout.custom_product_item, parent) {
    /**
     * The base class inflates custom_product_item, and this cast assumes its generated binding is
     * ProductItemBinding4; with any other binding, every access throws ClassCastException.
     */
    override val binding get() = super.binding as ProductItemBinding4


    /**
     * Only updateConfig replaces this. itemWidth sets the card width, and the other flags decide
     * which parts of the card get bound.
     */
    var config: ProductItemDisplayConfig = config
        private set

    /**
     * 当前绑定的商品
     */
    var product: Product? = null
        /**
         * Set by bindProduct and read by every click, page and price handler; while it is null,
         * those handlers return without doing anything.
         */
        private set

    /**
     * 点击回调
     */
    private var callback: WeakReference<((Product, Int) -> Unit)?>? = null

    /**
     * 动画控制器
     */
    private var animator: ValueAnimator? = null

    /**
     * 图片适配器
     */
    private val adapter = ProductMediaAdapter(config) { view -> navigateToDetail(view) }

    /**
     * Exposes the same adapter instance that the cover pager uses, not a copy.
     */
    val coverAdapter get() = adapter

    /**
     * Runs once per holder, not once per bind, so the listeners registered here read product and
     * config when the event fires instead of capturing them.
     */
    init {
        // Counts instances across all holders through the companion; the only use is the log line
        // below.
        createCount ++
        Logger.i("Create ProductItemViewHolder ${hashCode()} $createCount")

        binding.root.setOnClickListener { view ->
            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            navigateToDetail(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 设置卡片宽度
        val root = binding.root
        // The width comes from config.itemWidth, and assigning layoutParams back makes the view
        // request a new layout; updateConfig repeats this when the config changes.
        val layoutParams = root.layoutParams
        val cardWidth = config.itemWidth
        layoutParams.width = cardWidth
        root.layoutParams = layoutParams

        // When the user swipes covers, the selected page's image URL is mapped to a colour SKC. If
        // that SKC differs from the current selection, the swatch row, the product state and the
        // price follow the swipe. A page without an image URL only updates curDisplayCoverPos.
        binding.viewPagerCovers.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                val product = product ?: return
                adapter.onPageSelected(binding.viewPagerCovers, position)
                product.let {
                    // Saved on the product so that a later rebind restores this page in the
                    // submitList callback inside bindProduct.
                    it.curDisplayCoverPos = position
                    val curMedia = it.coverMediasInList.getOrNull(position)
                    val url = curMedia?.imageUrl ?: return
                    val skc = it.findCurColorSkcByUrl(url)
                    // Comparing first stops swatches and price from resetting on every swipe
                    // within the same colour.
                    if (skc != product.curSelectSkcInList){
                        binding.colorOptionLayout.updateSelectSkc(skc)
                        it.curSelectSkcInList = skc
                        updateLowestPrice(skc)
                    }
                }
            }

        })
        binding.viewPagerCovers.adapter = adapter
        // Adds 2 px of spacing between cover pages.
        binding.viewPagerCovers.setPageTransformer(MarginPageTransformer(2))

        // 点击quickBuy按钮
        binding.secondImage.setOnClickListener { view ->
            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            quickBuy(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Joins up to two function tags into one line, each in its tag colour, with " | " between
     * them. It stops at the first tag whose measured width exceeds the card width less 6dp. Any
     * exception falls back to the first tag's plain display text, or to empty.
     */
    private fun buildFuncTags(functionTags: List<TagConfigVo>): CharSequence {
        if(functionTags.isEmpty()) return ""
        val context = binding.root.context ?: return ""
        val spannableString = SpannableStringBuilder()
        val result = runCatching {
            val textPaint = TextPaint().apply {
                this.typeface = ResourcesCompat.getFont(context, R.font.galyon_book)
                // Measures with the given font at 12sp converted to pixels; the +0.5 rounds the
                // scaled size.
                this.textSize = 12f * context.resources.displayMetrics.scaledDensity + 0.5f
            }
            val labelMargin = ScreenUtils.dp(6)
            // For example, an itemWidth of 500 px at density 3 leaves 500 - 18 = 482 px. A zero or
            // negative result falls back to the screen estimate below.
            val displayMaxWidth = (config.itemWidth - labelMargin).let {
                if (it > 0) {
                    it
                } else {
                    // 卡片宽度无效时按屏幕宽度估算
                    (ScreenUtils.screenWidth() - ScreenUtils.dp(36)) / 2
                }
            }

            val grayForegroundSpan = ForegroundColorSpan(Color.parseColor("#CCCCCC"))
            var lastIndex = 0
            for((index,item) in functionTags.withIndex()) {
                // Only the first two tags are ever considered.
                if(index >= 2) break
                // Adds this title to the text already appended, plus the separator from the second
                // tag on, and compares the total against displayMaxWidth.
                val width = textPaint.measureText(item.display + spannableString) + if(index>=1) textPaint.measureText(" | ") else 0f
                if(width > displayMaxWidth) break
                // A null display throws here; runCatching turns that into the fallback below.
                val title = item.display!!
                if(index >= 1){
                    spannableString.append(" | ")
                    // lastIndex always equals the length appended so far. After a first title
                    // "Soft", lastIndex is 4, the separator spans 4..7 and a second title "Warm"
                    // spans 7..11.
                    spannableString.setSpan(grayForegroundSpan, lastIndex , lastIndex + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    lastIndex += 3
                    spannableString.append(title)
                    val foregroundSpan = ForegroundColorSpan(item.text_color)
                    spannableString.setSpan(foregroundSpan, lastIndex , lastIndex + title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    lastIndex += title.length
                }else {
                    spannableString.append(title)
                    // 创建文本颜色 Span
                    val foregroundSpan = ForegroundColorSpan(item.text_color)
                    spannableString.setSpan(foregroundSpan, lastIndex, lastIndex + title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    lastIndex += title.length
                }
            }
            spannableString
        }.onFailure {
            Logger.e(it, "getFuncTagStr failed")
        }
        // On failure the partly built spannable is discarded and the first tag's raw text is
        // shown.
        return result.getOrElse {
            functionTags.firstOrNull()?.display ?: ""
        }
    }

    /**
     * 处理导航到商品详情的逻辑
     */
    private fun navigateToDetail(view: View) {
        // Reports the click and warms Glide's cache with the 600px image of the first variant
        // matching the selected colour. It then notifies the weakly held callback and navigates
        // with the current cover page and SKC.
        val curProduct = product ?: return
        ECommerceReporterFacade.reportProductClick(config.pageCode,config.moduleName, curProduct, getRelativePosition(), "Product")
        // When swatches are hidden, an empty SKC goes to both the variant lookup and the detail
        // route.
        val skc = if(config.hideColorOption) "" else binding.colorOptionLayout.getCurSkc()
        val variantList = curProduct.variants?.nodes
        val url =
            variantList?.firstOrNull { it?.hadOption("Color", skc) == true }?.image?.thumbUrl(600)
        // Preloads through the application instance, so the request is not tied to this view's
        // lifecycle.
        Glide.with(BloomApp.instance).load(url).dontAnimate().preload()
        // The callback is held weakly; if its target has been collected, nothing is called.
        callback?.get()?.let {
            it(curProduct, getRelativePosition())
        }
        // If no NavController is found, navigation is skipped, but the report and callback have
        // already run.
        view.findViewNavController()?.also {
            it.navigate(
                AppNavDirections.actionToDetail(
                    binding.viewPagerCovers.currentItem,
                    skc,
                    curProduct.id,
                    curProduct.handle,
                    fromModule = config.moduleName,
                    fromPage = config.pageCode,
                    product = curProduct,
                )
            )
        }

    }

    private fun updateLowestPrice(skc: String) {
        // The lookup uses the product's curSelectSkcInList, which the page callback sets just
        // before calling here.
        val curProduct = product ?: return
        val bindPrice = curProduct.findLowestPrice(listOf(OptionItem("Color", curProduct.curSelectSkcInList)))
        bindPrice(bindPrice)
    }

    /**
     * 为原价文本添加删除线
     */
    private fun applyPriceStrikeThrough(enable: Boolean) {
        // Sets the strike-through and anti-alias flags on the compare-price paint; the flags stay
        // on the text view across rebinds.
        val textView = binding.tvPriceCompare
        textView.paint.flags = textView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        textView.paint.isAntiAlias = true
    }

    /**
     * 绑定活动卡片
     */
    private fun bindActivityCard(product: Product) {
        // The image is hidden first and shown only when the product's activity config has a
        // card_m_bg image.
        if (!config.showActivityCard) {
            binding.productImage.isVisible = false
            return
        }
        val context = binding.root.context ?: return
        binding.productImage.isVisible = false
        product.getCardActivityConfig()?.card_m_bg?.let { imageBean ->
            binding.productImage.isVisible = true
            // 重新计算图片高度
            var cardsWidth = ScreenUtils.screenWidth()
            val margins = ScreenUtils.dp(24)
            // The height keeps the image's aspect ratio at half the screen width less 24dp. For
            // example, at 1080 px and density 3 the card is (1080 - 72) / 2 = 504, so a 600x300
            // image gets a height of 252.
            cardsWidth = (cardsWidth - margins) / 2

            val originalWidth = imageBean.width
            val originalHeight = imageBean.height
            val imageHeight = cardsWidth * originalHeight / originalWidth

            // layoutParams is assigned back so the new height is applied.
            binding.productImage.layoutParams = binding.productImage.layoutParams.apply {
                height = imageHeight
            }

            // 加载图片
            Glide.with(context).load(imageBean.url).dontAnimate()
                .error(R.color.transparent)
                .placeholder(R.color.transparent)
                .into(binding.productImage)
        }
    }


    /**
     * true always hides tag B. bindPrice passes true only when the discount badge is visible, so
     * the badge and tag B are never shown together.
     */
    private fun bindProductTagB(isPriceNotDiscounted: Boolean){
        if(isPriceNotDiscounted){
            binding.tvProductTagB.isVisible = false
            return
        }
        val product = product?: return
        // A null from getProCardBTag hides the tag; otherwise the value is used as a drawable
        // resource id.
        val tagB = product.getProCardBTag()
        binding.tvProductTagB.apply {
            if (tagB == null) {
                isVisible = false
            } else {
                setImageResource(tagB)
                isVisible = true
            }
        }
    }

    /**
     * 快速购买处理
     */
    private fun quickBuy(view: View) {
        // Reports a product click labelled Cart and a QuickBuyClick analytics event, then opens
        // the detail dialog by id and handle instead of the full detail screen.
        val product = product ?: return
        ECommerceReporterFacade.reportProductClick(config.pageCode,config.moduleName, product, getRelativePosition(), "Cart")
        ECommerceReporterFacade.sensorReporter.reportEvent("QuickBuyClick", ProductExposure.buildProperties(product))
        view.findViewNavController()?.also {
            it.navigate(
                AppNavDirections.actionToDetailDialog(
                    config.pageCode, config.moduleName, productId = product.id.extractProductId(), productHandleId = product.handle
                )
            )
        }
    }

    /**
     * 处理价格绑定
     */
    private fun bindPrice(price: ProductPrice) {
        // There are three outcomes. With no discount, only the black sale price shows. With a
        // discount and a compare price, the sale price, the struck compare price and the discount
        // badge show. With a discount but no compare price, there is no badge and tag B may show.
        val badge = binding.tvPriceTagB
        val sales = binding.tvPrice
        val stock = binding.tvPriceCompare
        sales.isVisible = true
        val discount = price.webDiscount()
        // A discount of zero or less is treated as undiscounted.
        if (discount <= 0) {
            sales.text = price.priceV2?.priceText
            sales.setTextColor(sales.resources.getColor(R.color.colorPriceBlack))
            stock.isVisible = false
            badge.isVisible = false
            bindProductTagB(false)
            return
        }
        // tagMode 为 2 时不显示原价
        stock.isVisible = config.tagMode != 2
        // 折扣价格
        sales.setTextColor(ContextCompat.getColor(binding.root.context, R.color.status_fail_text))
        sales.text = price.priceV2?.priceText
        price.compareAtPriceV2 ?.also {
            stock.text = it.priceText
            // The discount string resource is parsed as HTML, so markup inside it styles the
            // badge.
            badge.text = HtmlCompat.fromHtml(binding.root.context.getString(R.string.discount_value,price.discount()), HtmlCompat.FROM_HTML_MODE_COMPACT)
            badge.isVisible = true
            bindProductTagB(true)
        } ?: run {
            badge.isVisible = false
            bindProductTagB(false)
        }
    }

    /**
     * 绑定标签内容
     */
    private fun bindTags(product: Product) {
        // A final-sale tag on the product takes precedence over the global activity tag looked up
        // from its tags.
        val activityTag = product.finalSaleTagConfig
            ?: GlobalConfigMgr.getProductActTag(product.tags)
        if (activityTag != null && !config.hideActTag) {
            binding.tvActivityTag.apply {
                text = activityTag.display
                isVisible = true
                setTextColor(activityTag.text_color)
            }
        } else {
            binding.tvActivityTag.isVisible = false
        }

        val funcTag = GlobalConfigMgr.getProductFuncTags(product.tags)
        if (funcTag.isNotEmpty() && config.showFunctionTag) {
            val funcString = buildFuncTags(funcTag)
            // buildFuncTags can still return an empty result, so visibility follows that result
            // rather than the tag list.
            binding.tvFuncTags.isVisible = funcString.isNotEmpty()
            binding.tvFuncTags.text = funcString
        } else {
            binding.tvFuncTags.isVisible = false
        }
    }

    /**
     * 绑定颜色选项
     */
    private fun bindColorOptions(product: Product, hideFlag: Boolean) {
        // This listener is replaced on every bind. The right mask shows while more swatches lie to
        // the right; the left mask shows only when there is content to the left and none to the
        // right.
        binding.colorOptionLayout.setScrollListener { hasLeft, hasRight ->
            if (config.hideColorOption) {
                binding.tvColorRightMask.isVisible = false
                binding.tvColorLeftMask.isVisible = false
                return@setScrollListener
            }
            binding.tvColorRightMask.isVisible = hasRight
            binding.tvColorLeftMask.isVisible = hasLeft && !hasRight
        }

        binding.colorOptionLayout.apply {
            if (config.hideColorOption) {
                setColorData(emptyList(), "")
                isVisible = false
            } else if (product.colorOptions.isEmpty()) {
                setColorData(emptyList(), "")
                isVisible = false
            } else {
                isVisible = true
                setColorData(product.colorOptions, product.curSelectSkcInList)
                // A swatch tap stores the SKC on the product and finds that colour's first cover
                // in the same list the pager holds, filtered as in bindProduct. It then scrolls
                // there and reprices. If the URL is not in that list, the pager and price stay as
                // they are, but the SKC is still stored.
                setClick { skc ->
                    ColorSkcTracker.trackSkcClick(config.pageCode, skc,product)
                    product.curSelectSkcInList = skc
                    val url = product.firstImageUrlForSkc(skc)
                    (if(config.enableCoverSwiper) product.coverMediasInList else product.coverMediasInList.filter { it.viewType == 1 } ).let { urlList ->
                        (urlList.takeIf { it.isNotEmpty() } ?: listOf(ImageVideoUrlBean())).map { it.imageUrl }.indexOfOrNull(url)?.let {
                            Logger.d("click skc:$skc pos:$it")
                            // The pager is not moved while a fake drag from startHintAnimation is
                            // running.
                            if(!binding.viewPagerCovers.isFakeDragging) {
                                binding.viewPagerCovers.setCurrentItem(it, true)
                            }
                            val bindPrice = product.findLowestPrice(listOf(OptionItem("Color", skc)))
                            bindPrice(bindPrice)
                        }
                    }
                }

                setTouchDown {
                    ColorSkcTracker.trackTouchDown(config.pageCode,product)
                }
            }
        }

    }

    /**
     * Returns the position among items counted from the first item of view type 3. For view types
     * [0,0,3,3,...], an absolute position of 4 gives 4 - 2 = 2. It returns -1 when unbound, and
     * the unchanged absolute position when this item lies before that first type-3 item.
     */
    private fun getRelativePosition(): Int {
        val adapter = bindingAdapter ?: return -1
        var position = absoluteAdapterPosition
        if (position >= 0) {
            var offset = 0
            while (adapter.getItemViewType(offset) != 3 && adapter.getItemViewType(offset) != 3) {
                if (offset == position) {
                    return position
                }
                offset ++
            }
            position -= offset
        }
        return position
    }

    /**
     * 处理商品数据绑定
     */
    fun bindProduct(item: ProductWrapper) {
        // Stored before the sub-bindings run, because bindProductTagB reads this.product.
        val product = item.product()
        this.product = product
        binding.setColorOptions(config)
        binding.setProduct(product)
        val title = product.title
        val pos = product.curDisplayCoverPos
        Logger.i("$this onBind $title : $pos $adapter Image:${product.coverMediasInList.firstOrNull()}")

        // 设置商品卡片隐藏的默认状态
        binding.ratingText.isVisible = !product.availableForSale

        // 设置图片列表
        adapter.config = config
        // An empty media list is replaced by one blank bean so the pager always has a page. Once
        // the list is submitted, the saved cover page is restored without animation unless a fake
        // drag is running.
        adapter.submitList((if(config.enableCoverSwiper) product.coverMediasInList else product.coverMediasInList.filter { it.viewType == 1 }).takeIf { it.isNotEmpty() } ?: listOf(ImageVideoUrlBean())) {
            if(!binding.viewPagerCovers.isFakeDragging) {
                binding.viewPagerCovers.setCurrentItem(product.curDisplayCoverPos, false)
            }
        }
        val root = binding.root
        root.setViewProperties(config.toReportJson())

        binding.setColorOptions(config)
        binding.product = product

        bindActivityCard(product)
        applyPriceStrikeThrough(false)
        bindColorOptions(product, false)
        bindTags(product)

        // The first price follows the remembered colour, so a rebind keeps the colour chosen
        // earlier.
        val bindPrice =
            product.findLowestPrice(listOf(OptionItem("Color", product.curSelectSkcInList)))
        Logger.d("card init skc:${product.curSelectSkcInList}")
        bindPrice(bindPrice)
    }

    /**
     * 处理局部刷新
     */
    fun bindProductPayloads(item: ProductWrapper, payloads: List<Any>) {
        // Only map payloads are handled here. An "activity" key rebinds just the activity card
        // from its Product value, leaving covers, tags and price untouched; other keys are
        // ignored.
        super.bindPayloads(item, payloads)
        val payloadMaps = payloads.filterIsInstance<Map<Any, Any?>>()
        payloadMaps.forEach {
            it.keys.forEach { key ->
                when (key) {
                    "activity" -> bindActivityCard(it[key] as Product)
                }
            }
        }
    }

    fun setCallback(callback: (Product, Int) -> Unit) {
        // Wrapped in a WeakReference, so the caller must keep its own strong reference for the
        // callback to keep firing.
        this@ProductItemBoundViewHolder.callback = WeakReference(callback)
    }

    /**
     * 启动滑动动画
     */
    fun startHintAnimation() {
        // Slides the third image left and back in a 2-second loop and feeds each step into a fake
        // drag, so the cover pager moves with it. At 1080 px and density 3 the step is (1080 - 96)
        // / 6 = 164 px: the image goes to -164, then -246, holds there, and returns.
        binding.thirdImage.isVisible = true

        val width = ScreenUtils.screenWidth()
        val parentPadding = ScreenUtils.dpFloat(32f)
        val childWidth = (width - parentPadding) / 6
        val positionInitX = binding.thirdImage.translationX
        val positionMaxX = positionInitX - childWidth
        val positionMinX = positionInitX - 1.5f * childWidth
        animator = ValueAnimator.ofFloat(
            positionInitX,
            positionMaxX,
            positionMinX,
            positionMinX,
            positionMaxX,
            positionInitX,
        ).apply {
            duration = 2000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        // While this fake drag is active, the bind and swatch paths skip their setCurrentItem
        // calls until stopHintAnimation ends it.
        binding.viewPagerCovers.beginFakeDrag()
        var curValue = positionInitX
        animator?.addUpdateListener { animation ->
            (animation.animatedValue as? Float)?.let {
                binding.thirdImage.translationX = it
                // fakeDragBy takes a relative offset, so only the change since the last frame is
                // passed.
                binding.viewPagerCovers.fakeDragBy((-curValue + it) * 1f)
                curValue = it
            }
        }
    }

    /**
     * 停止滑动动画
     */
    fun stopHintAnimation() {
        // Ends the fake drag so the pager can settle. Listeners are cleared before cancel, so no
        // update or end callback runs during cancellation.
        binding.viewPagerCovers.endFakeDrag()
        binding.thirdImage.isVisible = false
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
    }

    /**
     * 更新配置，用于适配大小、播放器等状态
     */
    fun updateConfig(
        config: ProductItemDisplayConfig,
        videoPlayController: ProductVideoPlayController,
    ) {
        // The play controller is replaced on every call. The width is reapplied only when a
        // different config instance is passed, compared by identity rather than equality.
        adapter.playController = videoPlayController
        if (this.config !== config) {
            this.config = config
            val root = binding.root
            val layoutParams = root.layoutParams.apply {
                width = this@ProductItemBoundViewHolder.config.itemWidth
            }
            root.setLayoutParams(layoutParams)
        }
    }

    /**
     * 基础生命周期方法
     */
    override fun bind(item: Any) {
        bindProduct(item as ProductWrapper)
    }

    override fun bindPayloads(item: Any?, payloads: List<Any>) {
        bindProductPayloads(item as ProductWrapper, payloads)
    }

    override fun onRecycled() {
        super.onRecycled()
        // Detaching the adapter and emptying its list releases the cover pages; onReused
        // reattaches the same adapter, and the next bind refills it.
        binding.viewPagerCovers.adapter = null
        adapter.submitList(emptyList())
    }

    override fun onReused() {
        super.onReused()
        binding.viewPagerCovers.adapter = adapter
    }

    /**
     * 埋点处理
     */
    override fun onReport() {
        super.onReport()
        val product = product ?: return
        // Uses the same relative index as the click reports; nothing is reported while no product
        // is bound.
        ECommerceReporterFacade.reportProductPosition(config.pageCode, config.moduleName, getRelativePosition(),product)

    }

    /**
     * Null until a product is bound.
     */
    override fun getReportId(): String? = product?.id?.extractProductId()

    companion object {
        // Shared by all instances; read only by the log line in init.
        private var createCount = 0
    }
}
