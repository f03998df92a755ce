/*
 * Builds detail-page rows that show an icon, a title and tip lines: the return policy row, the
 * product details or materials row, and the shipping row for a country. The companion factories
 * build styled text with spans, then construct a DetailItemInfo with view type 216. The shipping
 * factory also copies a day range, which buildDeliveryEstimate later turns into a date range. Span
 * and formatting failures are caught, so a row is still produced with whatever text was built
 * before the error.
 */
package com.calvivel.app.ui.detail

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.common.util.createBulletSpan
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.Backend
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration.Companion.days
import kotlin.time.DurationUnit

class DetailItemInfo(
    val name: String? = null,
    val iconRes: Int,
    val title: CharSequence,
    var firstLineTip: CharSequence = "",
    val sedLineTip: CharSequence = "",
    val country: String = ""
) : DetailComponent(216) {

    /**
     * These are day offsets from the given timestamp for the earliest and latest delivery date.
     * They default to 9 and 12, and createShippingComponent replaces them with the shipping info's
     * range.
     */
    var minDay = 9
    var maxDay = 12

    /**
     * Holds extra entries for details rows, and only createDetailsComponent fills it. equals
     * ignores it, so two rows that differ only in items compare equal.
     */
    val items = ArrayList<Any>()

    /**
     * Appends an icon span, a label and a bold date range. For example, with minDay 9 and maxDay
     * 12 the two dates are the timestamp plus 9 and plus 12 whole days, shown as month and day.
     */
    fun buildDeliveryEstimate(currentTimestamp: Long): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        try {

            // A single space carries the bullet span and acts as a leading icon
            // placeholder, and the plain space after it is the gap.
            spannableStringBuilder.append(
                " ",
                2.createBulletSpan(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.append(" ")

            spannableStringBuilder.append("Estimated delivery: ")

            // Formatting uses the default locale and time zone, so the shown dates depend on the
            // device settings.
            val formatter = SimpleDateFormat("MMM dd", Locale.getDefault())

            // 计算最小天数的日期
            val minDate = formatter.format(
                currentTimestamp + minDay.days.toLong(DurationUnit.MILLISECONDS)
            )
            // 计算最大天数的日期
            val maxDate = formatter.format(
                currentTimestamp + maxDay.days.toLong(DurationUnit.MILLISECONDS)
            )

            spannableStringBuilder.append(
                "$minDate - $maxDate",
                StyleSpan(Typeface.BOLD),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (t: Throwable) {
            // Ignore
        }
        // If any step threw, the builder is returned with only the parts appended before the
        // failure, which may be nothing.
        return spannableStringBuilder
    }

    /**
     * Compares name, icon, country and the plain text of the title and both tips, so differences
     * in span styling do not count. Items and the day range are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is DetailItemInfo -> {
                other.name == this@DetailItemInfo.name
                        && other.iconRes == this@DetailItemInfo.iconRes
                        && other.title.toString() == this@DetailItemInfo.title.toString()
                        && other.firstLineTip.toString() == this@DetailItemInfo.firstLineTip.toString()
                        && other.sedLineTip.toString() == this@DetailItemInfo.sedLineTip.toString()
                        && other.country == this@DetailItemInfo.country
            }

            else -> false
        }
    }

    companion object {
        /**
         * Picks the free-return icon when the variant is returnable and the no-returns icon
         * otherwise. The tip text comes from buildReturnPolicyText.
         */
        fun createReturnPolicy(isFinalSale: Boolean, isSkcReturn: Boolean): DetailItemInfo {
            return DetailItemInfo(
                name = "Return Policy",
                iconRes = if (isSkcReturn) R.drawable.icon_free_return else R.drawable.icon_not_returns,
                title = BloomApp.instance.getString(R.string.support_return_policy),
                firstLineTip = buildReturnPolicyText(isFinalSale, isSkcReturn)
            )
        }

        /**
         * The name "Materials & Care" selects the care icon and title. Any other name, null
         * included, gets the product details icon and title. The two trailing positional empty
         * strings fill firstLineTip and sedLineTip.
         */
        fun createDetailsComponent(name: String?, items: List<Any>): DetailItemInfo {
            return DetailItemInfo(
                name = name,
                iconRes = if (name == "Materials & Care") R.drawable.icon_care else R.drawable.icon_com,
                title = if (name == "Materials & Care") BloomApp.instance.getString(R.string.materials_care) else BloomApp.instance
                    .getString(R.string.product_details),
                "",
                ""
            ).apply {
                // Clearing first makes the row hold exactly the given entries, copied into its own
                // list.
                this.items.clear()
                this.items.addAll(items)
            }
        }

        /**
         * The title is the localized prefix, two spaces and the country, with the country
         * underlined and colored. The tip line is an icon, the shipping text, a colon and a bold
         * cost.
         */
        fun createShippingComponent(info: Backend.CountryShippingInfo): DetailItemInfo {
            val prefix = "${BloomApp.instance.getString(R.string.detail_shipping_to_dest)}  "
            val country = info.country
            val stringFirst = SpannableString(
                "$prefix${country}"
            )
            val stringSecond = SpannableStringBuilder()
            try {
                // The spans cover exactly the country. For a 10-character prefix (its two spaces
                // included) and the country "US", both spans run from index 10 to 12.
                stringFirst.setSpan(
                    UnderlineSpan(),
                    prefix.length,
                    prefix.length + country.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                stringFirst.setSpan(
                    ForegroundColorSpan(Color.parseColor("#7C5528")),
                    prefix.length,
                    prefix.length + country.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                stringSecond.append(
                    " " ,
                    2.createBulletSpan(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                stringSecond.append(" ")
                stringSecond.append(info.shipping_text)
                stringSecond.append(":")
                stringSecond.append(" ")
                val shippingCost = info.shipping_cost
                // The cost goes to CurrencyFormatter as a string, with null as the first argument.
                stringSecond.append(
                    CurrencyFormatter.formatPrice(null, shippingCost.toString()),
                    StyleSpan(Typeface.BOLD),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Only free shipping adds the clause with the bold free-shipping threshold and a
                // bold plus sign. Otherwise the line ends at the cost.
                if (info.is_free_shipping) {
                    stringSecond.append(" (free on orders ")
                    stringSecond.append(" ")
                    val freeShippingMoney = info.free_shipping_money
                    stringSecond.append(
                        CurrencyFormatter.formatPrice(null, freeShippingMoney.toString()),
                        StyleSpan(Typeface.BOLD),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    stringSecond.append("+", StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    stringSecond.append(")")
                }
            } catch (t: Throwable) {
                // The failure is only logged, and the row is still built with the title and tip
                // text assembled so far.
                Logger.error(t, "buildShippingComponent Failed!")
            }
            return DetailItemInfo(
                name = "Shipping",
                iconRes = R.drawable.icon_detail_delivery_cart,
                title = stringFirst,
                firstLineTip = stringSecond,
                country = country
            ).apply {
                // These values replace the 9 and 12 defaults and feed buildDeliveryEstimate.
                minDay = info.min_day
                maxDay = info.max_day
            }
        }

        /**
         * Chooses the configured text by priority: final sale first, then returnable, then
         * non-returnable. A missing config or missing text gives an empty SpannableString with no
         * icon.
         */
        fun buildReturnPolicyText(
            isFinalSale: Boolean,
            isSkcReturn: Boolean,
        ): CharSequence {
            Logger.log("pointTips isFinalSale:$isFinalSale isSkcReturn:$isSkcReturn")
            val tips = when {
                isFinalSale -> GlobalConfigMgr.getReturnPolicyConfig()?.policy_for_final_sale.orEmpty()
                isSkcReturn -> GlobalConfigMgr.getReturnPolicyConfig()?.policy_for_return.orEmpty()
                else -> GlobalConfigMgr.getReturnPolicyConfig()?.policy_for_non_return.orEmpty()
            }
            if (tips.isEmpty()) {
                return SpannableString("")
            }
            // A space is prepended and the bullet span is set across the whole string. For
            // example, tips "abc" become " abc" with the span on indices 0 to 4.
            SpannableString(" $tips").apply {
                try {
                    // 在文字头部加个icon
                    setSpan(
                        2.createBulletSpan(),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (t: Throwable) {
                    Logger.error(t, "pointTips Failed!")
                }
            }.run {
                // run returns the spanned string from the function whether or not setSpan threw.
                return this
            }
        }
    }
}
