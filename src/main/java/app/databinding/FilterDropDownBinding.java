/*
 * Holds a filter bar's three filter item views and its drop-down as final fields, set once by the
 * constructor. It declares no variables and leaves view look-up and binding to a subclass, which
 * must pass the views in this parameter order.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.calvivel.app.ui.filter.widget.DropDownView;
import com.calvivel.app.ui.filter.widget.FilterItemView;

/** The views of {@code collection_filter_layout}: the sort, colour and size filters and the sort drop-down. */
public abstract class FilterDropDownBinding extends ViewDataBinding {
    public final FilterItemView sortFilter;
    public final FilterItemView colorFilter;
    public final FilterItemView sizeFilter;
    public final DropDownView dropDown;

    protected FilterDropDownBinding(Object _bindingComponent, View _root, int _localFieldCount, FilterItemView sortFilter, FilterItemView colorFilter, FilterItemView sizeFilter, DropDownView dropDown) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sortFilter = sortFilter;
        this.colorFilter = colorFilter;
        this.sizeFilter = sizeFilter;
        this.dropDown = dropDown;
    }
}
