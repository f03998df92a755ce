/*
 * Renders a fold/unfold toggle: one CheckedTextView whose end drawable and text follow the Boolean
 * checked variable. setChecked or setVariable stores the value and raises bit 0x1, and
 * invalidateAll raises 0x2. executeBindings snapshots and clears the flags under the lock. If
 * either bit was set, it picks a drawable and a string resource from the unboxed value and applies
 * both to the view.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class CouponFoldBinding extends CheckableItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views here. The root and the checkbox in slot 1 are both found by mapBindings
     * through the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout mRootView;
    /**
     * Starts with every bit set. The constructor's invalidateAll call narrows it to 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public CouponFoldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CouponFoldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckedTextView) bindings[1]
        );
        this.mRootView = (FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        // Clears the binding marker tag once the view is mapped, so it does not stay on the view.
        this.checkbox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        }
        return false;
    }

    @Override
    public void setChecked(Boolean Checked) {
        this.checked = Checked;
        // executeBindings reads and clears the flags under this same lock, so a value set while a
        // pass is running keeps its bit for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean checked = this.checked;
        Drawable checkedCheckboxContextGetDrawableCheckedR = null;
        String checkboxResourcesGetStringCheckedRStringCouponFoldMoreCheckboxResourcesGetStringCheckedRStringCouponUnfold = null;
        int checkedRDrawableIconArrowDown16RDrawableIconArrowUp16 = 0;
        boolean checkedValue = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null checked into false, so an unset value renders like false:
            // icon_arrow_up_16 with the coupon_unfold text.
            checkedValue = ViewDataBinding.safeUnbox(checked);
            if ((dirtyFlags & 0x3L) != 0) {
                if (checkedValue) {
                        // Records the chosen branch in higher bits (0x8 and 0x20 for true, 0x4 and
                        // 0x10 for false). The later checks test only 0x3.
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }

            // Example: checked true gives icon_arrow_down_grey_16 and coupon_fold_more. False or
            // null gives icon_arrow_up_16 and coupon_unfold.
            checkedRDrawableIconArrowDown16RDrawableIconArrowUp16 = checkedValue ? com.calvivel.app.R.drawable.icon_arrow_down_grey_16 : com.calvivel.app.R.drawable.icon_arrow_up_16;
            // The drawable is resolved with the checkbox's own context, so it follows that view's
            // theme.
            checkedCheckboxContextGetDrawableCheckedR = androidx.appcompat.content.res.AppCompatResources.getDrawable(checkbox.getContext(), checkedRDrawableIconArrowDown16RDrawableIconArrowUp16);
            Resources checkboxResources;
            int couponTextRes;
            if (checkedValue) {
                checkboxResources = checkbox.getResources();
                couponTextRes = com.calvivel.app.R.string.coupon_fold_more;
            }
            else {
                checkboxResources = checkbox.getResources();
                couponTextRes = com.calvivel.app.R.string.coupon_unfold;
            }
            checkboxResourcesGetStringCheckedRStringCouponFoldMoreCheckboxResourcesGetStringCheckedRStringCouponUnfold = checkboxResources.getString(couponTextRes);
        }
        // Both setters run on every pass where 0x1 or 0x2 is set, including the first pass
        // requested by the constructor.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.checkbox, checkedCheckboxContextGetDrawableCheckedR);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkbox, checkboxResourcesGetStringCheckedRStringCouponFoldMoreCheckboxResourcesGetStringCheckedRStringCouponUnfold);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.checked is accepted. Any other id returns false without touching state.
        if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
