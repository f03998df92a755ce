/*
 * Binds a ConstraintLayout root that holds a SwipeRefreshLayout and a RecyclerView, with no
 * variables. mapBindings fills three slots: the root, the refresh layout and the list. The list
 * and refresh layout go to the parent and the root is kept here. Rebinds only reset the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.R;

public class RefreshRecyclerBinding2 extends RefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        SECTION_INCLUDES = null;
        SECTION_VIEWS = new SparseIntArray();
        // The refresh layout is a child of the root here, so it needs its own id entry.
        SECTION_VIEWS.put(R.id.refresh_layout, 1);
        SECTION_VIEWS.put(R.id.recycler_view, 2);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    private RefreshRecyclerBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        // Slot 0, the root, is held locally and its marker tag is cleared.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public RefreshRecyclerBinding2(DataBindingComponent component, View root) {
        // Three slots: the root plus the two mapped ids.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, SECTION_INCLUDES, SECTION_VIEWS));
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
