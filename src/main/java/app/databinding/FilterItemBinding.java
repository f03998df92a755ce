/*
 * Binds one filter option: a container and a label whose activated and selected states follow two
 * ObservableField<Boolean> values taken from a TagData filter. executeBindings registers
 * getAvailable2() in local slot 0 and getSelected() in slot 1. A later change in either field
 * comes back through onFieldChange, raises bit 0x1 or 0x2 and leads to a rebind. Bit 0x4 marks a
 * new filter and 0x8 a full rebind. Each half of the pass runs only when its mask matches.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.ui.filter.BaseFilterViewModel;
import com.calvivel.app.ui.widget.CircleImageView;

public class FilterItemBinding extends FilterOptionBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the cover image (slot 3) is id-only. Slots 1 and 2, the container and the label,
        // come from binding tags.
        sViewsWithIds.put(com.calvivel.app.R.id.iv_cover, 3);
    }

    // views
    private final LinearLayout mRootView;
    private long mDirtyFlags = -1L;

    public FilterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FilterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields, matching registration slots 0 and 1 used
        // in executeBindings.
        super(bindingComponent, root, 2, (CircleImageView) bindings[3],
                (FrameLayout) bindings[1], (TextView) bindings[2]
        );
        this.container.setTag(null);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
                // The cast holds because slot 0 is only ever registered with the field from
                // getAvailable2(), and slot 1 with the field from getSelected().
                return onChangeActivatedState((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeEnabledState((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActivatedState(ObservableField<Boolean> ActivatedState, int fieldId) {
        // Field id 0 means the whole observable changed, which is what ObservableField.set
        // reports. Returning true makes the framework schedule a rebind. Other ids return false
        // and nothing follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledState(ObservableField<Boolean> enabledState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFilter(BaseFilterViewModel.TagData Filter) {
        this.mFilter = Filter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseFilterViewModel.TagData filter = this.mFilter;
        boolean activatedStateGetActivatedState = false;
        boolean enabledStateGetEnabledState = false;
        ObservableField<Boolean> activatedState = null;
        ObservableField<Boolean> enabledState = null;
        Boolean activatedStateGetActivatedFieldGetValue = null;
        Boolean enabledStateFieldGetValue = null;

        // Mask 0xd is 0x8|0x4|0x1: a full rebind, a new filter or a change in the slot-0 field.
        // Example: if only the selected field changed (0x2), this block is skipped and the
        // container's activated state stays as it was.
        if ((dirtyFlags & 0xdL) != 0) {

            if (filter != null) {
                activatedState = filter.getAvailable2();
            }
            // Called even when filter is null, so a listener on a replaced filter's field is
            // dropped and slot 0 follows only the current one.
            updateRegistration(0, activatedState);
            if (activatedState != null) {
                activatedStateGetActivatedFieldGetValue = activatedState.get();
            }

            // A null filter, a null field or a null value all unbox to false.
            activatedStateGetActivatedState = ViewDataBinding.safeUnbox(activatedStateGetActivatedFieldGetValue);
        }
        // Mask 0xe is 0x8|0x4|0x2, the slot-1 counterpart of the check above.
        if ((dirtyFlags & 0xeL) != 0) {

            if (filter != null) {
                enabledState = filter.getSelected();
            }
            updateRegistration(1, enabledState);
            if (enabledState != null) {
                enabledStateFieldGetValue = enabledState.get();
            }

            enabledStateGetEnabledState = ViewDataBinding.safeUnbox(enabledStateFieldGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewExtensions.setViewActivated(this.container, activatedStateGetActivatedState);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The selected value goes to both the container and the label, while activated goes
            // only to the container.
            ViewExtensions.setViewSelected(this.container, enabledStateGetEnabledState);
            ViewExtensions.setViewSelected(this.label, enabledStateGetEnabledState);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.filter is accepted. Other ids leave the binding untouched and return false.
        if (BR.filter == variableId) {
            setFilter((BaseFilterViewModel.TagData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
