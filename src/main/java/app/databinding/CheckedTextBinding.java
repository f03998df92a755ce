/*
 * Binds a layout whose root is itself a CheckedTextView, with no variables or observed fields. The
 * root is the only bound view, so no id map is needed and mapBindings fills a one-slot array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CheckedTextBinding extends CheckedItemBinding {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        SECTION_INCLUDES = null;
        // Null because the single bound view is the root in slot 0, which needs no id lookup.
        SECTION_VIEWS = null;
    }

    private long mDirtyFlags = -1L;

    private CheckedTextBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (CheckedTextView) bindings[0]);
        // Clears the marker tag on the root after mapping; the view is reached through the
        // parent's checkedText field.
        checkedText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    public CheckedTextBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, SECTION_INCLUDES, SECTION_VIEWS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localIndex, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind; resetting the flags ends the pending state started by invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
