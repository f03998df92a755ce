/*
 * Binds one filter entry, which has an icon, a title, a subtitle, a count, a selected-number text
 * and a nested RecyclerView of options, to a BaseFilterViewModel.FilterOption2. The subclass
 * implements setFilterItem, stores the value in mFilterItem and updates the views from it, and
 * getFilterItem returns the stored value.
 */
package app.databinding;

import android.view.View;

import com.calvivel.app.ui.filter.BaseFilterViewModel;

public abstract class FilterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView countText;
    public final android.widget.ImageView iconImage;
    /**
     * Nested list; its adapter and layout manager are not set here, so the code using this binding
     * must attach them.
     */
    public final androidx.recyclerview.widget.RecyclerView optionList;
    /**
     * Null until setFilterItem runs in the subclass.
     */
    protected BaseFilterViewModel.FilterOption2 mFilterItem;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView titleText;
    public final android.widget.TextView tvSelectNum;

    protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView iconImage
            , androidx.recyclerview.widget.RecyclerView optionList
            , android.widget.TextView titleText
            , android.widget.TextView subtitleText
            , android.widget.TextView countText
            , android.widget.TextView tvSelectNum
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.iconImage = iconImage;
        this.optionList = optionList;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.tvSelectNum = tvSelectNum;
    }

    /**
     * Implementations should store the item in mFilterItem so getFilterItem stays consistent with
     * what is shown.
     */
    public abstract void setFilterItem(BaseFilterViewModel.FilterOption2 filterItem);

    public BaseFilterViewModel.FilterOption2 getFilterItem() {
        return mFilterItem;
    }
}
