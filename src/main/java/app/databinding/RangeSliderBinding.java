/*
 * Binds a layout with more than one top-level view, holding a RangeSeekBar and four text views.
 * With no id map, mapBindings finds all five views by their binding tags across the roots array,
 * and roots[0] is passed to RangeFilterBinding as the root. Rebinding only toggles one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.RangeSeekBar;

public class RangeSliderBinding extends RangeFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // values
    private long mDirtyFlags = -1L;

    private RangeSliderBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only roots[0] reaches the superclass, but setRootTag below still tags every root.
        super(bindingComponent, roots[0], 0
                , (RangeSeekBar) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[0]);
        // Each of the five views was found by its tag, and each tag is cleared once mapping is
        // done.
        this.rangeSeekBar.setTag(null);
        this.minText.setTag(null);
        this.maxText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        // Stores this binding on every root view, so it can be looked up from any of them.
        setRootTag(roots);
        invalidateAll();
    }

    public RangeSliderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 5 slots, one for each tagged view.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, includes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No values are applied, so the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }
}
