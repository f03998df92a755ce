/*
 * Represents one selectable option for data binding. Each changing flag has a plain property and a
 * matching ObservableField. The setters write both, so bound views update when availability,
 * selection, the tag icon or the pre-sale icon changes. Constructor values seed both the
 * properties and the observables at creation.
 */
package com.calvivel.app.ui.detail

import androidx.databinding.ObservableField
import com.calvivel.app.repository.vo.ColorOption
import com.calvivel.app.repository.vo.OptionProductMap

/**
 *  optType: option类型。 color、size
 */
class OptionItem(
    val optType: String,
    val name: String,
    val colorOption: ColorOption? = null,
    available: Boolean = true,
    selected: Boolean = false,
    val optionProductMap: OptionProductMap? = null,
    showSizePreSaleIcon: Boolean = false,
    toPreSaleTimeDays: Int = 0,
    skcTagPair: Pair<String, String> = Pair("", ""),
) {
    /**
     * The initializer skips the setter. This matters because the observables are declared further
     * down and are not yet assigned at this point.
     */
    var available: Boolean = available
        set(value) {
            field = value
            availableObservable.set(value)
        }
    var selected: Boolean = selected
        set(value) {
            field = value
            selectedObservable.set(value)
        }

    // 是否显示尺码预售 icon
    var showSizePreSaleIcon: Boolean = showSizePreSaleIcon
        /**
         * The private setters mean only setShowSizePreSaleIconAndDays changes this flag and the
         * day count, which keeps them in step with the observable.
         */
        private set
    var toPreSaleTimeDays = toPreSaleTimeDays
        private set

    // skc最上方tag，格式：(tag, icon url)
    var skcTagPair: Pair<String, String> = skcTagPair
        set(pair) {
            // Only the second element, the icon URL, goes to the observable. The tag text stays in
            // the property only.
            field = pair
            skcTagObservable.set(pair.second)
        }

    val selectedObservable = ObservableField(selected)
    val availableObservable = ObservableField(available)
    val showSizePreSaleIconObservable = ObservableField(showSizePreSaleIcon)
    val skcTagObservable = ObservableField(skcTagPair.second)

    fun setShowSizePreSaleIconAndDays(show: Boolean, toPreSaleTimeDays: Int) {
        showSizePreSaleIcon = show
        this.toPreSaleTimeDays = toPreSaleTimeDays
        showSizePreSaleIconObservable.set(show)
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is OptionItem -> {
                // Equality checks the selected and available observables, type, name, color option
                // and both flags. The product map, the pre-sale data and the tag pair are not
                // compared.
                other.selectedObservable.get() == selectedObservable.get()
                    && other.availableObservable.get() == availableObservable.get()
                    && other.optType == optType
                    && other.name == name
                    && other.colorOption == colorOption
                    && other.available == available
                    && other.selected == selected
            }
            else -> false
        }
    }

    /**
     * Folds every property in with multiplier 31, including the product map, the pre-sale fields
     * and the tag pair.
     */
    override fun hashCode(): Int {
        var result = optType.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (colorOption?.hashCode() ?: 0)
        result = 31 * result + available.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + (optionProductMap?.hashCode() ?: 0)
        result = 31 * result + showSizePreSaleIcon.hashCode()
        result = 31 * result + toPreSaleTimeDays
        result = 31 * result + skcTagPair.hashCode()
        return result
    }

    override fun toString(): String {
        return "OptionItem(optType=$optType, name=$name, colorOption=$colorOption, available=$available, selected=$selected, optionProductMap=$optionProductMap, showSizePreSaleIcon=$showSizePreSaleIcon, toPreSaleTimeDays=$toPreSaleTimeDays, skcTagPair=$skcTagPair)"
    }

    companion object {
        /**
         * A shared tag pair that marks final-sale variants, handed out by getFinalSaleTagPair.
         */
        private val FINAL_SALE_TAG_PAIR: Pair<String, String> = Pair("final_sale", "https://cdn.example/files/icon_clearance.png?v=1725256510")
        fun getFinalSaleTagPair(): Pair<String, String> = FINAL_SALE_TAG_PAIR
    }
}
