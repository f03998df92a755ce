/*
 * Holds a filter group's icon, option list and three text views, plus a FilterData variable. A
 * subclass looks up the views, implements setFilter and stores the value in mFilter, which
 * getFilter reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvivel.app.ui.filter.BaseFilterViewModel;

/** The views of {@code filter_item_option_tag}: a filter group with its options. */
public abstract class FilterListBinding2 extends ViewDataBinding {
    public final ImageView icon;
    public final RecyclerView list;
    public final TextView headerText;
    public final TextView tvSelectNum;
    public final TextView footerText;
    /**
     * Null until a subclass stores a value; getFilter returns whatever is held here.
     */
    protected BaseFilterViewModel.FilterData mFilter;

    protected FilterListBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, RecyclerView list, TextView headerText, TextView tvSelectNum, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.list = list;
        this.headerText = headerText;
        this.tvSelectNum = tvSelectNum;
        this.footerText = footerText;
    }

    /**
     * Each subclass decides how the value is stored and when a rebind is scheduled.
     */
    public abstract void setFilter(BaseFilterViewModel.FilterData filter);

    public BaseFilterViewModel.FilterData getFilter() {
        return mFilter;
    }
}
