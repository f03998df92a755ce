/*
 * Looks up fourteen views of a list screen by id and passes them to FilterListBinding3. The layout
 * declares no variables, so a bind pass only clears the dirty flag. The constructor maps the
 * views, attaches this binding to the root and calls invalidateAll. hasPendingBindings is true
 * from then until the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.calvivel.app.ui.filter.widget.TopBarLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code home_fragment}: it looks up the views of FilterListBinding3 and keeps its variables. */
public class FilterListBinding4 extends FilterListBinding3 {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 1 to 14 in the order listed; slot 0 holds the root and is not passed on.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_icon, 1);
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.filter_icon, 3);
        sViewsWithIds.put(R.id.sort_icon, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.coordinator_layout, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.top_bar, 11);
        sViewsWithIds.put(R.id.iv_bottom_scroll_top, 12);
        sViewsWithIds.put(R.id.lottie_button, 13);
        sViewsWithIds.put(R.id.top_title_bar, 14);
    }

    /**
     * Bit 1 marks a full rebind; the -1 start is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FilterListBinding4(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: fourteen mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FilterListBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow FilterListBinding3's parameter order; a view of another type at any id
        // throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (AppBarLayout) bindings[5], (LinearLayout) bindings[6], (RecyclerView) bindings[7], (SwipeRefreshLayout) bindings[8], (CoordinatorLayout) bindings[9], (Toolbar) bindings[10], (TopBarLayout) bindings[11], (android.widget.ImageView) bindings[12], (com.airbnb.lottie.LottieAnimationView) bindings[13], (android.view.View) bindings[14]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules the bind pass; since executeBindings writes no views, a rebind only clears the
        // flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is watched and no change is ever reported
        // as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
