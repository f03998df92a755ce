/*
 * Binds a layout with a swipe-refresh container around a recycler list, with no bound variables.
 * The tree is mapped into three slots. The list from slot 2 and the refresh layout from slot 1 go
 * to SwipeListBinding, and slot 0 holds the constraint root, whose tag is cleared. invalidateAll
 * flags one pending pass, which only resets mDirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class RefreshListBinding3 extends SwipeListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calvivel.app.R.id.refresh_layout, 1);
        sViewsWithIds.put(com.calvivel.app.R.id.recycler_view, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RefreshListBinding3(androidx.databinding.DataBindingComponent boundingComponent, View root) {
        this(boundingComponent, root, ViewDataBinding.mapBindings(boundingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding3(androidx.databinding.DataBindingComponent boundingComponent, View root, Object[] bindings) {
        // The list comes before the refresh layout because that is the parent's parameter order;
        // the slot numbers come from the id table above.
        super(boundingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because no variable id belongs to this layout.
        return false;
    }
}
