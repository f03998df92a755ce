package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.FilterTabItem
import com.calvivel.app.ui.collection.CollectionFilterTabOption
import com.calvivel.app.ui.collection.CollectionFilterTabViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Inflates each layout of the binder mapper through DataBindingUtil, as the screens do, and checks
 * that it gets the binding class the mapper creates for it, with a view behind each of its fields: a missing id or tag, or a view of the wrong
 * type, fails it.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {

    /** Every layout that the app's binder mapper maps, by its layout id. */
    private val layouts: List<Int> = com.calvivel.app.DataBinderMapperImpl::class.java.getDeclaredField("layoutIds")
        .apply { isAccessible = true }.get(null).let { ids -> ids as android.util.SparseIntArray; List(ids.size()) { ids.keyAt(it) } }

    /** Layouts whose root is a merge: they bind the views they add to a parent. */
    private val mergeLayouts = setOf(R.layout.filter_item_view, R.layout.collection_filter_layout, R.layout.filter_item_product_price)

    @Test
    fun everyMappedLayoutInflatesToItsBinding() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        for (layout in layouts) {
            check(failures, layout) {
                if (layout in mergeLayouts) DataBindingUtil.inflate(inflater, layout, FrameLayout(context), true)
                else DataBindingUtil.inflate(inflater, layout, null, false)
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    /** The collection filter bar's rows show the entry bound to them and hand that entry on when tapped. */
    @Test
    fun theFilterBarsRowsShowTheirEntryAndHandItOnWhenTapped() {
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val entry = CollectionFilterTabOption("price").apply { selected.set(true) }
        val tapped = mutableListOf<FilterTabItem>()
        val top = CollectionFilterTabViewHolder.CollectionTopItemViewHolder(parent) { tapped += it }
        val child = CollectionFilterTabViewHolder.CollectionChildItemViewHolder(parent) { tapped += it }
        for (row in listOf(top, child)) {
            row.bind(entry as Any?)
            row.binding.executePendingBindings()
            row.itemView.performClick()
        }

        assertEquals(listOf(entry, entry), tapped)
        for (name in listOf((top.itemView as ViewGroup).getChildAt(0), child.itemView).map { it as CheckedTextView }) {
            assertEquals("price true", "${name.text} ${name.isChecked}")
        }
    }

    private fun check(failures: MutableList<String>, layout: Int, inflate: () -> ViewDataBinding?) {
        val name = RuntimeEnvironment.getApplication().resources.getResourceEntryName(layout)
        try {
            val binding = inflate()
            if (binding == null) {
                failures += "$name: no binding"
                return
            }
            for (field in binding.javaClass.fields) {
                val isView = View::class.java.isAssignableFrom(field.type) || ViewDataBinding::class.java.isAssignableFrom(field.type)
                if (isView && field.get(binding) == null) failures += "$name: nothing bound to ${field.name}"
            }
        } catch (e: Exception) {
            failures += "$name: $e"
        }
    }
}
