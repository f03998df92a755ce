/*
 * Binds a LinearLayout root holding one ViewPager2, with no variables. mapBindings fills two
 * slots; the pager goes to the parent and the root is kept here. Rebinds only reset the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvivel.app.R;

public class PagerBinding2 extends PagerBinding {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        SECTION_INCLUDES = null;
        SECTION_VIEWS = new SparseIntArray();
        // Slot 0 is the root, so the pager takes slot 1.
        SECTION_VIEWS.put(R.id.viewPager, 1);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    private PagerBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (ViewPager2) bindings[1]);
        // The root is held locally and its marker tag is cleared after mapping.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public PagerBinding2(DataBindingComponent component, View root) {
        // Two slots: the root and the pager.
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
        // Nothing to bind; clearing the flags ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
