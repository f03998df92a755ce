/*
 * Binds one filter group row, made of a header text, an icon and a child RecyclerView, to the
 * collapsed ObservableField of a FilterData. setFilter raises bit 0x2, a change in the observed
 * collapsed field raises bit 0x1 through onFieldChange, and invalidateAll raises 0x4. Any of these
 * makes executeBindings re-read collapsed, re-register the listener on it and update the three
 * views. When collapsed is true the list is hidden and the icon and header are marked selected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.ui.filter.BaseFilterViewModel;

public class FilterGroupBinding extends FilterListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title and selection count views are only looked up by id; slots 1 to 3 are the bound
        // views, found by tag.
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_select_num, 5);
    }

    private final ConstraintLayout mboundView0;

    public FilterGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FilterGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable listener slot in the superclass, which
        // updateRegistration(0, ...) uses in executeBindings.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.list.setTag(null);
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    private boolean onSelectedChanged(ObservableField Selected, int fieldId) {
        // Field id 0 is the data binding library's id for a change to the whole value, which
        // ObservableField.set reports; other ids return false, so no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFilter(BaseFilterViewModel.FilterData Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            // 0x2 marks a new filter object, so the collapsed field must be looked up again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.filter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int filterSelectedGetValueBooleanViewGONEBooleanViewVISIBLE = 0;
        BaseFilterViewModel.FilterData filter = this.mFilter;
        ObservableField filterCollapsed = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxFilterCollapsedGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxFilterCollapsedGet1 = false;

        // 0x7 is the union of the three bits, so any change refreshes all three views.
        if ((dirtyFlags & 0x7L) != 0) {



                if (filter != null) {
                    // read filter.collapsed
                    filterCollapsed = filter.getCollapsed();
                }
                // Moves listener slot 0 onto the current collapsed field and drops the previous
                // one, so after a filter swap only the new field drives this row; with a null
                // field the slot is simply cleared.
                updateRegistration(0, filterCollapsed);


                // If the filter or its collapsed field is null, or the field holds null, safeUnbox
                // yields false, so the list is shown and the icon and header are not selected.
                if (filterCollapsed != null) {
                    // read filter.collapsed.get()
                    androidxDatabindingViewDataBindingSafeUnboxFilterCollapsedGet = (Boolean) filterCollapsed.get();
                }


                // read ViewDataBinding.safeUnbox(filter.collapsed.get())
                androidxDatabindingViewDataBindingSafeUnboxFilterCollapsedGet1 = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxFilterCollapsedGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxFilterCollapsedGet1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewDataBinding.safeUnbox(filter.collapsed.get()) ? View.GONE : View.VISIBLE
                filterSelectedGetValueBooleanViewGONEBooleanViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxFilterCollapsedGet1) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: collapsed holding true marks the icon and header selected and sets the list
            // to View.GONE; false unmarks them and sets View.VISIBLE.
            ViewExtensions.setViewSelected(this.icon, androidxDatabindingViewDataBindingSafeUnboxFilterCollapsedGet1);
            this.list.setVisibility(filterSelectedGetValueBooleanViewGONEBooleanViewVISIBLE);
            ViewExtensions.setViewSelected(this.headerText, androidxDatabindingViewDataBindingSafeUnboxFilterCollapsedGet1);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, the collapsed field.
                return onSelectedChanged((ObservableField) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No setter uses 0x4, so it forces a full pass even before a filter is set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.filter == variableId) {
            setFilter((BaseFilterViewModel.FilterData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
