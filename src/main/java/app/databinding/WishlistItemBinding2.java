/*
 * Binds one wishlist row to a WishlistItem: setWishlistItem stores the item and requests a rebind,
 * and executeBindings fills the title and price texts, shows the compare price only when it
 * differs, hides two texts for available items and sets the checkbox from the item's observable
 * check-status field. Three dirty bits drive it: 0x1 when that observable changes, 0x2 when a new
 * item is set and 0x4 from invalidateAll, so a check-status change alone touches only the
 * checkbox.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calvivel.app.repository.vo.WishlistItem;
import com.google.android.material.imageview.ShapeableImageView;

public class WishlistItemBinding2 extends WishlistItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by id, at slots 7, 8 and 9; the remaining
        // slots come from layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calvivel.app.R.id.iv_product_cover, 7);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_delete, 8);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_add_cart, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public WishlistItemBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 through 9, are mapped; slot 0 is the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private WishlistItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, id 0, which holds the
        // check-status field. Slots 6, 7, 8 and 9 are each passed twice, so two parameters receive
        // the same view.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (CheckedTextView) bindings[6]
            , (ImageView) bindings[8]
            , (ShapeableImageView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.CheckedTextView) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
            );
        this.text5.setTag(null);
        this.check.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text2.setTag(null);
        this.text3.setTag(null);
        this.text4.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setWishlistItem(@Nullable WishlistItem WishlistItem) {
        this.wishlistItem = WishlistItem;
        synchronized(this) {
            // Bit 0x2 marks a new item; OR-ing keeps a pending 0x1 or 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the registered check-status ObservableField; no other id is observed.
        switch (localFieldId) {
            case 0 :
                return onCheckStatusChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onCheckStatusChanged(ObservableField<Boolean> CheckStatusField, int fieldId) {
        // Only field id 0 sets 0x1 and returns true, which lets a rebind be scheduled; other ids
        // return false.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        int WishlistItemAvailableViewGONEViewVISIBLE = 0;
        int priceDiffersViewVISIBLEViewGONE = 0;
        boolean priceDiffers = false;
        boolean WishlistItemCheckStatusFieldGet = false;
        java.lang.String WishlistItemTitle = null;
        java.lang.String WishlistItemPrice = null;
        java.lang.String WishlistItemComparePrice = null;
        ObservableField<Boolean> WishlistItemCheckStatusField = null;

        // The flags are snapshotted and reset under the lock, so changes made while binding set
        // new bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read WishlistItem
        com.calvivel.app.repository.vo.WishlistItem WishlistItem = this.wishlistItem;

        if ((dirtyFlags & 0x7L) != 0) {
            // Item properties are read only for a new item or full invalidation (mask 0x6); a lone
            // check-status change (0x1) skips them and leaves those views untouched.
            if ((dirtyFlags & 0x6L) != 0) {
                boolean WishlistItemAvailable = false;

                // With a null item the values keep their defaults: not available and null texts. A
                // null price makes the equality test false, so priceDiffers becomes true and text3
                // is shown empty.
                if (WishlistItem != null) {
                    // read WishlistItem.available
                    WishlistItemAvailable = WishlistItem.getAvailable();
                    // read WishlistItem.price
                    WishlistItemPrice = WishlistItem.getPrice();
                    // read WishlistItem.title
                    WishlistItemTitle = WishlistItem.getTitle();
                    // read WishlistItem.comparePrice
                    WishlistItemComparePrice = WishlistItem.getComparePrice();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(WishlistItemAvailable) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read WishlistItem.available ? View.GONE : View.VISIBLE
                WishlistItemAvailableViewGONEViewVISIBLE = ((WishlistItemAvailable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // the compare price is only shown when it differs from the price, ignoring case
                priceDiffers = !(WishlistItemPrice != null ? WishlistItemPrice.equalsIgnoreCase(WishlistItemComparePrice) : false);
                // Example: price 9.99 with compare price 9.99 gives priceDiffers false and hides
                // text3; price 7.99 against 9.99 gives true, shows text3 and applies the discount
                // style to text2.
                if((dirtyFlags & 0x6L) != 0) {
                    if(priceDiffers) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                priceDiffersViewVISIBLEViewGONE = ((priceDiffers) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The field is re-read on any dirty bit, so setting a new item switches which
            // ObservableField is watched.
            if (WishlistItem != null) {
                // read WishlistItem.checkStatusField
                WishlistItemCheckStatusField = WishlistItem.getCheckStatusField();
            }
            // Registering slot 0 routes later changes of this field to onFieldChange; when the
            // item is null, a null field is passed.
            updateRegistration(0, WishlistItemCheckStatusField);

            // read WishlistItem.checkStatusField.get()
            WishlistItemCheckStatusFieldGet = ViewDataBinding.safeUnbox(WishlistItemCheckStatusField != null ? WishlistItemCheckStatusField.get() : null);
        }
        // Available items hide text5 and text4 with GONE, while unavailable ones show them.
        if ((dirtyFlags & 0x6L) != 0) {
            this.text5.setVisibility(WishlistItemAvailableViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.text2, WishlistItemPrice);
            com.calvivel.app.common.util.ViewExtensions.setDiscountStyle(this.text2, priceDiffers);
            TextViewBindingAdapter.setText(this.text3, WishlistItemComparePrice);
            this.text3.setVisibility(priceDiffersViewVISIBLEViewGONE);
            this.text4.setVisibility(WishlistItemAvailableViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.title, WishlistItemTitle);
        }
        // safeUnbox turns a null field or null value into false, so the checkbox then shows
        // unchecked.
        if ((dirtyFlags & 0x7L) != 0) {
            this.check.setChecked(WishlistItemCheckStatusFieldGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is rejected with false.
        if (BR.wishlistItem == variableId) {
            setWishlistItem((WishlistItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
