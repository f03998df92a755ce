/*
 * Wraps a layout whose root is a CountdownActView and accepts two variables, a position and a
 * CountdownSettings. setVariable dispatches on the BR id to the two setters, which only store the
 * values. executeBindings clears the dirty flags and touches no view, so whoever holds this
 * binding must configure the countdown view itself.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CountdownActBinding2 extends CountdownActBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public CountdownActBinding2(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot is enough because the root CountdownActView is the only mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CountdownActBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calvivel.app.ui.detail.widget.CountdownActView) bindings[0]
            );
        this.countdownView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;

    @Override
    public void setPosition(int Position) {
        // Stores the value only; with no dirty bit and no rebind, later changes never reach the
        // view through this binding.
        this.mPosition = Position;
    }
    @Override
    public void setSettings(com.calvivel.app.repository.vo.CountdownSettings Settings) {
        this.mSettings = Settings;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // resets it to 0.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.position == variableId) {
            // The Integer cast is unboxed into setPosition's int, so a null variable throws
            // NullPointerException and a non-Integer throws ClassCastException.
            setPosition((Integer) variable);
        }
        else if (BR.settings == variableId) {
            setSettings((com.calvivel.app.repository.vo.CountdownSettings) variable);
        }
        else {
            // Ids other than position and settings leave both fields untouched and return false.
            variableSet = false;
        }
        return variableSet;
    }
}
