/*
 * Checks SizeTableVo.create, which turns a ClothesSizeTable's per-column lists into one row per
 * size in inches and centimetres. It also checks parseToSizeInfo, which finds the row for a chosen
 * size option in the unit MmkvDef holds, reading that setting on each call, since the same table
 * gives inch and then metric values around setUseMetricUnit(true). Further tests cover
 * ModelBasicInfo's height in feet and ReviewSummary's reading of count and average.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.BloomApp
import com.calvivel.app.common.MmkvDef
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class SizeTableVoTest {

    /**
     * Each pair becomes one SizeMap, with the column name used for both of its first two fields.
     */
    private fun sizes(vararg columns: Pair<String, List<String>>) = columns.map { SizeMap(it.first, it.first, it.second) }

    private val table = SizeTableVo.create(
        ClothesSizeTable(
            body_size = ProductBodySize(
                `in` = sizes("size" to listOf("S", "M"), "us" to listOf("4-6", "8-10"), "bust" to listOf("34", "36")),
                cm = sizes("size" to listOf("S", "M"), "us" to listOf("4-6", "8-10"), "bust" to listOf("86", "91")),
            ),
            product_size = ProductBodySize(
                `in` = sizes("currency" to listOf("Small", "Medium"), "size" to listOf("S", "M"), "length" to listOf("27")),
            ),
        )
    )

    @Test
    fun columnsBecomeOneRowPerSize_currencyLabelsFirst_missingCellsEmpty() {
        assertEquals(listOf("S", "M"), table.bodySizeIn.map { it.size })
        assertEquals("36", table.bodySizeIn[1].bust)
        // Product rows take their labels from the currency column, Small and Medium, rather than
        // from S and M. The second row's missing length is "", and the absent cm table gives no
        // rows.
        assertEquals(listOf("Small", "Medium"), table.productSizeIn.map { it.size })
        assertEquals("", table.productSizeIn[1].length)
        assertTrue(table.productSizeCm.isEmpty())
    }

    @Test
    fun chosenSizeIsLookedUpInTheUnitTheCustomerUses() {
        // "M (8-10)" resolves to the M row: bust 36 in inches, and 91 once metric is on. There are
        // no cm product rows, so emptyProductSize is true, and "XL (20)" matches no row, giving
        // null.
        val medium = SelectedOption("Size", "M (8-10)")
        assertEquals("36", table.parseToSizeInfo(medium)!!.bust)
        MmkvDef.setUseMetricUnit(true)
        val metric = table.parseToSizeInfo(medium)!!
        assertEquals("91", metric.bust)
        assertTrue(metric.emptyProductSize)
        assertNull(table.parseToSizeInfo(SelectedOption("Size", "XL (20)")))
    }

    @Test
    fun aModelsHeightInFeetCarriesTheRoundedInchesIntoTheFoot() {
        MmkvDef.setUseMetricUnit(false)
        val model = Gson().fromJson("""{"height":"182cm","height_cm":182.0}""", ModelBasicInfo::class.java)
        // 182 cm is 71.65 in, which is 5 ft and 11.65 in. Rounding the inches gives 12, which
        // carries into the feet as 6'0".
        assertEquals("6'0\"", model.getHeightForUnit())
    }

    @Test
    fun reviewSummaryReadsCountAndAverage_laterEntriesWin() {
        // count is 3 and then 7, and the later entry wins. The average appears only in the first
        // entry, so 4.5 stays.
        val summary = ReviewSummary("""[{"count":3,"average":4.5},{"count":7}]""")
        assertEquals(7, summary.count)
        assertEquals(4.5f, summary.average)
    }
}
