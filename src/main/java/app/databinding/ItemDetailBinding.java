/*
 * Binds a row of two text views and two images to an OptionTitleComponent. The title fills the
 * first text view, and the component's isFromDialog flag hides the two images and the second text
 * view together. setProduct sets bit 1 and requests a rebind, invalidateAll sets bit 2, and either
 * bit makes executeBindings refresh all four views.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;


import com.calvivel.app.ui.detail.OptionTitleComponent;

public class ItemDetailBinding extends ProductBaseBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null: all five slots, the root plus four children, come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in superclass order: slot 4 is imageFirst, slot 2 is imageSecond, slot 1 is
        // textFirst and slot 3 is textSecond.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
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
    public void setProduct(OptionTitleComponent product) {
        // Writes the superclass field named product, which executeBindings reads back.
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productTitle = null;
        int mProductPriceViewGONEProductTitleNULLViewVISIBLE = 0;
        boolean productPriceIsZero = false;

        OptionTitleComponent product = this.product;


        // Mask 3 covers bit 1 (product set) and bit 2 (full invalidate).
        if ((dirtyFlags & 3) != 0) {


                // A null product leaves the flag false, so the three views are shown and the first
                // text is set to null.
                if (product != null) {
                    // read productTitle
                    productTitle = product.getTitle();
                    // read productPriceIsZero
                    productPriceIsZero = product.isFromDialog();
                }
            if((dirtyFlags & 3) != 0) {
                if(productPriceIsZero) {
                        dirtyFlags |= 8L;
                }
                else {
                        dirtyFlags |= 4L;
                }
            }


                // read productPriceIsZero ? View.GONE : View.VISIBLE
                mProductPriceViewGONEProductTitleNULLViewVISIBLE = ((productPriceIsZero) ? (View.GONE) : (View.VISIBLE));
        }
        // One visibility value serves all three views: isFromDialog true gives GONE for each of
        // them and false gives VISIBLE. The visibility of textFirst is not touched here.
        if ((dirtyFlags & 3) != 0) {

            this.imageFirst.setVisibility(mProductPriceViewGONEProductTitleNULLViewVISIBLE);
            this.imageSecond.setVisibility(mProductPriceViewGONEProductTitleNULLViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFirst, productTitle);
            this.textSecond.setVisibility(mProductPriceViewGONEProductTitleNULLViewVISIBLE);
        }
    }

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the product id; any other id returns false and changes nothing.
        if (BR.product == variableId) {
            setProduct((OptionTitleComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
