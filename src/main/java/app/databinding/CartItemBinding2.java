/*
 * Binds one cart row. setProduct or setVariable stores a CartItemViewModel, sets bit 1 and
 * requests a rebind; executeBindings then puts the model's display text and icon resource on the
 * name view. Bit 2 stands for a full invalidate, and either bit makes the next pass refresh both
 * values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;


import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.cart.CartItemViewModel;

public class CartItemBinding2 extends CartItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the clear icon is found by id, at slot 2. The container (0) and the name view (1)
        // are matched through their layout tags, which gives three slots.
        sViewsWithIds.put(R.id.tv_clear, 2);
    }
    private long mDirtyFlags = -1L;

    private CartItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.container.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setProduct(CartItemViewModel product) {
        this.mProduct = product;
        synchronized(this) {
            // The bit is set under the lock, so a pass copying the flags sees either all of this
            // change or none of it.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, then binds from the copy outside it. A
            // setter called meanwhile sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int productDrawableValue = 0;
        java.lang.CharSequence productName = null;

        CartItemViewModel product = this.mProduct;


        // Mask 3 covers bit 1 (product set) and bit 2 (full invalidate). Example: setProduct after
        // a finished pass leaves flags 1, and 1 & 3 = 1, so both values are applied.
        if ((dirtyFlags & 3) != 0) {


                // With a null product the name text becomes null and the drawable argument stays
                // 0.
                if (product != null) {
                    // read productDrawableValue
                    productDrawableValue = product.getIconRes();
                    // read productName
                    productName = product.getDisplayText();
                }
        }
        if ((dirtyFlags & 3) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, productName);
            com.calvivel.app.common.util.ViewExtensions.setLeftDrawable(this.nameView, productDrawableValue);
        }
    }

    public CartItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.product == variableId) {
            setProduct((CartItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
