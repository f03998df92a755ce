package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;

import adapters.TextBindingAdapter;

import com.calvivel.app.R;
import com.calvivel.app.ui.cart.CartItemViewModel;

public class CartItemBinding2 extends CartItemBinding  {

    private static final i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_clear, 2);
    }
    private long mDirtyFlags = -1L;

    private CartItemBinding2(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.container.setTag(null);
        this.nameView.setTag(null);
        K(root);
        v();
    }
    @Override
    public boolean u() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void v() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        E();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void Q(CartItemViewModel product) {
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.E();
    }

    @Override
    protected void j() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int productDrawableValue = 0;
        java.lang.CharSequence productName = null;

        CartItemViewModel product = this.product;


        if ((dirtyFlags & 3) != 0) {


                if (product != null) {
                    // read productDrawableValue
                    productDrawableValue = product.getDrawableRes();
                    // read productName
                    productName = product.getName();
                }
        }
        if ((dirtyFlags & 3) != 0) {

            TextBindingAdapter.setText(this.nameView, productName);
            com.calvivel.app.common.util.ViewExtensions.setStartDrawable(this.nameView, productDrawableValue);
        }
    }

    public CartItemBinding2(f_2 bindingComponent, View root) {
        this(bindingComponent, root, y(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
}
