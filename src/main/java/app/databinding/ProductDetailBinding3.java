/*
 * Wires a product detail screen that has no bound variables. It maps thirteen view ids and the
 * root CoordinatorLayout into one array and passes all fourteen views to CartFragmentBinding.
 * executeBindings only clears the dirty flags, so hasPendingBindings is true only between an
 * invalidateAll and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;
import com.calvivel.app.ui.cart.CartNumLayout;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class ProductDetailBinding3 extends CartFragmentBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 0 is left for the root, so the ids take 1 to 13 and mapBindings is sized 14.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.btnSupport, 4);
        sViewsWithIds.put(R.id.cart_container, 5);
        sViewsWithIds.put(R.id.bottom_layout, 6);
        sViewsWithIds.put(R.id.iv_collect, 7);
        sViewsWithIds.put(R.id.btn_add_to_cart, 8);
        sViewsWithIds.put(R.id.iv_pendant_activity_view, 9);
        sViewsWithIds.put(R.id.iv_bottom_scroll_top, 10);
        sViewsWithIds.put(R.id.layout_loading, 11);
        sViewsWithIds.put(R.id.loading, 12);
        sViewsWithIds.put(R.id.fragment_container, 13);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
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
            // Setting 0x1 leaves a pending flag that the next executeBindings clears.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public ProductDetailBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ProductDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not index order: bottom_layout at
        // index 6 comes first and the root at index 0 is second to last. Swapping two same-typed
        // views, such as two of the ImageViews, would compile but misplace them.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6], (TextView) bindings[8], (ImageView) bindings[4], (CartNumLayout) bindings[5]
            , (FrameLayout) bindings[13], (ImageView) bindings[3], (ImageView) bindings[10], (ImageView) bindings[7], (ImageView) bindings[9]
            , (FrameLayout) bindings[11], (AVDLoadingView) bindings[12], (RecyclerView) bindings[1], (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[2]
            );
        // Clears the tag on the view held in toolbar. No mboundView0 field keeps the root here; it
        // goes to the superclass instead.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Always false, as the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
