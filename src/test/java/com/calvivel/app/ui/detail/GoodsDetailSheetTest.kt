package com.calvivel.app.ui.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.vo.GoodsDetail
import com.calvivel.app.repository.vo.parseGoodsDetail
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Details / Materials & Care sheet: the product's goods details for the chosen colour, each row in its holder. */
@RunWith(RobolectricTestRunner::class)
class GoodsDetailSheetTest {

    private val details = """[{"title":"Fabric & Care","type":"care","data":[
        {"type":"Black","data_type":"text","data":[{"key":"Material","value":"Cotton"}]},
        {"type":"Black","data_type":"text","data":"Machine wash cold"},
        {"type":"Blue","data_type":"text","data":"Hand wash only"},
        {"type":"Black","data_type":"image","data":["https://cdn.example/care.png"]}]}]"""

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theChosenColoursRowsShowTitleBulletsTextAndPictures() {
        val list: List<GoodsDetail> = GsonUtils.gson.fromJson(details, object : TypeToken<List<GoodsDetail>>() {}.type)
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = ProductComponentAdapter2()
        adapter.submitList(list.parseGoodsDetail("Black"))

        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }

        assertEquals(
            listOf(GoodsTitleViewHolder::class, GoodsInfoViewHolder::class, GoodsDescriptionViewHolder::class, ItemInfoViewHolder::class),
            holders.map { it::class }
        )
        assertEquals(listOf("Fabric & Care"), texts(holders[0].itemView))
        assertEquals(listOf("Machine wash cold"), texts(holders[2].itemView))
        val bullets = (holders[1].itemView as RecyclerView).adapter!!
        assertEquals(1, bullets.itemCount)
        assertEquals(1, (holders[3].itemView as RecyclerView).adapter!!.itemCount)
    }
}
