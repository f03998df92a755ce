/*
 * Holds the selectable-state constants and a lookup of body measurements by field name. It also
 * parses "w:h" strings into a height-to-width ratio or an ImageSize, logging any failure and
 * returning the caller's default.
 */
package com.calvivel.app.repository.vo

import logging.Logger

/**
 * 存放前端定制的常量等 value-object
 */

//可选状态
/**不可选*/
const val UN_AVAILABLE = 1
/**可选*/
const val AVAILABLE = 2
/**当前选中:显示优惠价格*/
const val CUR_SELECT = 3
/**不可选，价格组合错误*/
const val EMPTY = 4

/**
 * 根据字段名获取字段名对应的值
 */
fun BodyParamResp.getField(key:String)  =   when(key){
    "height" -> this.height
    "weight" -> this.weight
    "shoulder" -> this.shoulder
    "bust" -> this.bust
    "hips" -> this.hips
    "waist" -> this.waist
    else -> null
}

/**
 * An empty string returns default without logging. Otherwise "4:3" gives 3/4 = 0.75. A missing
 * second part or a non-numeric part throws inside runCatching, is logged, and yields default.
 * Parts after the second are ignored.
 */
fun String.toHwRatio(default:Double)  :  Double{
    if (this.isEmpty())
        return default

    return kotlin.runCatching {
        //格式必须为w:h
        val parts = this.split(":")
        val w = parts[0].toDouble()
        val h = parts[1].toDouble()
        h / w
    }.onFailure { Logger.exceptionLogger.e(it,"toHwRatio media_item_wh_ratio failed:$this") }
            .getOrElse { default }

}

/**
 * There is no empty check, so "" fails in toInt, is logged, and falls back to the 4:3 default. A
 * value like "16:9" gives ImageSize(16, 9).
 */
fun String.toImageSize(default: ImageSize = ImageSize(4,3)) : ImageSize{
    return kotlin.runCatching {
        val parts = this.split(":")
        val w = parts[0].toInt()
        val h = parts[1].toInt()
        ImageSize(w,h)
    }.onFailure { Logger.exceptionLogger.e(it,"parse media_item_wh_ratio to ImageSize failed:$this") }
            .getOrElse { default }

}
