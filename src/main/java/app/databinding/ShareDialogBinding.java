/*
 * Binds the share dialog layout, which has a top space, a share title, dividers, a RecyclerView, a
 * cancel space and a cancel text, and declares no variables. The constructor maps the views into
 * eight slots and passes them to the SpacedListBinding constructor in that constructor's parameter
 * order. It then clears the root's tag, stores the binding on the root and marks the binding
 * dirty. A binding pass only clears that mark.
 */
package app.databinding;

import android.view.View;

import com.calvivel.app.R;

public class ShareDialogBinding extends SpacedListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds;
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    static {
        viewIds = new android.util.SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root; the seven ids use slots 1 to 7,
        // matching the size of 8 passed to mapBindings.
        viewIds.put(R.id.top_space, 1);
        viewIds.put(R.id.tv_share, 2);
        viewIds.put(R.id.line, 3);
        viewIds.put(R.id.recycler_view, 4);
        viewIds.put(R.id.bottom_line, 5);
        viewIds.put(R.id.cancel_space, 6);
        viewIds.put(R.id.tv_cancel, 7);
    }

    public ShareDialogBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private ShareDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // No observables are used, so the local field count is 0. The casts follow the superclass
        // constructor's parameter order rather than the slot numbers, so two Space views or two
        // TextViews could be swapped without a compile error.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[5]
                , (android.widget.Space) bindings[6]
                , (android.view.View) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.Space) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
        );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // The dirty bit this sets keeps hasPendingBindings true until the first pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no bound expressions, so a pass only resets the flags to 0.
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough to signal pending work.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not set.
        return false;
    }
}
