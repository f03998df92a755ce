/*
 * Binds a CheckedTextView to a filter TagData. The text comes from the option, the checked state
 * from its observable available2 field and the selected state from its observable selected field.
 * setFilterOption stores the option, marks bit 0x4 and requests a rebind. executeBindings
 * registers listeners on the two ObservableFields, so later changes to them come back through
 * onFieldChange, set their own bits and trigger a partial rebind. Each view write is guarded by
 * its own mask, so a change to one field refreshes only the property that depends on it.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FilterCheckBinding3 extends FilterCheckBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public FilterCheckBinding3(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FilterCheckBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the base class to keep two observed-field slots, which executeBindings fills
        // through updateRegistration(0, ...) and updateRegistration(1, ...).
        super(bindingComponent, root, 2, (android.widget.CheckedTextView) bindings[0]
            );
        this.option.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: slot 0 holds getSelected() and
        // sets 0x1, which only the 0xd mask (selected) includes. Slot 1 holds getAvailable2() and
        // sets 0x2, which only the 0xe mask (checked) includes.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabledField((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeSelectedField((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabledField(androidx.databinding.ObservableField field, int fieldId) {
        // ObservableField.set reports its change with fieldId 0; any other id is ignored and
        // returns false.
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
    private boolean onChangeSelectedField(androidx.databinding.ObservableField field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFilterOption(com.calvivel.app.ui.filter.BaseFilterViewModel.TagData FilterOption) {
        this.mFilterOption = FilterOption;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.filterOption);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean filterOptionIsEnabledBooleanTrue = false;
        java.lang.String filterOptionText = null;
        boolean androidViewViewSelectedFilterOptionIsSelectedBooleanTrue = false;
        androidx.databinding.ObservableField filterOptionIsEnabled = null;
        androidx.databinding.ObservableField filterOptionIsSelected = null;
        com.calvivel.app.ui.filter.BaseFilterViewModel.TagData filterOption = this.mFilterOption;
        java.lang.Boolean filterOptionIsEnabledBoolean = null;
        java.lang.Boolean filterOptionIsSelectedBoolean = null;

        // 0xf covers bit 0x1 (slot 0), bit 0x2 (slot 1), bit 0x4 (new option) and bit 0x8
        // (invalidateAll).
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1|0x4|0x8. Example: a new option sets 0x4, which lies in 0xd, 0xe and 0xc,
            // so all three branches run.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (filterOption != null) {
                        // read filterOption.selected
                        filterOptionIsSelected = filterOption.getSelected();
                    }
                    // updateRegistration moves the listener to the current field, or drops it when
                    // the field is null, so a replaced option's field no longer drives this view.
                    updateRegistration(0, filterOptionIsSelected);


                if (filterOptionIsSelected != null) {
                    // read filterOption.selected.get()
                    filterOptionIsSelectedBoolean = ((java.lang.Boolean) filterOptionIsSelected.get());
                }


                // safeUnbox turns a null Boolean into false, so a missing option or an unset field
                // leaves the view unselected.
                androidViewViewSelectedFilterOptionIsSelectedBooleanTrue = ViewDataBinding.safeUnbox(filterOptionIsSelectedBoolean);
            }
            // 0xe = 0x2|0x4|0x8: available2 is re-read when that field changed, the option was
            // replaced or everything was invalidated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (filterOption != null) {
                        // read filterOption.available2
                        filterOptionIsEnabled = filterOption.getAvailable2();
                    }
                    updateRegistration(1, filterOptionIsEnabled);


                if (filterOptionIsEnabled != null) {
                    // read filterOption.available2.get()
                    filterOptionIsEnabledBoolean = ((java.lang.Boolean) filterOptionIsEnabled.get());
                }


                filterOptionIsEnabledBooleanTrue = ViewDataBinding.safeUnbox(filterOptionIsEnabledBoolean);
            }
            // 0xc = 0x4|0x8: the text is not observed, so only a new option or invalidateAll
            // re-reads it.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (filterOption != null) {
                        // read filterOption.text
                        filterOptionText = filterOption.getText();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The checked state comes from the available2 value, not from selected.
            this.option.setChecked(filterOptionIsEnabledBooleanTrue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.option, filterOptionText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The selected value goes through the app's ViewExtensions.setViewSelected adapter
            // rather than a direct setter.
            com.calvivel.app.common.util.ViewExtensions.setViewSelected(this.option, androidViewViewSelectedFilterOptionIsSelectedBooleanTrue);
        }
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
                // 0x8 lies in all three masks, so a full invalidation refreshes the text, checked
                // and selected states.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and keeps the current option.
        if (BR.filterOption == variableId) {
            setFilterOption((com.calvivel.app.ui.filter.BaseFilterViewModel.TagData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
