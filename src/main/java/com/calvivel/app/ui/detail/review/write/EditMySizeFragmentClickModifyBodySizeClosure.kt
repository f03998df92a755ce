/*
 * Turns a picked body-size option index into a stored value. For weight and height it builds an
 * option from the metric and imperial values in BodySizeInfo through the fragment's bodyParam
 * setters, and for any other key it uses the bwh setter. It then rebinds the fragment with a copy
 * of bodyParam whose field for that key holds the option.
 */
package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.repository.vo.Backend

internal class EditMySizeFragmentClickModifyBodySizeClosure(
    private val key: String, private val fragment: EditMySizeFragment, private val info: Backend.BodySizeInfo
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // A negative index clears the selected option for this key
        val option = when {
            value < 0 -> null
            key == "weight" -> fragment.bodyParam.setValueOfWeight(key, value, info.getWeightOfMetric(value), info.getWeightOfImperial(value))
            key == "height" -> fragment.bodyParam.setValueOfHeight(key, value, info.getHeightOfMetric(value), info.getHeightOfImperial(value))
            else -> fragment.bodyParam.setValueOfBwh(key, value, info.getHeightOfMetric(value), info.getBwhOfImperial(value))
        }
        // Keys other than these six leave the bound parameters unchanged, so a new measurement key
        // needs its own case here.
        when (key) {
            "height" -> fragment.bindBodyParam(fragment.bodyParam.copy(height = option))
            "weight" -> fragment.bindBodyParam(fragment.bodyParam.copy(weight = option))
            "shoulder" -> fragment.bindBodyParam(fragment.bodyParam.copy(shoulder = option))
            "bust" -> fragment.bindBodyParam(fragment.bodyParam.copy(bust = option))
            "hips" -> fragment.bindBodyParam(fragment.bodyParam.copy(hips = option))
            "waist" -> fragment.bindBodyParam(fragment.bodyParam.copy(waist = option))
        }
    }
}
