/*
 * Shows one filter option in a CheckedTextView: its text, a checked state from one observable
 * field and a selected state from another. Each observable is registered as a numbered local
 * field. A change to either field reaches onFieldChange, sets that field's dirty bit and leads to
 * a rebind. executeBindings snapshots and clears the mask under a lock, then refreshes only the
 * attributes whose bits are set. It re-registers each observable it re-reads, so the subscription
 * follows the option held in mOption.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.ui.filter.BaseFilterViewModel;

public class FilterCheckBinding extends FilterOptionBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }


    public FilterCheckBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FilterCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two local observable slots in the base class, which updateRegistration
        // uses as ids 0 and 1.
        super(bindingComponent, root, 2, (CheckedTextView) bindings[0]);
        checkedView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is a changed selected field, 0x2 a changed available2 field, 0x4 the option and 0x8
     * a full refresh. The value -1 holds all bits until invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPrimary((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelSecondary((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPrimary(ObservableField ViewModelPrimary, int fieldId) {
        // An ObservableField reports field id 0 when its whole value is replaced through set. Only
        // that id marks the selected bit; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondary(ObservableField ViewModelSecondary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        BaseFilterViewModel.TagData option = this.mOption;
        java.lang.String dataText = null;
        ObservableField<Boolean> viewModelSecondary = null;
        ObservableField<Boolean> viewModelPrimary = null;
        boolean dataViewModelSecondaryBooleanFalse = false;
        Boolean viewModelSecondaryGet = null;
        boolean dataViewModelPrimaryBooleanFalse = false;
        Boolean viewModelPrimaryGet = null;


        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd joins the selected, option and full-refresh bits. Mask 0xe swaps selected
            // for available2, and 0xc is the option and full-refresh bits only. Example: a change
            // to option.selected alone leaves 0x1, so only setViewSelected runs and the checked
            // state and text stay as they were.
            if ((dirtyFlags & 0xdL) != 0) {

                if (option != null) {
                    // read option.selected
                    viewModelPrimary = option.getSelected();
                }
                // Registering under id 0 routes later changes of this field to onFieldChange with
                // localFieldId 0. Passing a null field drops the earlier subscription.
                updateRegistration(0, viewModelPrimary);


                if (viewModelPrimary != null) {
                    // read option.selected.get()
                    viewModelPrimaryGet = viewModelPrimary.get();
                }

                // safeUnbox turns a missing field or a null value into false.
                dataViewModelPrimaryBooleanFalse = ViewDataBinding.safeUnbox(viewModelPrimaryGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (option != null) {
                    // read option.available2
                    viewModelSecondary = option.getAvailable2();
                }
                updateRegistration(1, viewModelSecondary);


                if (viewModelSecondary != null) {
                    // read option.available2.get()
                    viewModelSecondaryGet = viewModelSecondary.get();
                }

                dataViewModelSecondaryBooleanFalse = ViewDataBinding.safeUnbox(viewModelSecondaryGet);
            }

            if ((dirtyFlags & 0xcL) != 0) {

                    if (option != null) {
                        // read option.text
                        dataText = option.getText();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The checked state follows available2, not selected.
            this.checkedView.setChecked(dataViewModelSecondaryBooleanFalse);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkedView, dataText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The selected state from option.selected is passed to ViewExtensions.setViewSelected.
            ViewExtensions.setViewSelected(this.checkedView, dataViewModelPrimaryBooleanFalse);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
