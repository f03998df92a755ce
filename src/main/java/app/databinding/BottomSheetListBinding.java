/*
 * Binds a bottom-sheet list layout that declares no variables, so binding only tracks whether a
 * rebind is pending. The public constructor maps the inflated view tree into an array of eight
 * slots. The private constructor hands slots 1 to 7 to the parent's view fields and keeps slot 0
 * as the root, then invalidateAll schedules the first pass. executeBindings, hasPendingBindings
 * and invalidateAll share mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class BottomSheetListBinding extends RefreshListBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is left for
        // the root, so ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calvivel.app.R.id.top_shadow_bg, 1);
        sViewsWithIds.put(com.calvivel.app.R.id.content_bg, 2);
        sViewsWithIds.put(com.calvivel.app.R.id.cl_content, 3);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 4);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_closed, 5);
        sViewsWithIds.put(com.calvivel.app.R.id.refresh_layout, 6);
        sViewsWithIds.put(com.calvivel.app.R.id.recycler_view, 7);
    }
    /**
     * Nonzero from the start, so a pass counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public BottomSheetListBinding(androidx.databinding.DataBindingComponent boundingComponent, View root) {
        this(boundingComponent, root, ViewDataBinding.mapBindings(boundingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BottomSheetListBinding(androidx.databinding.DataBindingComponent boundingComponent, View root, Object[] bindings) {
        // Zero observed fields are declared. The casts follow the parameter order of
        // RefreshListBinding2's constructor, not the slot numbers.
        super(boundingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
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
            // With nothing to bind, a pass only clears the flags, which makes hasPendingBindings
            // return false.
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable exists in this layout, so every id is refused.
        return false;
    }
}
