/*
 * Posts the given notice ids to the backend as read, and swallows and logs any error, so callers
 * never see a failure.
 */
package com.calvivel.app.ui.member

import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class MemberNoticeViewModelReadNoticeClosure(
    private val noticeIds: List<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // An empty id list is still sent as a request.
            val req = Backend.ReadNoticeReq(noticeIds)
            Logger.tree.debug("post readNotice req:${req}")
            BloomBackendRepository.readNotice(req)
            Logger.tree.debug("post readNotice success")
        } catch (e: Throwable) {
            Logger.tree.error(e, "post readNotice failed")
        }
    }
}
