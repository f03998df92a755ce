package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.f_2;

import adapters.TextBindingAdapter;

import com.calvivel.app.ui.detail.DetailViewModel2;

public class ItemDetailBinding extends ProductBaseBinding  {

    private static final i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    private ItemDetailBinding(f_2 bindingComponent, View root, Object[] bindings) {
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
    public void P(DetailViewModel2 product) {
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.E();
    }

    @Override
    protected void j() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productTitle = null;
        int mProductPriceViewGONEProductTitleNULLViewVISIBLE = 0;
        boolean productPriceIsZero = false;

        DetailViewModel2 product = this.product;


        if ((dirtyFlags & 3) != 0) {


                if (product != null) {
                    // read productTitle
                    productTitle = product.getTitle();
                    // read productPriceIsZero
                    productPriceIsZero = product.isPriceZero();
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
        if ((dirtyFlags & 3) != 0) {

            this.imageFirst.setVisibility(mProductPriceViewGONEProductTitleNULLViewVISIBLE);
            this.imageSecond.setVisibility(mProductPriceViewGONEProductTitleNULLViewVISIBLE);
            TextBindingAdapter.setText(this.textFirst, productTitle);
            this.textSecond.setVisibility(mProductPriceViewGONEProductTitleNULLViewVISIBLE);
        }
    }

    public ItemDetailBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, y(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
}
