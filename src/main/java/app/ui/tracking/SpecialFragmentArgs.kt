/*
 * Input for a holder launch: fragment class, its arguments, and a result key.
 */
package app.ui.tracking

import android.os.Bundle

data class SpecialFragmentArgs(
    val fragment: Class<*>,
    val extra: Bundle,
    /** 用于配套回调结果的通用key */
    val resultRequestKey: String
)
