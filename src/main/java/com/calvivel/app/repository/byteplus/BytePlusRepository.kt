/*
 * Builds recommendation requests for each page scene, sends them through BytePlusApi with a
 * five-second timeout, and turns the responses into RecommendResult values. Callers later pass
 * those results to callback to report the delivered items. Each request carries the current site's
 * ByteDance site id, the page number, a JSON trigger built from the caller's filters, and the
 * analytics distinct id as user. The scene becomes the URL path. The spm string goes in the
 * request context and returns as the callback trigger.
 */
package com.calvivel.app.repository.byteplus

import com.calvivel.app.common.source.mapToByteDanceFilter
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.repository.ResponseException
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.ui.filter.defaultFilters
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlinx.coroutines.withTimeout

object BytePlusRepository {

    /**
     * Sent as the request size and also used in the hasMore check, so the two must agree.
     */
    private const val PAGE_SIZE = 20

    // scene
    const val SCENE_HOME = "home"
    const val SCENE_CATEGORY = "category"
    const val SCENE_RELATED = "related"
    const val SCENE_CART = "cart"
    const val SCENE_CART_MORE = "cart_more"
    const val SCENE_ORDER = "order"
    const val SCENE_REVIEW = "review"
    const val SCENE_WISHLIST = "wishlist"
    const val SCENE_ME = "me"

    // spm
    private const val SPM_HOME = "CalviVel\$##\$首页\$##\$You May Also Like"
    const val SPM_COLLECTION = "CalviVel\$##\$商品集合页\$##\$商品集合页"
    private const val SPM_PRODUCT_DETAIL = "CalviVel\$##\$商详页\$##\$You May Also Like"
    const val SPM_RELATED = SPM_PRODUCT_DETAIL
    const val SPM_CART = "CalviVel\$##\$购物车\$##\$You May Also Like"
    const val SPM_CART_MORE = "CalviVel\$##\$购物车\$##\$凑单推荐"
    const val SPM_ORDER = "CalviVel\$##\$订单列表\$##\$You May Also Like"
    const val SPM_REVIEW = "CalviVel\$##\$我的评论\$##\$You May Also Like"
    const val SPM_WISHLIST = "CalviVel\$##\$收藏列表\$##\$You May Also Like"
    const val SPM_ME = "CalviVel\$##\$个人页\$##\$You May Also Like"

    /**
     * The analytics distinct id serves as the recommendation user and as the callback uid and
     * app_id.
     */
    private fun uid() = SensorsDataAPI.sharedInstance().distinctId

    /**
     * If the call runs past 5000 ms, withTimeout cancels it and throws. A response that is not
     * successful throws ResponseException with the server's code and message.
     */
    private suspend fun recommendWithTimeout(scene: String, req: BytePlusRequest): RecommendResult =
        withTimeout(5000) {
            val resp = BytePlusApi.api().recommend(scene, req)
            if (!resp.success) throw ResponseException(resp.code, resp.message)
            val value = resp.value
            // A missing value or item list is not an error. It returns an empty page with
            // totalCount 0 and no more data, but keeps request_id so the result still has a
            // context.
            if (value == null || value.items == null) {
                return@withTimeout RecommendResult(
                    emptyList(),
                    RecommendContext(req.context.spm, resp.request_id, scene),
                    0,
                    false
                )
            }
            val totalCount = value.totalCount
            // Worked case: totalCount 45 with size 20 gives more data on page 2 (45 > 40) and none
            // on page 3 (45 > 60 is false). Every builder here sets page_num, so the assertion
            // holds for them.
            val hasMore = totalCount > req.size * req.context.extra.page_num!!.toInt()
            RecommendResult(
                items = value.items.map { RecommendItem(it.id.extractProductId(), it.rank, it.transData) },
                context = RecommendContext(req.context.spm, resp.request_id, scene),
                totalCount = totalCount,
                hadMoreData = hasMore
            )
        }

    /**
     * The home scene sends no category or product id; only the site, filters and page go in extra.
     */
    suspend fun home(pageNum: Int = 1, filter: Map<String, Any>? = null): RecommendResult =
        recommendWithTimeout(
            SCENE_HOME,
            BytePlusRequest(
                null,
                context = RequestContext(
                    RequestExtra(
                        site_id = SiteHolder.currentSite.byteDanceSiteId(),
                        trigger = GsonUtils.toJson(filter),
                        page_num = pageNum.toString()
                    ),
                    spm = SPM_HOME,
                ),
                size = PAGE_SIZE,
                user = User(uid()),
            ),
        )

    /**
     * Callers may override spm, and the callback will then report that value as its trigger.
     */
    suspend fun collection(
        categoryId: String,
        pageNum: Int,
        params: Map<String, Any>? = null,
        spm: String = SPM_COLLECTION,
    ): RecommendResult = recommendWithTimeout(
        SCENE_CATEGORY,
        BytePlusRequest(
            null,
            context = RequestContext(
                RequestExtra(
                    category_id = categoryId,
                    trigger = GsonUtils.toJson(params),
                    page_num = pageNum.toString(),
                    site_id = SiteHolder.currentSite.byteDanceSiteId(),
                ),
                spm = spm,
            ),
            size = PAGE_SIZE,
            user = User(uid()),
        ),
    )

    /**
     * The product id goes both into extra and into related_item, which is the field only this
     * scene sets.
     */
    suspend fun detail(productId: String, pageNum: Int, params: Map<String, Any>? = null): RecommendResult =
        recommendWithTimeout(
            SCENE_RELATED,
            BytePlusRequest(
                null,
                context = RequestContext(
                    RequestExtra(
                        trigger = GsonUtils.toJson(params),
                        page_num = pageNum.toString(),
                        site_id = SiteHolder.currentSite.byteDanceSiteId(),
                        product_id = productId,
                    ),
                    spm = SPM_PRODUCT_DETAIL,
                ),
                size = PAGE_SIZE,
                user = User(uid()),
                related_item = RelatedItem(productId),
            ),
        )

    /**
     * The caller's extra is kept as given, except that trigger and page_num are replaced from
     * params and pageNum.
     */
    suspend fun ymal(
        scene: String,
        pageNum: Int,
        extra: RequestExtra,
        spm: String = SPM_COLLECTION,
        params: Map<String, Any>? = null,
    ): RecommendResult = recommendWithTimeout(
        scene,
        BytePlusRequest(
            null,
            context = RequestContext(
                extra.copy(trigger = GsonUtils.toJson(params), page_num = pageNum.toString()),
                spm = spm,
            ),
            size = PAGE_SIZE,
            user = User(uid()),
        ),
    )

    /**
     * Returns null for a multi-site setup. Otherwise the default filters are mapped into the
     * ByteDance filter form.
     */
    fun getSkuCanShipFilter(): Map<String, Any>? {
        if (MultiSitesMgr.isMultiSite()) return null
        return defaultFilters().mapToByteDanceFilter()
    }

    /**
     * Builds the callback from a stored RecommendResult, so its items, positions, request id and
     * scene must come from the same recommendation response.
     */
    suspend fun callback(
        result: RecommendResult,
        deliveryId: String = "",
        extension: String? = null,
        originItemId: Int? = null,
        filter: Map<String, Any>? = null,
    ): BytePlusResponse {
        val req = BytePlusCallbackReq(
            extra = CallbackExtra(
                flow_type = "byte",
                app_id = uid(),
                delivery_id = deliveryId,
                extension = extension,
                trigger = result.context.spm,
                behavior = GsonUtils.toJson(filter),
                origin_item_id = originItemId?.toString(),
            ),
            items = result.items.map {
                // The item id is the current site's event code followed by the product id, so site
                // code X and id 42 give X42.
                val itemId = "${SiteHolder.currentSite.siteCodeForEvent}${it.id}"
                CallbackItem(
                    item_id = itemId,
                    reason = "{\"reason\":\"${it.reason}\"}",
                    position = it.pos.toString(),
                )
            },
            predict_request_id = result.context.requestId,
            uid = uid()!!,
            scene = result.context.scene,
        )
        return BytePlusApi.api().callback(req)
    }
}
