package com.calvivel.app.repository.bloom

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.vo.Backend
import crashreport.CrashReporterRef
import app.analytics2.toErrorCode
import logging.Logger
import performance.PerformanceFactory

object BloomBackendRepository {

    /**
     * body metrics config
     * 身材配置
     */
    suspend fun myBodySizeConfig(strategy: FetchStrategy): Backend.BodyMetricsConfig? {
        val needMetric = !AppFeatureFlags.bloomBackendPerformancePreWarmEnabled()
        // the metric decision always treats the call as network-only
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.service().getBodyMetricsConfig(strategy))
        }
        val metric =
            PerformanceFactory.get(CrashReporterRef.instance)
                .newHttpMetric("https://api.shop.example/body-size-config", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            val result = BloomApi.service().getBodyMetricsConfig(strategy)
            return unwrapResponse(result)
        } catch (e: Throwable) {
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    suspend fun pendingCommentList(
        req: Backend.MyCommentReq,
        strategy: FetchStrategy
    ): Backend.MyCommentListResp? {
        val needMetric = !AppFeatureFlags.bloomBackendPerformancePreWarmEnabled()
        // the metric decision always treats the call as network-only
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(
                BloomApi.service()
                    .getPendingComments(req.order_source_id, req.page, req.per_page, strategy)
            )
        }
        val metric =
            PerformanceFactory.get(CrashReporterRef.instance)
                .newHttpMetric("https://api.shop.example/get/pending_comment_list", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            val result =
                BloomApi.service()
                    .getPendingComments(req.order_source_id, req.page, req.per_page, strategy)
            return unwrapResponse(result)
        } catch (e: Throwable) {
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * 查询待领取奖励
     */
    suspend fun pendingRewardInfo(): Backend.RewardTipsResp? {
        val needMetric = !AppFeatureFlags.bloomBackendPerformancePreWarmEnabled()
        val strategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.service().getRewardTips())
        }
        val metric =
            PerformanceFactory.get(CrashReporterRef.instance)
                .newHttpMetric("https://api.shop.example/member/pending-receive-reward", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            val result = BloomApi.service().getRewardTips()
            return unwrapResponse(result)
        } catch (e: Throwable) {
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * 监测是否可达
     *
     * @param scene 场景
     * @param page_type 页面类型
     * @param product_ids 产品id的列表
     */
    suspend fun productDeliveryArea(
        scene: String,
        page_type: String,
        product_ids: List<String>
    ): Backend.ProductDeliverResp? {
        val needMetric = !AppFeatureFlags.bloomBackendPerformancePreWarmEnabled()
        val strategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val req = Backend.ProductDeliverReq(scene, page_type, product_ids)
            Logger.instance.debug("productDeliveryArea req:$req")
            return unwrapResponse(BloomApi.service().getProductDeliverWarehouses(req))
        }
        val metric = PerformanceFactory.get(CrashReporterRef.instance)
            .newHttpMetric("https://api.shop.example/product--comment", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            val req = Backend.ProductDeliverReq(scene, page_type, product_ids)
            Logger.instance.debug("productDeliveryArea req:$req")
            val result = BloomApi.service().getProductDeliverWarehouses(req)
            return unwrapResponse(result)
        } catch (e: Throwable) {
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    suspend fun productMatch(
        promotion_id: String,
        promotion_variant_id: String
    ): List<String> {
        val needMetric = !AppFeatureFlags.bloomBackendPerformancePreWarmEnabled()
        val strategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val result = BloomApi.service().getProductsForPromotion(promotion_id, promotion_variant_id)
            val resp = result.responseNull<Backend.ProductMatchResp>()
            return resp?.product_id_list ?: emptyList()
        }
        val metric =
            PerformanceFactory.get(CrashReporterRef.instance)
                .newHttpMetric("https://api.shop.example/member/product-match", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            val result = BloomApi.service().getProductsForPromotion(promotion_id, promotion_variant_id)
            val resp = result.responseNull<Backend.ProductMatchResp>()
            return resp?.product_id_list ?: emptyList()
        } catch (e: Throwable) {
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }
}
