/*
 * Binds a cart component to the footer row by copying its text into the summary view. Setting the
 * cart or invalidating only marks bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the lock, and updates the view only when a relevant bit is
 * set. No observable fields are watched, so the text refreshes only when setCart or invalidateAll
 * runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;


public class CartFooterBindingImpl extends CartFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the delete-all view fixed slot 2 in the bindings array because it is found by its
        // id; slot 0 holds the root container and slot 1 the summary view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_delete_all, 2);
    }

    /**
     * Bit 0x1 means the cart changed and 0x2 means everything must be recomputed. The value starts
     * at -1, so hasPendingBindings is true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public CartFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CartFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the binding tags used while mapping these views.
        this.container.setTag(null);
        this.tvSummary.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the summary is set even if setCart is never called.
        invalidateAll();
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
            // Replaces any pending bits with the full-refresh bit alone; the 0x3 mask in
            // executeBindings still covers it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setCart(@Nullable com.calvivel.app.ui.cart.CartTitleComponent Cart) {
        this.mCart = Cart;
        synchronized(this) {
            // ORs in the cart bit so that an already pending full refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cart);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags inside the lock, so a setCart that arrives during the bind
        // marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvivel.app.ui.cart.CartTitleComponent cart = mCart;
        java.lang.String cartGetSale = null;

        // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
        // summary is set; with a null cart it gets null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (cart != null) {
                    // read cart.getText()
                    cartGetSale = cart.getText();
                }


                // read androidx.databinding.adapters.TextViewBindingAdapter.setText(tvSummary, cartGetSale)
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSummary, cartGetSale);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cart
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the cart variable and returns false for any other id; a value that is not a
        // CartTitleComponent fails the cast.
        if (BR.cart == variableId) {
            setCart((com.calvivel.app.ui.cart.CartTitleComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
