/*
 * Pairs a parsed Lottie composition with the backend's extend data that goes with it.
 */
package com.calvivel.app.ui.member

import com.airbnb.lottie.LottieComposition
import com.calvivel.app.repository.vo.Backend

data class LottieDialogInfo(
    val composition: LottieComposition,
    val extend: Backend.LottieExtend
)
