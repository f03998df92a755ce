/*
 * Binds the match sale dialog layout. The public constructor lets mapBindings collect the root and
 * eight views by id into a nine-slot array, casts each slot to its widget type for
 * TabPagerBinding6, then marks the binding dirty. No variables or observables are bound, so a
 * rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code layout_match_sale_dialog}: it looks up the views of TabPagerBinding6 and keeps its variables. */
public class TabbedPagerBinding extends TabPagerBinding6 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.arrow_icon, 2);
        sViewsWithIds.put(R.id.shadow_view, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        sViewsWithIds.put(R.id.pager, 8);
    }

    private long mDirtyFlags = -1L;

    public TabbedPagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TabbedPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, taken as contentLayout, and slots 1 to 8 follow the id map above.
        // Each cast must match the widget type in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (View) bindings[1], (ImageView) bindings[2], (View) bindings[3], (TabLayout) bindings[4], (Toolbar) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (ViewPager2) bindings[8]);
        // Clears the tag that lets mapBindings place the root in slot 0, before setRootTag stores
        // this binding on the root.
        this.contentLayout.setTag(null);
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
        return false;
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
}
