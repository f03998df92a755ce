/*
 * Holds references to a banner layout made of a FrameLayout root and a BannerViewPager, with no
 * bound variables. The static id table puts the pager in slot 1 of the mapped array, and slot 0 is
 * the root. executeBindings only clears the dirty state, so callers drive the pager directly
 * through the fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class BannerViewPagerBinding extends BannerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the bindings[1] cast to BannerViewPager in the private constructor; a
        // different index would cast the wrong view.
        sViewsWithIds.put(R.id.viewpager, 1);
    }

    public BannerViewPagerBinding(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 2 sizes the array for the root plus the one view found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BannerViewPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.zhpan.bannerview.BannerViewPager) bindings[1]
            );
        this.bannerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;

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
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
