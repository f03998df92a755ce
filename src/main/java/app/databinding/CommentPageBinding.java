/*
 * Connects a page layout to its views and to an included summary layout, and keeps the two
 * bindings in step. The constructor fills twelve slots through mapBindings, hands them to the
 * FilterPageBinding constructor, and registers the included CommentBinding as a child.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then pass the same call to the child, so a refresh of the page also refreshes the
 * summary. No variables are accepted, and a change reported by the child only sets a dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;
import com.calvivel.app.ui.filter.widget.DropDownView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class CommentPageBinding extends FilterPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 12 matches the slot count given to mapBindings. Slot 0 is the root, slot 1 is the
        // collapsing toolbar found by its binding tag, slot 2 is the included layout, and slots 3
        // to 11 are views found by id.
        includes = new ViewDataBinding.IncludedLayouts(12);
        // The include sits inside the view in slot 1. Its binding is built from
        // R.layout.comment_summary and stored in slot 2, which the constructor casts to
        // CommentBinding.
        includes.setIncludes(1
                , new String[]{"comment_summary"}
                , new int[]{2}
                , new int[]{R.layout.comment_summary});
        // Each entry maps a view id to the slot where mapBindings stores that view. The
        // constructor reads the slots back by these numbers, so both places must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.top_divider, 4);
        sViewsWithIds.put(R.id.item_detail_container, 5);
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.comment_recycler_view, 7);
        sViewsWithIds.put(R.id.sort_view_bg, 8);
        sViewsWithIds.put(R.id.sort_view, 9);
        sViewsWithIds.put(R.id.sort_view_divider, 10);
        sViewsWithIds.put(R.id.iv_bottom_scroll_top, 11);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // values
    private long mDirtyFlags = -1L;

    private CommentPageBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 reserves one watched-field slot, which onFieldChange receives as local field 0.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[6]
                , (RecyclerView) bindings[7]
                , (CommentBinding) bindings[2]
                , (CoordinatorLayout) bindings[5]
                , (ImageView) bindings[11]
                , (DropDownView) bindings[9]
                , (View) bindings[8]
                , (View) bindings[10]
                , (Toolbar) bindings[3]
                , (CollapsingToolbarLayout) bindings[1]
                , (View) bindings[4]);
        // Registers the included binding as a child of this one before invalidateAll below
        // forwards to it.
        setContainedBinding(this.includedBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings found the root and the toolbar by their binding tags, and both tags are
        // cleared once mapping is done.
        this.rootLayout.setTag(null);
        CommentPageBinding.this.collapsingToolbar.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from the view, for
        // example with DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    public CommentPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Public entry point. mapBindings walks root, fills 12 slots using includes and
        // sViewsWithIds, and the private constructor consumes the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. Bit 0x1 is left for change reports from the child.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes a full refresh redraw the summary layout too.
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this binding itself has no dirty bits, so pending work in the child
        // alone still counts.
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onCommentSummaryChanged(CommentBinding commentSummary, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true. Any other id returns false and leaves the
        // flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only slot reserved by the constructor, so every other id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onCommentSummaryChanged((CommentBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same lifecycle owner as the page.
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The page has no expressions of its own, so after clearing its bits it only runs the
        // child's pending bindings within this pass.
        executeBindingsOn(this.includedBinding);
    }

    /* flag mapping
        flag 0 (0x1L): commentSummary
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
