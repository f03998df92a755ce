/*
 * Concrete binding for a home screen with a toolbar, a search bar, a pull-to-refresh list and a
 * pendant image, built on ToolbarRefreshBinding. The public constructor maps the inflated tree
 * into a six-slot array: slot 0 is the root and slots 1 to 5 are the views listed in
 * sViewsWithIds. The private constructor then casts each slot into its field. The layout has no
 * variables and no observed fields, so a rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HomeToolbarRefreshBinding extends ToolbarRefreshBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots, and the slot numbers must match the casts in the private
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.calvivel.app.R.id.toolbar, 1);
        sViewsWithIds.put(com.calvivel.app.R.id.ll_search, 2);
        sViewsWithIds.put(com.calvivel.app.R.id.refresh_layout, 3);
        sViewsWithIds.put(com.calvivel.app.R.id.recycler_view, 4);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_pendant_activity_view, 5);
    }

    /**
     * Starts at -1 so that hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1;
    public HomeToolbarRefreshBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeToolbarRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (Toolbar) bindings[1]
            );
        this.rootLayout.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
