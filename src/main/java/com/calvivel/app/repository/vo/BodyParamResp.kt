/*
 * Holds six body measures, each an option with metric and imperial strings plus a picker index,
 * and maps a measure name to its option through getField. getValueOfUnit returns the string for
 * the unit chosen by the MmkvDef metric flag. The setValueOf methods build an updated option from
 * the current one, or from a new empty one when the measure is unset, and return it without
 * storing it back. toBodyParamReq reduces each measure to its index, with -1 for a missing
 * measure.
 */
package com.calvivel.app.repository.vo

import android.os.Parcelable
import com.calvivel.app.common.MmkvDef
import kotlinx.parcelize.Parcelize

/**
 * body size
 */
@Parcelize
data class BodyParamResp(var height: Backend.BodySizeOption? = null,
                         var weight: Backend.BodySizeOption? = null,
                         var bust: Backend.BodySizeOption? = null,
                         var waist: Backend.BodySizeOption? = null,
                         var hips: Backend.BodySizeOption? = null,
                         var shoulder: Backend.BodySizeOption? = null) : Parcelable {
    /**
     * Unknown keys and unset measures give an empty string. Weight uses the integer kilogram or
     * pound string, height uses centimetres or feet, and every other key uses centimetres or
     * integer inches.
     */
    fun getValueOfUnit(key: String): String {
        return getField(this, key)?.let {
            return when (key) {
                "weight" -> {
                    if (MmkvDef.instance.isUseMetricUnit) it.kg_int_value else it.lbs_value
                }
                "height" -> {
                    if (MmkvDef.instance.isUseMetricUnit) it.cm_value else it.ft_value
                }
                else -> {
                    // Bust, waist, hips, shoulder
                    if (MmkvDef.instance.isUseMetricUnit) it.cm_value else it.inch_int_value
                }
            }
        } ?: ""
    }


    /**
     * False when the key is unknown or the measure is unset, since null == true is false.
     */
    fun hadEditBodySize(key: String): Boolean {
        return getField(this, key)?.isValid(key) == true
    }

    /**
     * Used for bust, waist, hips or shoulder. It sets the index and both unit strings, for example
     * cmValue "90" with inChIntValue "35", and the caller must assign the returned option.
     */
    fun setValueOfBwh(key: String, selectRange: Int, cmValue: String, inChIntValue: String): Backend.BodySizeOption {
        return getField(this, key)?.run {
            copyAndSet {
                cm_value = cmValue
                inch_int_value = inChIntValue
                index = selectRange
            }
        } ?: Backend.BodySizeOption().copyAndSet {
            cm_value = cmValue
            inch_int_value = inChIntValue
            index = selectRange
        }

    }

    /**
     * Follows the same pattern as setValueOfBwh but writes feet instead of inches.
     */
    fun setValueOfHeight(key: String, selectRange: Int, cmValue: String, ftValue: String): Backend.BodySizeOption {
        return getField(this, key)?.run {
            copyAndSet {
                cm_value = cmValue
                ft_value = ftValue
                index = selectRange
            }
        } ?: Backend.BodySizeOption().copyAndSet {
            cm_value = cmValue
            ft_value = ftValue
            index = selectRange
        }
    }

    /**
     * Writes the kilogram and pound strings. The centimetre fields stay as they were on an
     * existing option.
     */
    fun setValueOfWeight(key: String, selectRange: Int, kgValue: String, lbsValue: String): Backend.BodySizeOption {
        return getField(this, key)?.run {
            copyAndSet {
                kg_int_value = kgValue
                lbs_value = lbsValue
                index = selectRange
            }
        } ?: Backend.BodySizeOption().copyAndSet {
            kg_int_value = kgValue
            lbs_value = lbsValue
            index = selectRange
        }
    }

    /**
     * For example, if only height is set, with index 12, the result has height 12 and -1 for the
     * other five.
     */
    fun toBodyParamReq(): BodyParamReq {
        return BodyParamReq(height = height?.index ?: -1,
                weight = weight?.index ?: -1,
                bust = bust?.index ?: -1,
                waist = waist?.index ?: -1,
                hips = hips?.index ?: -1,
                shoulder = shoulder?.index ?: -1)
    }
}

/** The option of the body measure named key ("height", "weight", "bust", "waist", "hips" or "shoulder"). */
private fun getField(resp: BodyParamResp, key: String): Backend.BodySizeOption? = when (key) {
    "height" -> resp.height
    "weight" -> resp.weight
    "bust" -> resp.bust
    "waist" -> resp.waist
    "hips" -> resp.hips
    "shoulder" -> resp.shoulder
    else -> null
}
