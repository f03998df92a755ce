/*
 * Binds a layout with no mapped views and no variables. The constructor calls invalidateAll, which
 * sets the dirty flag, and executeBindings clears it; hasPendingBindings reports whether the flag
 * is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

/** The binding of {@code layout_final_sale_pop}: it binds no views. */
public class ImageTitleBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Empty, so the only slot filled by mapBindings is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    public ImageTitleBinding(DataBindingComponent bindingComponent, View root) {
        // One slot for the root; the returned array is not used afterwards.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so all are refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all the bind pass does.
            mDirtyFlags = 0;
        }
    }
}
