/*
 * Holds one storefront product and turns its raw metafield strings into state the screens can
 * display. The constructor properties carry the fetched data. parseMetafields tags each media item
 * with a color taken from the variants, then decodes each known metafield key into fields such as
 * size tables, activity configs, SKC attributes and an A/B picture set. It finishes by rebuilding
 * colorOptions, the media order and the list-card cover media. Several query methods (return and
 * final-sale checks, feature image, SKC lookups, reports) read that derived state, so they depend
 * on parseMetafields having run, and collectionId must be set before that call. Parcelling carries
 * the constructor fields except variants and clothesSizeTable, plus colorOptions and
 * skuArriveInfos.
 */
package com.calvivel.app.repository.vo

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.databinding.ObservableBoolean
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.indexOfOrNull
import com.calvivel.app.common.util.isBeyondDays
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.nullIfEmptyList
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.calvivel.app.ui.detail.OptionItem
import com.calvivel.app.ui.detail.filterVariants
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import logging.Logger
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * The primary constructor holds the fetched fields, and the data-class equals compares only these
 * properties. Everything declared in the body is derived later or set by callers, so equality
 * ignores it, while hashCode below uses id alone.
 */
data class Product(
        val availableForSale: Boolean = true,
        val createdAt: Date = Date(0),
        val compareAtPriceRange: PriceRange? = null,
        val priceRange: PriceRange? = null,
        val id: String = "",
        val handle: String = "",
        val metafields: List<Metafield> = ArrayList(),
        val onlineStoreUrl: String = "",
        var clothesSizeTable: ClothesSizeTable? = null,
        val options: List<Option> = ArrayList(),
        val productType: String = "",
        val publishedAt: String = "",
        val requiresSellingPlan: Boolean = false,
        val tags: List<String> = ArrayList(),
        val title: String = "",
        val totalInventory: Int = 0,
        val updatedAt: String = "",
        val variants: ProductVariants? = null,
        val vendor: String = "",
        val media: ProductMediaNodes = ProductMediaNodes(ArrayList()),

        var reviewSummary: ReviewSummary? = null,

        var curDisplayCoverPos: Int = 0,
        var curSelectSkcInList: String = "",
        ) : Parcelable, ProductWrapper {

    /**
     * Set to true by the A/B image metafield when the active variant's block lists at least one
     * non-empty model id.
     */
    var hasModelInfoHit = false

    /**
     * When empty on read, the list is filled with no per-color picture overrides, so every color
     * gets ColorOption.DEFAULT_POS_POINT. parseMetafields later assigns it directly. An empty
     * result is generated again on every read.
     */
    var colorOptions: List<ColorOption> = ArrayList()
        get() {
            if (field.isEmpty()) {
                field = generateColorOptions(JsonObject())
            }
            return field
        }
    /**
     * Appended by the sku_arriva_date metafield and carried through parcels; preorderSkusReport
     * reads it.
     */
    var skuArriveInfos = ArrayList<SkuArriveInfo>()
    /**
     * Appended by model_details; replaced after the metafield loop when the A/B block supplies
     * non-empty model info.
     */
    var modelInfos = ArrayList<ModelInfo>()
    /**
     * Maps each key of the product_bundle_sales object to its parsed list of matching products.
     */
    var goodsMatchMap = HashMap<String, List<MatchProBean>>()

    // 没有详细 metafield 时用这个里面的spu；有对应变体的时候用变体的spu
    var onlyReportSpu = ""
    /**
     * Must be assigned before parseMetafields, because it selects this product's entry in both
     * collection_pictures and the A/B collection_pictures block that supply the list cover.
     */
    var collectionId = ""
    var collectionHandle = ""
    var searchContent = ""

    var parentProId = ""
    /**
     * Comes from product_view_medias, or is replaced by the A/B describe pictures when those are
     * non-empty.
     */
    var productDetailMedia = ArrayList<ProductDetailMedia>()
    /**
     * Replaced as a whole by product_activitys_configs and searched by time window in
     * getCardActivityConfig and getDetailActivityConfig.
     */
    private val activityConfigList = ArrayList<ProductActivityConfig>()
    var recommendTransData: String = ""
    /**
     * Keys are the color name followed by the decimal id.hashCode(). For example, "Red" with a
     * hash of 1234 gives "Red1234". The value is the first A/B sorted picture for that color, and
     * an existing key is never overwritten.
     */
    val skcFirstImageMap: HashMap<String, String?> = HashMap()
    var dataSource: String = "Shopify"
    var optionMerger: ProductOptionMerger? = null

    var scm = ""

    /**
     * Filled by parseMetafields: an optional cover with viewType 1 comes first, then one entry for
     * each media item with a non-empty image URL.
     */
    val coverMediasInList = ArrayList<ImageVideoUrlBean>()
    /**
     * Chosen by findFeatureImage; image() prefers it over the first media item.
     */
    var featureImage: ImageVo? = null
    var filterJsonForReport: String = "[]"
    var finalSaleTagConfig: TagConfigVo? = null
    /**
     * Observable so bound views refresh when the cart state changes.
     */
    val isProductInCart = ObservableBoolean(false)

    /**
     * Tri-state from skc_attributes: null when no SKC in the media color set is returnable,
     * otherwise whether all of those colors are returnable.
     */
    public var isAllSkcCanReturn: Boolean? = null
    /**
     * Tri-state from skc_attributes: null when no media color is final sale, true when all are
     * (which also sets finalSaleTagConfig if configured), false otherwise.
     */
    public var isAllSkcFinalSale: Boolean? = null

    /**
     * A subset of the SKC attributes, limited to colors seen in media that have a non-empty tag
     * style; skcTagReport reads it.
     */
    val skcTagsMap = HashMap<String, ProductSkcTagBean>()
    /**
     * Filled from the materials and care sections of goods_details, while goodsDetail below takes
     * the description, fit and detail sections.
     */
    val goodsCareDetail = ArrayList<GoodsDetail>()
    var goodsDetail = ArrayList<GoodsDetail>()

    /**
     * size_table 解析结果
     */
    var sizeTableVo: SizeTableVo? = null

    /**
     * new_size_tables 数据解析
     */
    var sizingSizeTablesVo: SizingSizeTablesVo? = null

    /**
     * All parsed SKC attributes, unfiltered by media colors; canReturn and isFinalSale look up
     * here.
     */
    private val skcAttributesMap = HashMap<String, ProductSkcTagBean>()

    /**
     * Reads in exactly the order writeToParcel writes. clothesSizeTable and variants are passed as
     * null, and curDisplayCoverPos and curSelectSkcInList take their defaults.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            Date(parcel.readLong()),
            parcel.readParcelable(PriceRange::class.java.classLoader),
            parcel.readParcelable(PriceRange::class.java.classLoader),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.createTypedArrayList(Metafield.CREATOR) ?: ArrayList(),
            parcel.readString() ?: "",
            null,
            parcel.createTypedArrayList(Option.CREATOR) ?: ArrayList(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.createStringArrayList() ?: ArrayList(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            null,
            parcel.readString() ?: "",
            parcel.readParcelable(ProductMediaNodes::class.java.classLoader) ?: ProductMediaNodes(ArrayList()),
            parcel.readParcelable(ReviewSummary::class.java.classLoader)) {
        // These two follow reviewSummary in the parcel, so they can only be read after the primary
        // constructor has consumed the earlier values.
        this.colorOptions = parcel.createTypedArrayList(ColorOption.CREATOR) ?: ArrayList()
        this.skuArriveInfos.addAll(parcel.createTypedArrayList(SkuArriveInfo.CREATOR) ?: ArrayList())
    }

    /**
     * Fallback price built from the minimum variant prices of the product-level ranges.
     */
    private fun defaultPrice(): ProductPrice {
        return ProductPrice(compareAtPriceRange?.minVariantPrice, priceRange?.minVariantPrice)
    }

    /**
     * For each Color value that at least one variant has, the first matching variant's image URL
     * is used. An entry for that color in skcPictureUrls replaces the URL and leaves the position
     * null. Otherwise, or if reading the entry as a string throws, the position is
     * DEFAULT_POS_POINT. Example: Red and Blue with {"Red":"u1"} give (Red, u1, null) and (Blue,
     * Blue's variant image, DEFAULT_POS_POINT). No Color option gives an empty list.
     */
    private fun generateColorOptions(skcPictureUrls: JsonObject): List<ColorOption> = options.firstOrNull { it.name == "Color" }?.values?.filter { color ->
        hadVariant(color)
    }?.map { color ->
        var imageUrl = variants?.nodes?.filter { variant ->
            variant?.hadOption("Color", color) ?: false
        }?.map { variant ->
            variant!!.image?.url
        }?.firstOrNull() ?: ""

        var pointF: PointF? = null
        val skcPictures = try {
            if (skcPictureUrls.has(color)) {
                val colorName = skcPictureUrls.get(color).asString
                imageUrl = colorName
            } else {
                pointF = ColorOption.DEFAULT_POS_POINT
            }
            pointF
        } catch (error: Throwable) {
            pointF = ColorOption.DEFAULT_POS_POINT
            pointF
        }

        ColorOption(color, imageUrl, skcPictures)
    }?.toList() ?: emptyList()

    /**
     * Priority is SALE, then HOT (tag Top100), then NEW (available and created less than seven
     * days ago). SALE needs the two minimum amounts to differ and a valid compare-at range.
     */
    fun getProMainTag(isSmall: Boolean = false): SpannableString {
        val tag = when {
            priceRange?.minVariantPrice?.amount != compareAtPriceRange?.minVariantPrice?.amount && compareAtPriceRange?.isValid() == true -> "SALE"
            tags.contains("Top100") -> "HOT"
            availableForSale && System.currentTimeMillis() - createdAt.time < TimeUnit.DAYS.toMillis(7) -> "NEW"
            else -> ""
        }
        return if (tag.isNotEmpty()) {
            // The three leading spaces reserve room for the icon, and the span covers only index
            // 0. If building the span throws, the spaced title is returned without an icon.
            SpannableString("   $title").apply {
                val tagAssets = when (tag) {
                    "SALE" -> if (isSmall) R.drawable.icon_tag_sale_12 else R.drawable.icon_tag_sale
                    "NEW" -> if (isSmall) R.drawable.icon_tag_new_12 else R.drawable.icon_tag_new
                    else -> if (isSmall) R.drawable.icon_tag_hot_12 else R.drawable.icon_tag_hot
                }

                kotlin.runCatching {
                    setSpan(ImageSpan(BloomApp.instance.applicationContext, tagAssets), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        } else {
            // Without a tag the title is returned unpadded.
            SpannableString(title)
        }
    }

    // productSortVoList key 是颜色， value 是排好序的图片
    private fun getSortedImages(list: List<ProductMediaVo>, productSortVoList: Map<String, List<String>>): List<ProductMediaVo> {
        // An empty sort map returns the input list itself.
        if (productSortVoList.isEmpty() == true) {
            return list
        }
        return try {
            // Media are grouped by colorSkc in first-seen order. The next step drops the group
            // with no color, so media without a color do not appear in the result.
            val groupedMedias = mutableMapOf<String, MutableList<ProductMediaVo>>()
            list.forEach {
                groupedMedias.getOrPut(it.colorSkc ?: "") { mutableListOf() }.add(it)
            }
            val colorMedias = groupedMedias.filter { !it.key.isNullOrEmpty() }.toMutableMap()
            // With at least as many media as sorted URLs, the URLs overwrite the first previews
            // and the extra media are removed. With fewer, every preview is overwritten and new
            // image items are appended for the remaining URLs. Example: 3 media and 2 URLs keep 2
            // items; 1 item and 3 URLs give 1 rewritten plus 2 new. Colors absent from the sort
            // map keep their media unchanged.
            productSortVoList.forEach {
                // color skc ; url list
                val m = colorMedias[it.key]?.toMutableList()
                if (m.isNullOrEmpty()) return@forEach
                if (m.size >= it.value.size) {
                    // This writes into the existing previewImage objects, so the caller's media
                    // items change as well.
                    it.value.forEachIndexed { index, s -> m[index].previewImage?.url = s }
                    if (m.size > it.value.size) {
                        m.subList(it.value.size, m.size).clear()
                    }
                } else {
                    m.forEachIndexed { index, media -> media.previewImage?.url = (it.value[index]) }
                    val start = m.size
                    val addList = ArrayList<ProductMediaVo>()
                    for (index in start..it.value.size - 1) {
                        val newItem = ProductMediaVo("", "IMAGE", null, ImageVo(null, 1000, "", it.value[index], 750))
                        newItem.colorSkc = it.key
                        addList.add(newItem)
                    }
                    m.addAll(addList)
                }
                // 同时修改variants 里面对应颜色的图片
                colorMedias[it.key] = m
                // The color's first sorted URL also becomes the image of every variant of that
                // color, so getSkcFirstImagePos and findFeatureImage match the new order.
                val url = colorMedias[it.key]?.firstOrNull()?.previewImage?.url
                if (url != null) {
                    variants?.nodes?.filter { variant ->
                        variant?.hadOption("Color", it.key) ?: false
                    }?.forEach {
                        it?.image?.url = url
                    }
                }

            }
            val finalList = ArrayList<ProductMediaVo>()
            // The result is the color groups concatenated in order of their first appearance in
            // the input.
            colorMedias.forEach { finalList.addAll(it.value) }
            finalList
        } catch (ex: Throwable) {
            // On any failure the input list is returned.
            Logger.e(ex, "getSortedImages failed")
            list
        }
    }

    /**
     * True when any variant node has a Color option with this value; no variants gives false.
     */
    private fun hadVariant(color: String): Boolean {
        return variants?.nodes?.any {
            it?.filterOption("Color", color) != null
        } ?: false
    }

    /**
     * An empty SKC, or one without attributes, counts as returnable. Otherwise final sale or
     * not_allow_return blocks a return.
     */
    fun canReturn(skc: String): Boolean {
        if (skc.isEmpty()) return true
        return !(skcAttributesMap[skc]?.is_final_sale == true || skcAttributesMap[skc]?.not_allow_return == true)
    }

    /**
     * Percentage change of the minimum price against the compare-at minimum, negative for a
     * markdown. The quotient keeps the scale of the scaled difference, and subtracting 0.5 before
     * truncating toward zero rounds it. Example: 29.99 vs 49.99 gives -2000.000 / 49.99 = -40.008,
     * minus 0.5 = -40.508, so -40. A missing range, an unparsable amount or a zero compare amount
     * returns 0.
     */
    fun discount(): Int {
        return try {
            if (priceRange == null || compareAtPriceRange == null) 0
            else {
                BigDecimal(priceRange.minVariantPrice.amount)
                    .subtract(BigDecimal(compareAtPriceRange.minVariantPrice.amount))
                    .multiply(BigDecimal((100.0).toString()))
                    .divide(BigDecimal(compareAtPriceRange.minVariantPrice.amount), RoundingMode.HALF_EVEN)
                    .subtract(BigDecimal((0.5).toString()))
                    .toInt()
            }
        } catch (error: Throwable) {
            Logger.warnWithError(error, "calc $handle discount Error?? compareAtPriceRange:$compareAtPriceRange")
            0
        }
    }

    // 找出当前封面对应的skc
    fun findCurColorSkcByUrl(url: String): String {
        // Falls back to the first media item when no preview URL matches. The colorSkc returned is
        // the one parseMetafields assigned.
        val media = media.nodes.find { it.previewImage?.url == url } ?: media.nodes.firstOrNull()
        return media?.colorSkc ?: ""
    }

    // 根据筛选条件取封面
    fun findFeatureImage(filters: List<ProductFilter>?) {
        // Only filters that target a variant option or a variant metafield are considered.
        val options = filters?.filter { it.variantMetafield != null || it.variantOption != null }
        if (!options.isNullOrEmpty()) {
            // Each matching filter overwrites the previous result, so the last filter that finds a
            // variant image wins.
            for (filter in options) {
                val image = variants?.nodes?.firstOrNull { variant ->
                    (filter.variantOption != null && variant != null
                            && variant.hadOption(filter.variantOption.name, filter.variantOption.value))
                            || (filter.variantMetafield != null && variant != null
                            && variant.hadMetafield(filter.variantMetafield))
                }?.image
                if (image != null) {
                    // When the variant's URL is not among the media, position 0 is used and
                    // featureImage becomes the first media preview. The variant image itself is
                    // used only when media is empty.
                    curDisplayCoverPos = media.nodes.map { it.previewImage?.url }.indexOfOrNull(image.url) ?: 0
                    this.featureImage = media.nodes.getOrNull(curDisplayCoverPos)?.previewImage ?: image
                    curSelectSkcInList = this.featureImage!!.colorSkc
                }
            }
        } else {

            // With no usable filters, the first media preview and the first variant's color are
            // taken.
            this.featureImage = media.nodes.firstOrNull()?.previewImage
            // 没有筛选条件时默认取第一个变体的颜色
            this.curSelectSkcInList = variants?.nodes?.getOrNull(0)?.selectedOptions?.firstOrNull { it.name == "Color" }?.value
                ?: ""
        }
    }

    /**
     * Narrows the variants to the selected options and takes the cheapest by price. Missing
     * variants or no result fall back to the product-level minimums.
     */
    fun findLowestPrice(opts: Collection<OptionItem>): ProductPrice {
        return variants?.let { pv ->
            val filteredVariants = pv.filterVariants(opts)
            filteredVariants
                    ?.minByOrNull { it.priceV2.amountFloat() }
                    ?.let { ProductPrice(it.compareAtPriceV2, it.priceV2) }
        } ?: defaultPrice()
    }

    /**
     * A position of -1, or a media item without a URL, falls back to image().
     */
    fun firstImageUrlForSkc(color: String): String {
        val pos = getSkcFirstImagePos(color)
        return if (pos in 0..media.nodes.lastIndex) {
            media.nodes[pos].previewImage?.url ?: image()
        } else image()
    }

    /**
     * The active window is [start_time, end_time) in epoch seconds. Only the first active config
     * is examined: if its card background is invalid the result is null, even when a later active
     * config has a valid one.
     */
    fun getCardActivityConfig(): ProductActivityConfig? {
        return activityConfigList.firstOrNull {
            val curMils = System.currentTimeMillis() / 1000
            it.start_time <= curMils && curMils < it.end_time
        }?.takeIf {
            it.card_m_bg?.isValid() == true
        }
    }

    /**
     * Uses the same window rule as getCardActivityConfig, checks the detail background instead and
     * converts the match to countdown settings.
     */
    fun getDetailActivityConfig(): CountdownSettings? {
        if (activityConfigList.isNullOrEmpty()) return null
        return activityConfigList.firstOrNull {
            val curMils = System.currentTimeMillis() / 1000
            it.start_time <= curMils && curMils < it.end_time
        }?.takeIf {
            it.detail_m_bg?.isValid() == true
        }?.mapToCountdownSettings()
    }

    /**
     * Like getProMainTag without SALE: HOT wins over NEW, and no tag gives null.
     */
    fun getProCardBTag(): Int? {
        val tag = when {
            tags.contains("Top100") -> "HOT"
            availableForSale && System.currentTimeMillis() - createdAt.time < TimeUnit.DAYS.toMillis(7) -> "NEW"
            else -> ""
        }
        return if (tag.isNotEmpty()) {
            return when (tag) {
                "HOT" -> R.drawable.icon_tag_hot
                "NEW" -> R.drawable.icon_tag_v2
                else -> null
            }
        } else null
    }

    /**
     * Returns the index of the first media item whose preview URL equals the image URL of the
     * first variant with this color, or -1. When no variant has the color, the comparison is
     * against null, so a media item without a preview URL would match.
     */
    fun getSkcFirstImagePos(color: String): Int {
        val variant = variants?.nodes?.firstOrNull { it?.filterOption("Color", color) != null }

        var pos = 0
        media.nodes.forEach { data ->
            if (data.previewImage?.url == variant?.image?.url) {
                return pos
            }
            pos++
        }
        return -1
    }

    /**
     * Compares the whole ranges with equals, so two null ranges mean no discount.
     */
    fun hadDiscount(): Boolean {
        return priceRange != compareAtPriceRange
    }

    /**
     * Order of preference: the feature image, then the first media preview, then "".
     */
    fun image(): String {
        return featureImage?.url ?: media.nodes.firstOrNull()?.previewImage?.url ?: ""
    }

    /**
     * An empty SKC, or one without attributes, is not final sale.
     */
    fun isFinalSale(skc: String): Boolean {
        if (skc.isEmpty()) {
            return false
        }
        return skcAttributesMap[skc]?.is_final_sale == true
    }

    val isGiftCard: Boolean
        get() = vendor == "Rise.ai" || handle == "calvivel-gift-card"

    // 判断渠道商品，是否可以配送
    fun isProductCanDelivery(): Boolean {
        // The site-level switch skips the variant check entirely.
        if (MultiSitesMgr.skipsDeliveryCheck()) {
            return true
        }
        // Counts variants whose delivery areas are known and exclude the SKU; the product is
        // deliverable unless every node is counted. Null nodes and nodes without delivery areas
        // keep it deliverable. An empty node list gives false, and no variants at all gives true.
        variants?.let {
            var count = 0
            it.nodes.forEach { variantNode ->
                variantNode?.deliverAreas()?.let { deliverArea ->
                    if (!deliverArea.isSkuCanDelivery()) {
                        count += 1
                    }
                }
            }
            return count != it.nodes.size
        }
        return true
    }

    /**
     * Run after construction and after collectionId is set, before the derived fields are read.
     * skuArriveInfos, goodsCareDetail, goodsDetail, coverMediasInList and (without A/B model info)
     * modelInfos are appended to, so a second call adds their entries again.
     */
    fun parseMetafields() {
        variants?.nodes?.filterNotNull()?.forEach {
            it.parseMetafields()
        }

        // Walks media in order. An item whose URL is some variant's image takes that variant's
        // Color value, and other items inherit the last color seen. Example: [Red image, x, Blue
        // image, y] gives Red, Red, Blue, Blue. Items before the first match get "".
        var curColor = ""
        val skcSet = LinkedHashSet<String>()
        media.nodes.forEach {
            val objImage = it.previewImage?.url
            curColor = variants?.nodes?.find { it?.image?.url == objImage }?.selectedOptions?.firstOrNull {
                it.name == "Color"
            }?.value ?: curColor
            it.colorSkc = curColor
            skcSet.add(curColor)
        }
        // Removing empty colors leaves the ordered set of colors present in media. This set limits
        // the A/B pictures and the SKC attribute counts below.
        skcSet.filter { !it.isNullOrEmpty() }.run {
            skcSet.clear()
            skcSet.addAll(this)
        }

        // These locals are collected during the loop and applied only after it.
        var skcPictureUrls = JsonObject()
        var modelAbCoverImage: String? = null
        var collectionCoverImage: String? = null
        var modelAbInfo: ModelAbInfo? = null

        metafields.filterNotNull().forEach {
            val metaValue = it.value
            when (it.key) {
                "sku_arriva_date" -> {
                    try {
                        val listType = object : TypeToken<ArrayList<SkuArriveInfo>>() {}.type
                        // Appended to the existing list.
                        skuArriveInfos.addAll(GsonUtils.gson.fromJson<ArrayList<SkuArriveInfo>>(metaValue, listType))
                    } catch (error: Throwable) {
                        Logger.warnWithError(error, "Parse sku_arriva_date Failed! $metaValue Error:$error")
                    }
                }

                "skc_picture_urls" -> {
                    // Maps color to picture URL and is passed to generateColorOptions after the
                    // loop.
                    skcPictureUrls = GsonUtils.fromJson(metaValue, JsonObject::class.java) ?: JsonObject()
                }

                "size_table" -> {
                    try {
                        // 转换成 ClothesSizeTable 失败，不影响后续
                        val table = GsonUtils.gson.fromJson(metaValue, ClothesSizeTable::class.java)
                        clothesSizeTable = table
                        // A JSON null yields a null table, which is stored and then throws here.
                        // sizeTableVo is left unchanged and the error is logged.
                        sizeTableVo = SizeTableVo.create(table!!)

                        if (sizeTableVo?.productSizeIn?.size == sizeTableVo?.productSizeCm?.size) {
                        } else {
                        }
                    } catch (error: Throwable) {
                        Logger.warn("Handle:$handle Parse size_table Failed! $metaValue Error:$error")
                    }
                }

                "product_bundle_sales" -> {
                    if (!metaValue.isNullOrEmpty()) {
                        try {
                            val jsonObject = GsonUtils.gson.fromJson(metaValue, JsonObject::class.java)
                            val list = object : TypeToken<List<MatchProBean>>() {}.type
                            // Each key's list is stored as it is parsed, so keys handled before a
                            // failure remain.
                            jsonObject.keySet().forEach { key ->
                                val matchProBeans = GsonUtils.gson.fromJson<List<MatchProBean>>(jsonObject.get(key), list)
                                goodsMatchMap[key] = matchProBeans

                            }
                        } catch (error: Throwable) {
                            Logger.warn("Parse product_bundle_sales Failed! $error \n it.value:$metaValue Error:$error")
                        }
                    }
                }

                "new_size_tables" -> {
                    try {
                        val tables = GsonUtils.gson.fromJson(metaValue, SizingSizeTables::class.java)
                        val key = tables.key
                        val sizing_vos = tables.options
                        // Ignored unless a key and non-empty options are present. Each option
                        // becomes its own SizeTableVo under its JSON key.
                        if (key != null && sizing_vos != null && sizing_vos.isNotEmpty()) {
                            val vos = sizing_vos.map {
                                it.key to SizeTableVo.create(it.value)
                            }

                            sizingSizeTablesVo = SizingSizeTablesVo(key, vos.associate { it.first to it.second })
                        }
                    } catch (error: Throwable) {
                        Logger.warn("Handle:$handle Parse size_table Failed! $metaValue Error:$error")
                    }
                }

                "product_activitys_configs" -> {
                    if (!metaValue.isNullOrEmpty()) {
                        try {
                            val list = object : TypeToken<List<ProductActivityConfig>>() {}.type
                            // Parsing into a temporary list first means a failure leaves the
                            // previous configs in place.
                            val temp = arrayListOf<ProductActivityConfig>()
                            temp.addAll(GsonUtils.gson.fromJson<List<ProductActivityConfig>>(metaValue, list))
                            activityConfigList.clear()
                            activityConfigList.addAll(temp)
                            Logger.debug("product_activitys_configs:\n$activityConfigList")
                        } catch (error: Throwable) {
                            Logger.warn("Parse product_activitys_configs Failed! $error \n it.value:$metaValue Error:$error")
                        }
                    }
                }

                "goods_details" -> {
                    try {
                        // The type token is for a single GoodsDetail. Any listed section absent
                        // from the JSON is skipped.
                        object : TypeToken<GoodsDetail>() {}.type.let { listType ->
                            val goodsDetailJson = GsonUtils.gson.fromJson(metaValue, JsonObject::class.java)

                            val goodsDetailMetaKeys = listOf("shopify_materials", "shopify_care", "shopify_care_note")

                            goodsDetailMetaKeys.forEach {
                                goodsDetailJson.getAsJsonObject(it)?.also { details ->
                                    goodsCareDetail.add(GsonUtils.gson.fromJson(details, listType))
                                }
                            }

                            val goodsDetailKeys = listOf("shopify_description", "shopify_fitSizing", "shopify_productDeatils")

                            goodsDetailKeys.forEach {
                                goodsDetailJson.getAsJsonObject(it)?.also { details ->
                                    goodsDetail.add(GsonUtils.gson.fromJson(details, listType))
                                }
                            }
                        }
                    } catch (error: Throwable) {
                        Logger.warn("Parse goods_details Failed! $metaValue Error:$error")
                    }
                }

                "model_details" -> {
                    // Appended here; the A/B model info can replace the list after the loop.
                    modelInfos.addAll(ModelInfo.parseModelInfo(metaValue))
                }

                "product_view_medias" -> {
                    if (!metaValue.isNullOrEmpty()) {
                        try {
                            val list = object : TypeToken<List<ProductDetailMedia>>() {}.type
                            val temp = arrayListOf<ProductDetailMedia>()
                            temp.addAll(GsonUtils.gson.fromJson<List<ProductDetailMedia>>(metaValue, list))
                            productDetailMedia.clear()
                            // Images need a URL and a positive size. Any other type needs video
                            // and cover URLs plus a positive size.
                            productDetailMedia.addAll(temp.filter {
                                if (it.media_type == "IMAGE") {
                                    !it.image_url.isNullOrEmpty() && it.width > 0 && it.height > 0
                                } else {
                                    !it.video_url.isNullOrEmpty() && !it.cover_image_url.isNullOrEmpty() && it.width > 0 && it.height > 0
                                }
                            })
                            Logger.debug("product_view_medias:\n$productDetailMedia")
                        } catch (error: Throwable) {
                            Logger.warn("Parse product_view_medias Failed! $error \n it.value:$metaValue Error:$error")
                        }
                    }
                }

                "product_option_merger" -> {
                    try {
                        optionMerger = GsonUtils.gson.fromJson(metaValue, ProductOptionMerger::class.java)
                    } catch (error: Throwable) {
                        Logger.warn("Parse product_view_images Failed! $error \n it.value:$metaValue Error:$error")
                    }
                }

                "product_images_ab_test" -> {
                    // Applies only when the user is in an A/B variant and the value is neither
                    // empty nor "[]".
                    val ab = SensorsAbTest.ProductModelImagesAbTest.getVariantOrNull()
                    if (ab != null && !metaValue.isNullOrEmpty() && metaValue != "[]") {
                        runCatching {
                            val json = GsonUtils.gson.fromJson(metaValue, JsonObject::class.java)
                            // The object must list the variant name in ab_list, and its block is
                            // then read under that same name.
                            val abListJson = json.getAsJsonArray("ab_list").toList().map { it.asString }
                            if (!abListJson.contains(ab)) {
                                return@runCatching
                            }
                            val item = json.getAsJsonObject(ab)
                            // modelAbInfo is assigned before its fields are filled. When a later
                            // step throws (a missing key makes get() return null), the fields
                            // already set are kept.
                            val abInfo = ModelAbInfo()
                            modelAbInfo = abInfo
                            abInfo.apply {
                                if (item.get("describe_pictures_with_size").isJsonArray) {
                                    describe_pictures = GsonUtils.gson.fromJson(item.getAsJsonArray("describe_pictures_with_size"),
                                            object : TypeToken<ArrayList<ProductDetailMedia>>() {}.type)
                                }

                                if (item.get("model_ids").isJsonArray) {
                                    // A hit needs at least one non-empty id. The whole block, not
                                    // just model_ids, is passed to parseModelInfo.
                                    this@Product.hasModelInfoHit = item.getAsJsonArray("model_ids").toList().mapNotNull { id -> id.asString?.let { it.nullIfEmpty() } }.isNotEmpty()
                                    modelInfo = ModelInfo.parseModelInfo(item.toString()).toMutableList()
                                }

                                if (item.get("product_pictures").isJsonObject) {
                                    run json@{
                                        val jsonObj = item.getAsJsonObject("product_pictures")
                                        val product_pictures = HashMap<String, List<String>>()
                                        // Colors absent from the media color set are skipped
                                        // unless that set is empty. Blank URLs are dropped, and
                                        // colors left with no URLs are omitted.
                                        jsonObj.keySet().forEach { colorSkc ->
                                            if (colorSkc.isNotEmpty()) {
                                                if (skcSet.isNotEmpty() && !skcSet.contains(colorSkc)) {
                                                    return@forEach
                                                }
                                                val colorData = mutableListOf<String>()
                                                jsonObj.get(colorSkc).asJsonArray.forEach {
                                                    it.asString?.let { s -> s.nullIfEmpty() }?.let { url -> colorData.add(url) }
                                                }
                                                if (colorData.isNotEmpty()) {
                                                    product_pictures[colorSkc] = colorData
                                                }
                                            }
                                        }
                                        this.product_pictures = product_pictures
                                    }
                                }
                                // Takes picture_image for this product's collection; it wins over
                                // collection_pictures after the loop.
                                if (this@Product.collectionId.isNotEmpty() && item.get("collection_pictures").isJsonObject) {
                                    modelAbCoverImage = item.get("collection_pictures").asJsonObject.getAsJsonObject(this@Product.collectionId)?.get("picture_image")?.asString?.let {
                                        it.nullIfEmpty()
                                    }
                                }
                            }
                            Logger.debug("Parse product_images_ab_test success ab:$ab \nmodelAbCoverImage:$modelAbCoverImage \nmodelAbInfo:$modelAbInfo \nhasModelInfoHit:$hasModelInfoHit")
                        }.onFailure {
                            Logger.warn("Parse product_images_ab_test Failed： $it \n it.value:$metaValue")
                        }
                    }
                }

                "reviews" -> {
                    try {
                        reviewSummary = ReviewSummary(metaValue)
                    } catch (e: Throwable) {
                        Logger.warn("Parse ReviewSummary Failed! $metaValue Error:$e")
                    }
                }

                "collection_pictures" -> {
                    try {
                        if (this.collectionId.isNotEmpty() && metaValue.isNotEmpty()) {
                            val modelMutable = GsonUtils.gson.fromJson(metaValue, JsonObject::class.java)
                            // product_img for this product's collection, used only when no A/B
                            // cover was found.
                            val url = modelMutable.getAsJsonObject(this.collectionId).get("product_img").asString
                            collectionCoverImage = url?.let { it.nullIfEmpty() }
                        }

                    } catch (error: Throwable) {
                        Logger.warn("Parse product_view_images Failed! $error \n it.value:$metaValue Error:$error")
                    }

                }

                "skc_attributes" -> {
                    if (!metaValue.isNullOrEmpty() && metaValue != "[]") {
                        runCatching {
                            val listType = object : TypeToken<HashMap<String, ProductSkcTagBean>>() {}.type
                            val map: HashMap<String, ProductSkcTagBean> = GsonUtils.gson.fromJson(metaValue, listType)
                            if (map.isNotEmpty()) {
                                skcAttributesMap.putAll(map)
                                // The counts include only SKCs in the media color set, so they
                                // never exceed its size. Example: colors {Red, Blue}, Red final
                                // sale and not returnable, Blue neither. That gives a final-sale
                                // count of 1 and a returnable count of 1, so isAllSkcFinalSale and
                                // isAllSkcCanReturn are both false.
                                skcTagsMap.putAll(skcAttributesMap.filter { !skcSet.isEmpty() && skcSet.contains(it.key) && it.value.getTag_style().length > 0 })
                                val saleSkcCount = skcAttributesMap.filter { !skcSet.isEmpty() && skcSet.contains(it.key) && it.value.is_final_sale }.size
                                val saleSkcReturnCount = skcAttributesMap.filter { !skcSet.isEmpty() && skcSet.contains(it.key) && !it.value.not_allow_return }.size
                                val finalSaleConfig = GlobalConfigMgr.getFinalSaleConfig()
                                val saleConfigTag = finalSaleConfig?.final_sale_in_product_card ?: ""
                                Logger.debug("skc_attributes saleSkcCount:$saleSkcCount skcSet:${skcSet.size} finalSaleConfig:$saleConfigTag \n skcTagsMap:$skcTagsMap")
                                isAllSkcCanReturn = if (saleSkcReturnCount > 0) {
                                    saleSkcReturnCount == skcSet.size
                                } else null
                                isAllSkcFinalSale = if (saleSkcCount > 0) {
                                    if (saleSkcCount == skcSet.size) {
                                        // The tag is built only when the global config provides
                                        // text.
                                        finalSaleTagConfig = if (saleConfigTag.isNotEmpty()) {
                                            TagConfigVo(Component.formatColor("#ffffff"), saleConfigTag, true, saleConfigTag, Component.formatColor("#EB4D3D"))
                                        } else null
                                        true
                                    } else false
                                } else null
                            }
                        }.onFailure {
                            Logger.warn("Parse skc_attributes Failed： $it \n it.value:$metaValue")
                        }
                    }
                }
            }
        }
        // Built before the A/B sort below, so its URLs are the variant images as they were before
        // getSortedImages rewrote them, unless skc_picture_urls overrides a color.
        colorOptions = generateColorOptions(skcPictureUrls).toMutableList()
        modelAbInfo?.let {
            it.product_pictures?.takeIf { p_pic -> p_pic.isNotEmpty() }?.let { p_pic ->
                p_pic.forEach { entry ->
                    val newKey = "${entry.key}${this.id.hashCode()}"
                    if (this.skcFirstImageMap.get(newKey) == null) {
                        this.skcFirstImageMap[newKey] = entry.value.firstOrNull()
                    }
                }
                // 排好序的图片信息存储于 media.nodes 当中
                media.nodes = getSortedImages(media.nodes, p_pic).toMutableList()
            }
        }

        (modelAbCoverImage ?: collectionCoverImage)?.let { cover_image ->
            coverMediasInList.add(ImageVideoUrlBean(cover_image, viewType = 1))
        }
        // Each media item becomes a list bean linked back to this product, and items without an
        // image URL are skipped.
        val imageMedias = media.nodes.map { item ->
            item.toCollectionMediaBean().apply {
                product = this@Product
            }
        }.filter { it.imageUrl.isNotEmpty() }

        // Appended after the optional cover, which was added first.
        coverMediasInList.addAll(imageMedias)

        // Non-empty A/B model info replaces the model_details list; describe pictures below
        // replace product_view_medias the same way.
        modelAbInfo?.modelInfo?.let {
            if (it.isNotEmpty()) {
                modelInfos.clear()
                modelInfos.addAll(it)
            }
        }
        modelAbInfo?.describe_pictures?.let {
            if (it.isNotEmpty()) {
                productDetailMedia = ArrayList(it)
            }
        }
    }

    /**
     * Joins the entries whose start delivery date passes isBeyondDays as sku_code_arriva_date with
     * ";". When no entry passes, the result is "".
     */
    fun preorderSkusReport(): String {
        return skuArriveInfos?.let {
            if (it.isNotEmpty()) {
                it.filter { item ->
                    item.startDeliveryDate?.let { date ->
                        date.isBeyondDays()
                    } == true
                }.nullIfEmptyList()?.joinToString(separator = ";", transform = { item ->
                    "${item.sku_code}_${item.arriva_date}"
                })
            } else ""
        } ?: ""
    }

    /**
     * The first Color value, or "" when there is none.
     */
    fun skc(): String {
        return options.firstOrNull { it.name == "Color" }?.values?.firstOrNull().orEmpty()
    }

    // return 第一个不为空字符串的tag ，和所有tag对应的skc list
    fun skcTagReport(): Pair<String, String>? {
        // Returns null when no SKC has a tag.
        if (skcTagsMap.isNullOrEmpty()) {
            return null
        }
        val skuList = ArrayList<String>()
        var tag = ""
        // HashMap iteration order decides which non-empty tag comes first. Every key is listed
        // whether or not its tag is empty.
        skcTagsMap.forEach {
            if (tag.isEmpty() && it.value.getTag_style().isNotEmpty()) {
                tag = it.value.getTag_style()
            }
            skuList.add(it.key)
        }
        val skuStr = if (skuList.isNotEmpty()) skuList.joinToString(";") else ""
        return Pair(tag, skuStr)
    }

    /**
     * Uses the first variant's spu, otherwise onlyReportSpu.
     */
    fun spu(): String = variants?.nodes?.firstOrNull()?.spu() ?: onlyReportSpu


    /**
     * Snapshot for the wishlist: the image is the first media item, not featureImage, and the
     * prices are the minimum variant prices.
     */
    fun toWishItem(): WishlistItem = WishlistItem(
            proId = id,
            spu = spu(),

            handler = handle,
            title = title,
            imgUrl = media.nodes.firstOrNull()?.previewImage?.url ?: "",
            productType = productType,

            price = priceRange?.minVariantPrice?.priceText ?: "",
            comparePrice = compareAtPriceRange?.minVariantPrice?.priceText ?: ""
    )

    /**
     * Absolute saving in whole currency units, truncated: 49.99 − 29.99 = 20.00 gives 20, and
     * 50.00 − 29.99 = 20.01 gives 20. A missing range or any failure gives 0.
     */
    fun webDiscount(): Int {
        return try {
            if (priceRange == null || compareAtPriceRange == null) 0
            else {
                BigDecimal(compareAtPriceRange.minVariantPrice.amount)
                    .subtract(BigDecimal(priceRange.minVariantPrice.amount))
                    .toInt()
            }
        } catch (error: Throwable) {
            0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match the Parcel constructor. variants, clothesSizeTable, the cover position,
     * the selected SKC and the body fields other than colorOptions and skuArriveInfos are not
     * written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte((if (availableForSale) 1 else 0).toByte())
        parcel.writeLong(createdAt.time)
        parcel.writeParcelable(compareAtPriceRange, flags)
        parcel.writeParcelable(priceRange, flags)
        parcel.writeString(id)
        parcel.writeString(handle)
        parcel.writeTypedList(metafields)
        parcel.writeString(onlineStoreUrl)
        parcel.writeTypedList(options)
        parcel.writeString(productType)
        parcel.writeString(publishedAt)
        parcel.writeByte((if (requiresSellingPlan) 1 else 0).toByte())
        parcel.writeStringList(tags)
        parcel.writeString(title)
        parcel.writeInt(totalInventory)
        parcel.writeString(updatedAt)
        parcel.writeString(vendor)
        parcel.writeParcelable(media, flags)
        parcel.writeParcelable(reviewSummary, flags)
        // Reading colorOptions goes through its getter, so an empty list is generated before it is
        // written.
        parcel.writeTypedList(colorOptions)

        parcel.writeTypedList(skuArriveInfos)
    }

    /**
     * Lets code that accepts a ProductWrapper reach this product directly.
     */
    override fun product() = this

    /**
     * Parcelable factory that delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Hashes by id only, so products with the same id but different fields are unequal yet share a
     * hash.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
