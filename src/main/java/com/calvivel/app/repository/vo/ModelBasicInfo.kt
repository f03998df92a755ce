/*
 * Formats a model's body measurements for display. It uses the numeric centimetre fields when
 * present and falls back to the raw string fields otherwise. The unit setting is read from MmkvDef
 * on every call, so the output follows the current preference.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.MmkvDef
import java.math.RoundingMode

data class ModelBasicInfo(
    val bust: String,
    val created_at: String,
    val height: String,
    val hips: String,
    val id: String,
    val model_wear: String,
    val name: String,
    val pic: String,
    val size_code: String,
    val status: Int,
    val updated_at: String,
    val waist: String,
    val height_cm: Double?,
    val bust_cm: Double?,
    val waist_cm: Double?,
    val hips_cm: Double?
) {
    /**
     * Rounds half-up to one decimal. The imperial branch converts at 0.3937 inches per cm, so 90.0
     * becomes 90.0cm or 35.4" (from 35.433).
     */
    private fun formatSize(value: Double): String{
        return if (MmkvDef.instance.isUseMetricUnit){
            "${value.toString().toBigDecimal().setScale(1, RoundingMode.HALF_UP)}cm"
        }else{
            "${(value*0.3937).toString().toBigDecimal().setScale(1,RoundingMode.HALF_UP)}\""
        }
    }

    fun getBustForUnit(): String{
        return bust_cm?.let { formatSize(it) } ?: bust
    }

    fun getHipsForUnit(): String{
        return hips_cm?.let { formatSize(it) } ?: hips
    }

    fun getWaistForUnit(): String{
        return waist_cm?.let { formatSize(it) } ?: waist
    }

    fun getHeightForUnit(): String{
        // Imperial height is rounded to whole inches before splitting into feet and inches, so 170
        // cm gives 66.93, which rounds to 67 and shows as 5'7".
        return  height_cm?.let {
            if (MmkvDef.instance.isUseMetricUnit){
                "${height_cm.toString().toBigDecimal().setScale(1, RoundingMode.HALF_UP)}cm"
            }else{
                // whole feet, remainder in inches
                val inches = (0.3937*height_cm!!).toString().toBigDecimal().setScale(0, RoundingMode.HALF_UP).toInt()
                "${inches / 12}'${inches % 12}\""
            }
        } ?: height
        }
}
