/*
 * Fills a HorizontalRefreshBinding rooted at a FrameLayout. The views are a horizontal refresh
 * layout, a ViewPager2 image pager, a top shadow, a close icon and a page-indicator text. There
 * are no bindable variables or observable fields, so the binding pass only clears its flags, and
 * all view content must be set from code.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HorizontalBannerBindingImpl extends HorizontalRefreshBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // All five child views are found by id rather than by tag. Their slot numbers here must
        // match the indexes cast in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calvivel.app.R.id.refreshLayout, 1);
        sViewsWithIds.put(com.calvivel.app.R.id.viewpager_image, 2);
        sViewsWithIds.put(com.calvivel.app.R.id.media_shadow_top_bg, 3);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_closed, 4);
        sViewsWithIds.put(com.calvivel.app.R.id.viewpager_image_page, 5);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public HorizontalBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are used: the root at 0 plus the five id-mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HorizontalBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from the slot order. The close icon from slot 4 comes first and the
        // refresh layout from slot 1 third, matching the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Only the root carried a binding tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass just clears the pending bits, which makes hasPendingBindings
        // return false afterwards.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }
}
