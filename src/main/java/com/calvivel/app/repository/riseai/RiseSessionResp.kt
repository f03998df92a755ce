/*
 * Reply body of initSession; the repository keeps only session.id.
 */
package com.calvivel.app.repository.riseai

data class RiseSessionResp(
    val session: RiseSessionVo
)
