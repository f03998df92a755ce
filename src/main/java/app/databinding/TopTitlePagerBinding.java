/*
 * Binds the home top bar layout, whose only named view is the pager. The public constructor finds
 * the pager by id, passes it to ViewPagerBinding2 and marks the binding dirty. The rebind that
 * follows only clears the flags, since nothing else is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code home_topbar_layout}: it looks up the views of ViewPagerBinding2 and keeps its variables. */
public class TopTitlePagerBinding extends ViewPagerBinding2 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pager, 1);
    }

    private long mDirtyFlags = -1L;

    public TopTitlePagerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root in slot 0 and the pager in slot 1, as the id map above sets.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TopTitlePagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager2) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind queues executeBindings, after which hasPendingBindings returns false.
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
        // Every variable id is refused, because the layout declares no variables.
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
