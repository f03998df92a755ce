/*
 * Wraps each call in a 5-second timeout and turns a page number into a cumulative item window,
 * where last_limit is its start and limit its end.
 */
package com.calvivel.app.repository.bytem

import com.calvivel.app.repository.vo.BytemReq
import com.calvivel.app.repository.vo.BytemResp
import kotlinx.coroutines.withTimeout

/**
 * Pages are 1-based and hold 20 items each.
 */
object BytemRepository {

    /**
     * Page 1 sends limit 20 and last_limit 0; page 3 sends 60 and 40. Past 5000 ms, withTimeout
     * cancels the call and throws TimeoutCancellationException.
     */
    suspend fun home(page: Int): BytemResp {
        return withTimeout(5_000) {
            BytemApi.api.home(
                BytemReq(
                    end = 20 * page,
                    start = 20 * (page - 1)
                )
            )
        }
    }

    suspend fun detail(page: Int, productType: String, productId: String): BytemResp {
        return withTimeout(5_000) {
            BytemApi.api.detail(
                BytemReq(
                    end = 20 * page,
                    cid = productType,
                    pid = productId,
                    start = 20 * (page - 1),
                )
            )
        }
    }

    /**
     * Unlike the other calls, this one always sends channel "z1" and passes the filter map through
     * unchanged.
     */
    suspend fun listFilter(page: Int, cid: String, filter: Map<String, Any>): BytemResp {
        return withTimeout(5_000) {
            BytemApi.api.listFilter(
                BytemReq(
                    cid = cid,
                    end = 20 * page,
                    start = 20 * (page - 1),
                    channel = "z1",
                    filter = filter,
                )
            )
        }
    }
}
