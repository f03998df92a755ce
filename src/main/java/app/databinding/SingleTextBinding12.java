/*
 * Wraps a layout whose root is a single TextView, exposed as textView. No variables or observables
 * are bound, so a rebinding pass only clears the dirty flag, and setVariable always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding12 extends SimpleTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public SingleTextBinding12(DataBindingComponent bindingComp, View root) {
        // A count of 1 covers slot 0, the TextView root itself, with no id table or includes.
        this(bindingComp, root, ViewDataBinding.mapBindings(bindingComp, root, 1, sIncludes, sViewsWithIds));
    }

    private SingleTextBinding12(DataBindingComponent bindingComp, View root, Object[] bindings) {
        super(bindingComp, root, 0
                , (TextView) bindings[0]
        );
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The one bit 0x1 marks a full rebind. executeBindings resets it to 0, which is what
            // hasPendingBindings checks.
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
        // No view depends on data, so the pass only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
