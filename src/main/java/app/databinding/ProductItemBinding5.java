/*
 * Binds a product card to a Product and a ProductItemDisplayConfig, tracking what changed in dirty
 * bits. 0x1 is the product's in-cart ObservableBoolean, raised through onFieldChange; 0x2 is
 * setProduct, 0x4 is setColorOptions and 0x8 is invalidateAll. executeBindings snapshots the bits
 * and runs three groups: the in-cart icon on secondImage when 0xb is set, the divider visibility
 * and brand text from the product when 0xa is set, and the visibility of the color options, cart
 * icon and brand text from the config when 0xc is set. A change of in-cart state therefore redraws
 * only the icon.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.Product;
import com.calvivel.app.ui.products.ProductColorOptionsViewB;
import com.calvivel.app.ui.products.ProductItemDisplayConfig;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class ProductItemBinding5 extends ProductItemBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 17 are views with no expressions, found by id; slots 1 to 4 are the bound
        // views, found by tag.
        sViewsWithIds.put(R.id.tv_color_right_mask, 5);
        sViewsWithIds.put(R.id.tv_color_left_mask, 6);
        sViewsWithIds.put(R.id.tv_price, 7);
        sViewsWithIds.put(R.id.tv_price_compare, 8);
        sViewsWithIds.put(R.id.tv_activity_tag, 9);
        sViewsWithIds.put(R.id.tv_func_tags, 10);
        sViewsWithIds.put(R.id.iv_product_cover_card, 11);
        sViewsWithIds.put(R.id.view_pager_covers, 12);
        sViewsWithIds.put(R.id.iv_activity, 13);
        sViewsWithIds.put(R.id.tv_product_tag_b, 14);
        sViewsWithIds.put(R.id.tv_price_tag_b, 15);
        sViewsWithIds.put(R.id.iv_hand, 16);
        sViewsWithIds.put(R.id.tv_out_of_stock_tag, 17);
    }

    private final ConstraintLayout mboundView0;

    public ProductItemBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ProductItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable listener slot, which holds the product's in-cart
        // flag.
        super(bindingComponent, root, 1
            , (ProductColorOptionsViewB) bindings[1]
            , (AspectRatioCornersImageView) bindings[13]
            , (ImageView) bindings[4]
            , (ImageView) bindings[16]
            , (CardView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (View) bindings[3]
            , (TextView) bindings[17]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[15]
            , (ImageView) bindings[14]
            , (TextView) bindings[2]
            , (ViewPager2) bindings[12]
            );
        // Clearing these tags removes the markers that mapBindings used to locate the bound views.
        this.colorOptionLayout.setTag(null);
        this.secondImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.divider.setTag(null);
        this.brandText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onInCartChanged(ObservableBoolean InCart, int fieldId) {
        // Field id 0 is the library's id for a change to the whole value, as raised by
        // ObservableBoolean.set; other ids return false and request nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setColorOptions(ProductItemDisplayConfig ColorOptions) {
        this.selectedColorOption = ColorOptions;
        synchronized(this) {
            // 0x4 alone enters only the 0xc group, so the views driven by the product are left as
            // they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setProduct(Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            // 0x2 alone enters the 0xb and 0xa groups but not 0xc, so the visibility driven by the
            // config is left as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable androidxDatabindingViewDataBindingSafeUnboxProductInCart = null;
        Product product = this.mProduct;
        ObservableBoolean productInCart = null;
        boolean productAvailableForSale = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxProductInCart1 = false;
        String productTitle = null;
        int productAvailableForSaleViewGONEViewVISIBLE = 0;
        ProductItemDisplayConfig colorOptions = this.selectedColorOption;
        boolean androidxDatabindingViewDataBindingSafeUnboxProductInCart2 = false;
        boolean colorOptionsHideColorOption = false;
        boolean colorOptionsShowProductTitle = false;
        int colorOptionsShowProductTitleViewGONEViewVISIBLE = 0;
        int colorOptionsHideColorOptionViewGONEViewVISIBLE = 0;
        int colorOptionsShowCartIconViewVISIBLEViewGONE = 0;

        // 0xb covers in-cart, product and invalidateAll. The product fields inside are further
        // gated by 0xa, so an in-cart change alone does not re-read the title or availability.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {

                if (product != null) {
                    // read product.availableForSale
                    productAvailableForSale = product.getAvailableForSale();
                    // read product.title
                    productTitle = product.getTitle();
                }
                // Example: availableForSale true makes the divider GONE; false, or a null product,
                // makes it VISIBLE.
                if((dirtyFlags & 0xaL) != 0) {
                    if(productAvailableForSale) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read productAvailableForSale ? View.GONE : View.VISIBLE
                productAvailableForSaleViewGONEViewVISIBLE = ((productAvailableForSale) ? (View.GONE) : (View.VISIBLE));
            }

                if (product != null) {
                    // read product.productInCart
                    productInCart = product.isProductInCart();
                }
                // Moves listener slot 0 onto the current product's in-cart flag, so toggling that
                // flag later raises bit 0x1; with a null product or flag the slot is simply
                // cleared.
                updateRegistration(0, productInCart);


                // A null flag leaves the value false, which selects the not-in-cart icon.
                if (productInCart != null) {
                    // read product.productInCart.get()
                    androidxDatabindingViewDataBindingSafeUnboxProductInCart1 = productInCart.get();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxProductInCart1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read product.productInCart.get() ? icon_in_cart : icon_not_in_cart
                androidxDatabindingViewDataBindingSafeUnboxProductInCart = ((androidxDatabindingViewDataBindingSafeUnboxProductInCart1) ? (AppCompatResources.getDrawable(this.secondImage.getContext(), R.drawable.icon_in_cart)) : (AppCompatResources.getDrawable(this.secondImage.getContext(), R.drawable.icon_not_in_cart)));
        }
        // 0xc covers the config and invalidateAll. A null config leaves all three booleans false,
        // so the brand text and cart icon become GONE and the color options VISIBLE.
        if ((dirtyFlags & 0xcL) != 0) {


                if (colorOptions != null) {
                    // read colorOptions.showProductTitle
                    colorOptionsShowProductTitle = colorOptions.getShowProductTitle();
                    // read colorOptions.hideColorOption
                    colorOptionsHideColorOption = colorOptions.getHideColorOption();
                    // read colorOptions.showCartIcon
                    androidxDatabindingViewDataBindingSafeUnboxProductInCart2 = colorOptions.getShowCartIcon();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(colorOptionsShowProductTitle) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(colorOptionsHideColorOption) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxProductInCart2) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read colorOptions.showProductTitle ? View.VISIBLE : View.GONE
                colorOptionsShowProductTitleViewGONEViewVISIBLE = ((colorOptionsShowProductTitle) ? (View.VISIBLE) : (View.GONE));
                // read colorOptions.hideColorOption ? View.GONE : View.VISIBLE
                colorOptionsHideColorOptionViewGONEViewVISIBLE = ((colorOptionsHideColorOption) ? (View.GONE) : (View.VISIBLE));
                // read colorOptions.showCartIcon ? View.VISIBLE : View.GONE
                colorOptionsShowCartIconViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxProductInCart2) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Example: a config with showProductTitle true, hideColorOption true and showCartIcon
            // false shows brandText, hides colorOptionLayout and hides secondImage.
            this.colorOptionLayout.setVisibility(colorOptionsHideColorOptionViewGONEViewVISIBLE);
            this.secondImage.setVisibility(colorOptionsShowCartIconViewVISIBLEViewGONE);
            this.brandText.setVisibility(colorOptionsShowProductTitleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The drawable was resolved with secondImage's own context, so it follows that view's
            // theme.
            ImageViewBindingAdapter.setImageDrawable(this.secondImage, androidxDatabindingViewDataBindingSafeUnboxProductInCart);
        }
        // brandText is written by two groups: its visibility comes from the config and its text
        // from the product title, so either can change without redoing the other.
        if ((dirtyFlags & 0xaL) != 0) {

            this.divider.setVisibility(productAvailableForSaleViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.brandText, productTitle);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, the in-cart flag.
                return onInCartChanged((ObservableBoolean) object, fieldId);
        }
        return false;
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
                // 0x8 is part of all three masks, so it forces every group on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than colorOptions and product return false.
        if (BR.colorOptions == variableId) {
            setColorOptions((ProductItemDisplayConfig) variable);
        }
        else if (BR.product == variableId) {
            setProduct((Product) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
