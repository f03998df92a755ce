/*
 * Binds a coupon and gift-card panel from three variables: editing, cartItem and editedCartItem.
 * These drive an input field's background, one text's visibility, and the text and background of
 * two other texts. Each setter stores its value, sets its own dirty bit, notifies listeners and
 * requests a rebind. executeBindings then copies and clears the bits under the lock and rewrites
 * only the views whose mask intersects those bits. An item's status selects a red background for
 * value 2 and a white one for anything else.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.cart.DiscountStatusBean;


public class CouponBindingImpl extends CartBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids for the views found by id. Slots 1 to 4 are not listed, so mapBindings fills them
     * without an id lookup, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public CouponBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 15, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_clear, 6);
        sViewsWithIds.put(R.id.tv_apply, 7);
        sViewsWithIds.put(R.id.applied_coupon_recycler_view, 8);
        sViewsWithIds.put(R.id.tv_coupons, 9);
        sViewsWithIds.put(R.id.iv_arrow, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.tv_giftcard, 12);
        sViewsWithIds.put(R.id.iv_giftcard_arrow, 13);
        sViewsWithIds.put(R.id.tv_tips2, 14);
    }

    private CouponBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (RecyclerView) bindings[8], (EditText) bindings[1], (ImageView) bindings[10], (ImageView) bindings[6], (ImageView) bindings[13], (View) bindings[11], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[12], (TextView) bindings[4], (TextView) bindings[14], (TextView) bindings[5]);
        // All bits stay set until invalidateAll below narrows them to 8, the bit that forces every
        // view group to update.
        this.dirtyFlags = -1L;
        this.searchInput.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.colorText.setTag(null);
        this.sizeText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the invalidate-all bit. Every mask in executeBindings includes it, so all three
            // view groups refresh on the next pass.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setCartItem(DiscountStatusBean value) {
        this.mCartItem = value;
        synchronized (this) {
            // Bit 2 marks cartItem. Only the subtitleText background and text depend on it.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setEditing(boolean value) {
        this.mEditing = value;
        synchronized (this) {
            // Bit 1 marks editing, which drives the searchInput background and the sizeText
            // visibility.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setEditedCartItem(DiscountStatusBean value) {
        this.mEditedCartItem = value;
        synchronized (this) {
            // Bit 4 marks editedCartItem, which drives the colorText background and text.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing inside the lock means a setter called during this pass sets
            // a fresh bit for the next pass. Without this, that bit would be erased.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean editing = this.mEditing;
        DiscountStatusBean cartItem = this.mCartItem;
        DiscountStatusBean editedCartItem = this.mEditedCartItem;
        // flag bits: 1 = editing, 2 = cartItem, 4 = editedCartItem, 8 = invalidate all
        long editingDirty = dirtyFlags & 9L;
        Drawable inputBackground;
        int tipsVisibility;
        // Runs when bit 1 or bit 8 is set. If editing is true, the input gets et_red_bg and
        // visibility 0 (VISIBLE); if false, it gets et_grey_bg and 8 (GONE).
        if (editingDirty != 0) {
            if (editingDirty != 0) {
                dirtyFlags |= editing ? 160L : 80L;
            }
            inputBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.searchInput.getContext(),
                    editing ? R.drawable.et_red_bg : R.drawable.et_grey_bg);
            tipsVisibility = editing ? 0 : 8;
        } else {
            // These defaults are never applied, because the view write below is guarded by the
            // same mask 9.
            tipsVisibility = 0;
            inputBackground = null;
        }
        long cartItemDirty = dirtyFlags & 0xaL;
        CharSequence cartItemText;
        Drawable cartItemBackground;
        if (cartItemDirty != 0) {
            int status;
            // A null cartItem behaves like status 0: the text is null and the background is white.
            if (cartItem != null) {
                cartItemText = cartItem.getText();
                status = cartItem.getStatus();
            } else {
                status = 0;
                cartItemText = null;
            }
            // Only status 2 selects the red background. Any other value, including the 0 from a
            // null item, gives white.
            boolean cartItemSelected = status == 2;
            if (cartItemDirty != 0) {
                dirtyFlags |= cartItemSelected ? 2048L : 1024L;
            }
            cartItemBackground = cartItemSelected
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.subtitleText.getContext(), R.drawable.bg_radius_16_red)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.subtitleText.getContext(), R.drawable.bg_radius_16_white);
        } else {
            cartItemBackground = null;
            cartItemText = null;
        }
        long editedCartItemDirty = dirtyFlags & 0xcL;
        Drawable editedCartItemBackground;
        CharSequence editedCartItemText;
        if (editedCartItemDirty != 0) {
            int status;
            if (editedCartItem != null) {
                editedCartItemText = editedCartItem.getText();
                status = editedCartItem.getStatus();
            } else {
                status = 0;
                editedCartItemText = null;
            }
            boolean editedCartItemSelected = status == 2;
            if (editedCartItemDirty != 0) {
                dirtyFlags |= editedCartItemSelected ? 512L : 256L;
            }
            // The edited item's drawables are loaded with colorText's context, just as cartItem's
            // are loaded with subtitleText's.
            Context context = this.colorText.getContext();
            editedCartItemBackground = editedCartItemSelected
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_radius_16_red)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_radius_16_white);
        } else {
            editedCartItemText = null;
            editedCartItemBackground = null;
        }
        // Each view write uses the same mask that guarded the computation of its values. So
        // defaults from a skipped branch never reach a view.
        if ((9L & dirtyFlags) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.searchInput, inputBackground);
            this.sizeText.setVisibility(tipsVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.colorText, editedCartItemBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.colorText, editedCartItemText);
        }
        // Example: setCartItem with status 2 leaves the flags at 2. Since 2 & 9 and 2 & 0xc are
        // zero, only subtitleText is rewritten, with the item's text on bg_radius_16_red.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.subtitleText, cartItemBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, cartItemText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the three known ids. The editing value is unboxed from Boolean, so
        // it must not be null.
        boolean variableSet = true;
        if (BR.cartItem == variableId) {
            setCartItem((DiscountStatusBean) variable);
        }
        else if (BR.editing == variableId) {
            setEditing((Boolean) variable);
        }
        else if (BR.editedCartItem == variableId) {
            setEditedCartItem((DiscountStatusBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
