/*
 * Binds a layout whose root is a SwipeRefreshLayout holding a RecyclerView, with no variables. The
 * root sits in slot 0 and the list in slot 1, and both go straight to the parent's fields. Rebinds
 * only reset the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.R;

public class RecyclerRefreshBinding extends RefreshRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        SECTION_INCLUDES = null;
        SECTION_VIEWS = new SparseIntArray();
        // The refresh layout is the root in slot 0, so only the list needs an id entry.
        SECTION_VIEWS.put(R.id.recycler_view, 1);
    }

    private long mDirtyFlags = -1L;

    private RecyclerRefreshBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (RecyclerView) bindings[1], (SwipeRefreshLayout) bindings[0]);
        // The root is the parent's refreshLayout field, so its marker tag is cleared through it.
        refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public RecyclerRefreshBinding(DataBindingComponent component, View root) {
        // Two slots: the root and recycler_view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, SECTION_INCLUDES, SECTION_VIEWS));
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
        synchronized (this) {
            // Nothing to bind; clearing the flags ends the pending state.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
