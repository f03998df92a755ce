/*
 * Looks up six views of a filter option by id, passes them to FilterBinding, and accepts one
 * variable, a FilterOption2, through setFilterItem or setVariable. Setting the variable stores it
 * in mFilterItem, sets dirty bit 1, notifies observers and schedules a rebind. invalidateAll sets
 * bit 2. executeBindings only clears the flags and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.calvivel.app.ui.filter.BaseFilterViewModel;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code filter_item_option_size}: it looks up the views of FilterBinding and keeps its variables. */
public class FilterPanelBinding2 extends FilterBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.option_list, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
        sViewsWithIds.put(R.id.count_text, 5);
        sViewsWithIds.put(R.id.tv_select_num, 6);
    }

    /**
     * Bit 1 means filterItem changed and bit 2 means a full rebind; invalidateAll in the
     * constructor replaces the -1 start.
     */
    private long mDirtyFlags = -1L;

    public FilterPanelBinding2(DataBindingComponent bindingComponent, View root) {
        // Seven slots: six mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FilterPanelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 keeps a full invalidation apart from bit 1, which setFilterItem sets.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setFilterItem(BaseFilterViewModel.FilterOption2 filterItem) {
        this.mFilterItem = filterItem;
        synchronized (this) {
            // Set under the lock shared with executeBindings, so a change made during a pass waits
            // for the next one.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.filterItem);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.filterItem == variableId) {
            // The value is cast without a check; a value of another type throws
            // ClassCastException, and null is stored as is.
            setFilterItem((BaseFilterViewModel.FilterOption2) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Both bits are cleared together; the stored option stays in mFilterItem.
            mDirtyFlags = 0;
        }
    }
}
