/*
 * Builds the body-size picker labels for metric and imperial units and turns stored dual-unit
 * strings back into single-unit labels. Each get*Info call maps a picker index to a value by
 * adding a baseline. It returns that value in the chosen unit, or as a "cm/in" or "Kg/Lbs" pair
 * when isSecondUnit is true. The get*s functions build whole lists from index 0 up to the max
 * index. The format*Info functions use the shared patterns to read a pair string, keep one side,
 * and return an empty string when nothing matches or parsing fails.
 */
package com.calvivel.app.ui.common

import logging.Logger
import java.math.BigDecimal
import java.util.regex.Pattern

/**
 * Each max index is the first index that gets the catch-all "or above" label. For metric weight,
 * 41 + 95 = 136, which matches the "136 kg or above" label.
 */
enum class Units(val heightMaxIndex: Int, val weightMaxIndex: Int, val bwhMaxIndex: Int) {
    UnitMetric(63, 95, 89) {
        override fun getWeightInfo(index: Int, isSecondUnit: Boolean): String {
            if (index >= weightMaxIndex) {
                return if (isSecondUnit) {
                    "136+Kg/300+Lbs"
                } else {
                    "136 kg or above"
                }
            }
            // Example: index 0 gives 41 kg, and 41 × 2.2046… = 90.389…, which rounds half-up to
            // "41Kg/90.4Lbs".
            val i = BASE_LINE_WEIGHT + index
            val s = BigDecimal((i * UNIT_KG_TO_LBS).toString()).setScale(1, BigDecimal.ROUND_HALF_UP)
            return if (isSecondUnit) {
                "$i" + "Kg/" + "$s" + "Lbs"
            } else {
                "$i" + " kg"
            }
        }

        override fun getHeightInfo(index: Int, isSecondUnit: Boolean): String {
            if (index >= heightMaxIndex) {
                return if (isSecondUnit) {
                    "200+cm/78.7+in"
                } else {
                    "200 cm or above"
                }
            }
            // Example: index 0 gives 137 cm, and 137 × 0.3937 = 53.9369, which rounds to one
            // decimal as "137cm/53.9in".
            val i = BASE_LINE_HEIGHT + index
            val s = BigDecimal((i * UNIT_CM_TO_IN).toString())
                .setScale(1, BigDecimal.ROUND_HALF_UP)
            return if (isSecondUnit) {
                "$i" + "cm/" + "$s" + "in"
            } else {
                "$i" + " cm"
            }
        }

        override fun getBwhInfo(index: Int, isSecondUnit: Boolean): String {
            if (index >= bwhMaxIndex) {
                return if (isSecondUnit) {
                    "160+cm/63+in"
                } else {
                    "160 cm or above"
                }
            }
            // The baseline 71 plus the max index 89 gives 160, the edge used by the catch-all
            // label.
            val i = BASE_LINE_BWH + index
            val s = BigDecimal((i * UNIT_CM_TO_IN).toString())
                .setScale(1, BigDecimal.ROUND_HALF_UP)
            return if (isSecondUnit) {
                "$i" + "cm/" + "$s" + "in"
            } else {
                "$i" + " cm"
            }
        }

        override fun formatWeightInfo(text: String): String {
            return try {
                // Metric keeps group 1, the kg number. A "+" anywhere in the text adds " or
                // above", so "136+Kg/300+Lbs" becomes "136 kg or above".
                val matcher = REGEX_UNIT_WEIGHT.matcher(text)
                if (matcher.find()) {
                    val weightStr: String = matcher.group(1)
                    return "${weightStr.toRoundUpInt()} kg" + (if (text.contains("+")) " or above" else "")
                } else {
                    return ""
                }
            } catch (e: Throwable) {
                Logger.e(e, "parseUrlImageSize Failed!")
                ""
            }
        }

        override fun formatHeightInfo(text: String): String {
            return try {
                val matcher = REGEX_UNIT_SIZE.matcher(text)
                if (matcher.find()) {
                    val heightStr = matcher.group(1)
                    return "${heightStr} cm" + (if (text.contains("+")) " or above" else "")
                } else {
                    ""
                }
            } catch (e: Throwable) {
                Logger.e(e, "formatHeightInfo Failed! $text ")
                ""
            }
        }

        override fun formatBwhInfo(text: String): String {
            return try {
                val matcher = REGEX_UNIT_SIZE.matcher(text)
                if (matcher.find()) {
                    val heightStr = matcher.group(1)
                    return "${heightStr} cm" + (if (text.contains("+")) " or above" else "")
                } else {
                    ""
                }
            } catch (e: Throwable) {
                Logger.e(e, "parseUrlImageSize Failed!")
                ""
            }
        }
    },
    UnitImperial(25, 210, 35) {
        override fun getWeightInfo(index: Int, isSecondUnit: Boolean): String {
            if (index >= weightMaxIndex) {
                return if (isSecondUnit) {
                    "136+Kg/300+Lbs"
                } else {
                    "300 lbs or above"
                }
            }
            // The imperial scale starts at 90 lbs, and 90 + 210 = 300. Example: 90 / 2.2046… =
            // 40.82, which rounds with no decimals to "41Kg/90Lbs".
            val i = index + 90
            val s =
                BigDecimal((i / UNIT_KG_TO_LBS).toString()).setScale(0, BigDecimal.ROUND_HALF_UP)
            return if (isSecondUnit) {
                "$s" + "Kg/" + "$i" + "Lbs"
            } else {
                "$i" + " lbs"
            }
        }

        override fun getHeightInfo(index: Int, isSecondUnit: Boolean): String {
            if (index >= heightMaxIndex) {
                return if (isSecondUnit) {
                    "200+cm/78.7+in"
                } else {
                    "6\u20327\u2033 or above"
                }
            }
            // The value is in inches, and the prime marks show feet and inches. Example: index 0
            // gives 54, shown as 4′6″. Its pair is 54 / 0.3937 = 137.16, and adding 0.5 then
            // truncating gives "137cm/54in".
            val i = index + 54
            return if (isSecondUnit) {
                "${((i / UNIT_CM_TO_IN).toFloat() + 0.5).toInt()}cm/${i}in"
            } else {
                "${i / 12}\u2032${i % 12}\u2033"
            }
        }

        override fun getBwhInfo(index: Int, isSecondUnit: Boolean): String {
            if (index >= bwhMaxIndex) {
                return if (isSecondUnit) {
                    "160+cm/63+in"
                } else {
                    "63\u2033 or above"
                }
            }
            // The baseline 28 plus the max index 35 gives 63 inches, which matches the catch-all
            // label.
            val i = index + 28
            val i2 = ((i / UNIT_CM_TO_IN).toFloat() + 0.5).toInt()
            return if (isSecondUnit) {
                "$i2" + "cm/" + "$i" + "in"
            } else {
                "$i" + "\u2033"
            }
        }

        override fun formatWeightInfo(text: String): String {
            return try {
                val matcher = REGEX_UNIT_WEIGHT.matcher(text)
                if (matcher.find()) {
                    // Imperial keeps group 2, the lbs side, and rounds it, so "41Kg/90.4Lbs"
                    // becomes "90 lbs". Group 2 can match an empty string, and then toFloat throws
                    // and the catch returns "".
                    val weightStr: String = matcher.group(2)
                    return "${weightStr.toRoundUpInt()} lbs" + (if (text.contains("+")) " or above" else "")
                } else {
                    ""
                }
            } catch (e: Throwable) {
                Logger.e(e, "parseUrlImageSize Failed!")
                ""
            }
        }

        override fun formatHeightInfo(text: String): String {
            return try {
                val matcher = REGEX_UNIT_SIZE.matcher(text)
                if (matcher.find()) {
                    val heightStr: String = matcher.group(2)
                    // The inches are rounded before being split into feet and inches. Example:
                    // "200+cm/78.7+in" gives 79, which is shown as "6′7″ or above".
                    val height = heightStr.toRoundUpInt()
                    return "${height / 12}\u2032${height % 12}\u2033" + (if (text.contains("+")) " or above" else "")
                } else {
                    ""
                }
            } catch (e: Throwable) {
                Logger.e(e, "formatHeightInfo Failed! $text ")
                ""
            }
        }

        override fun formatBwhInfo(text: String): String {
            return try {
                val matcher = REGEX_UNIT_SIZE.matcher(text)
                if (matcher.find()) {
                    val heightStr: String = matcher.group(2)
                    return "${heightStr.toRoundUpInt()}\u2033" + (if (text.contains("+")) " or above" else "")
                } else {
                    ""
                }
            } catch (e: Throwable) {
                Logger.e(e, "parseUrlImageSize Failed!")
                ""
            }
        }
    };

    /**
     * isSecondUnit defaults to false, so plain picker lists show single-unit labels.
     */
    abstract fun getWeightInfo(index: Int, isSecondUnit: Boolean = false): String
    abstract fun getHeightInfo(index: Int, isSecondUnit: Boolean = false): String
    abstract fun getBwhInfo(index: Int, isSecondUnit: Boolean = false): String
    abstract fun formatWeightInfo(text: String): String
    abstract fun formatHeightInfo(text: String): String
    abstract fun formatBwhInfo(text: String): String

    /**
     * The range is inclusive, so each list has max index + 1 entries and its last entry is the "or
     * above" label.
     */
    fun getWeights(): List<String> = (0..weightMaxIndex).map { getWeightInfo(it) }
    fun getHeights(): List<String> = (0..heightMaxIndex).map { getHeightInfo(it) }
    fun getBWHs(): List<String> = (0..bwhMaxIndex).map { getBwhInfo(it) }

    /**
     * Adding 0.5 and truncating rounds half-up for non-negative values: 90.4 gives 90 and 78.7
     * gives 79. Text that is not a number throws, and the callers' catch blocks handle that.
     */
    fun String.toRoundUpInt(): Int {
        return (toFloat() + 0.5f).toInt()
    }

    companion object {
        const val UNIT_KG_TO_LBS = 2.204622621848776
        const val UNIT_CM_TO_IN = 0.3937

        const val BASE_LINE_WEIGHT = 41
        const val BASE_LINE_HEIGHT = 137
        const val BASE_LINE_BWH = 71

        /**
         * Both patterns accept two or three leading digits and an optional "+" on each side.
         * find() takes the first match anywhere in the text. Group 1 is the metric side and group
         * 2 the imperial side.
         */
        private val REGEX_UNIT_SIZE = Pattern.compile("(\\d{2,3})[+]?cm/([0-9.]*)[+]?in")
        private val REGEX_UNIT_WEIGHT = Pattern.compile("(\\d{2,3})[+]?[Kk]g/([0-9.]*)[+]?[Ll]bs")

        fun getSizePattern() = REGEX_UNIT_SIZE
        fun getWeightPattern() = REGEX_UNIT_WEIGHT
    }
}
