/*
 * Binds the wishlist screen: nine id'd views, from the back icon to the select-all box, are mapped
 * into slots 1 to 9 of a ten-slot array and passed to the superclass. There are no variables;
 * invalidateAll sets one dirty bit and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.calvivel.app.ui.cart.CartNumLayout;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code my_wishlist_fragment}: it looks up the views of MyWishlistFragmentBinding and keeps its variables. */
public class CartEditBinding extends MyWishlistFragmentBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_icon, 1);
        sViewsWithIds.put(R.id.cart_container, 2);
        sViewsWithIds.put(R.id.group_delete, 3);
        sViewsWithIds.put(R.id.iv_batch, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.refresh_layout, 6);
        sViewsWithIds.put(R.id.tv_done, 7);
        // select_all takes slot 9 and price_text takes slot 8, the reverse of the order in which
        // they are put. The super call reads slot 8 as a TextView and slot 9 as a CheckBox, so
        // swapping these numbers would make the casts fail.
        sViewsWithIds.put(com.calvivel.app.R.id.select_all, 9);
        sViewsWithIds.put(com.calvivel.app.R.id.price_text, 8);
    }

    private long mDirtyFlags = -1L;

    public CartEditBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots hold index 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CartEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (CartNumLayout) bindings[2], (Group) bindings[3], (ImageView) bindings[4], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[6], (TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[9]);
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
        // This binding keeps no variables, so every id is refused.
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
