/*
 * Concrete TwoRecyclerBinding whose root LinearLayout holds two RecyclerViews. The public
 * constructor maps the tree into three slots: the root at 0 and the two lists at 1 and 2, as
 * sViewsWithIds assigns. The private constructor casts them into the base fields. With no
 * variables and no observed fields, rebinding only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class TwoRecyclerTabBinding extends TwoRecyclerBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.calvivel.app.R.id.recycler_view_tab_first, 1);
        sViewsWithIds.put(com.calvivel.app.R.id.recycler_view_tab_second, 2);
    }

    /**
     * This is the root view from slot 0. It is kept privately because TwoRecyclerBinding has no
     * field for it.
     */
    private final LinearLayout container;

    private long mDirtyFlags = -1;
    public TwoRecyclerTabBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TwoRecyclerTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.container = (LinearLayout) bindings[0];
        // Clears the tag that was used while mapping, so the root's tag is free again.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns false for every id because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
