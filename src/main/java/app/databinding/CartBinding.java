/*
 * Holds final references to fourteen views of the cart layout, plus three bound variables: an
 * editing flag and two DiscountStatusBean items. A concrete subclass supplies every view through
 * the constructor and implements the three abstract setters. The two getters just return the
 * protected fields, so they report null until something assigns them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CartBinding extends ViewDataBinding {
    // views
    public final RecyclerView cartList;
    public final EditText searchInput;
    public final ImageView deleteIcon;
    public final ImageView ivClear;
    public final ImageView checkIcon;
    public final View bottomBar;
    public final TextView priceText;
    public final TextView quantityText;
    public final TextView colorText;
    public final TextView sizeText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView totalText;
    public final TextView noteText;
    // variables
    protected boolean mEditing;
    /**
     * Kept apart from mCartItem even though both have the same type, so setting the edited item
     * leaves the plain cart item as it was, and the reverse.
     */
    protected com.calvivel.app.ui.cart.DiscountStatusBean mEditedCartItem;
    protected com.calvivel.app.ui.cart.DiscountStatusBean mCartItem;

    /**
     * Views are matched by position. Eight parameters are TextViews, so swapping two of them in a
     * subclass's super call still compiles but wires the wrong views.
     */
    protected CartBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView cartList, EditText searchInput, ImageView deleteIcon,
            ImageView ivClear, ImageView checkIcon, View bottomBar, TextView priceText, TextView quantityText,
            TextView colorText, TextView sizeText, TextView titleText, TextView subtitleText, TextView totalText,
            TextView noteText) {
        // _localFieldCount tells the base class how many observable slots to reserve for this
        // binding.
        super( _bindingComponent, _root, _localFieldCount);
        this.cartList = cartList;
        this.searchInput = searchInput;
        this.deleteIcon = deleteIcon;
        this.ivClear = ivClear;
        this.checkIcon = checkIcon;
        this.bottomBar = bottomBar;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.colorText = colorText;
        this.sizeText = sizeText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.totalText = totalText;
        this.noteText = noteText;
    }
    // getters and setters
    public abstract void setEditing(boolean Editing);
    public abstract void setEditedCartItem(com.calvivel.app.ui.cart.DiscountStatusBean EditedCartItem);
    public com.calvivel.app.ui.cart.DiscountStatusBean getEditedCartItem() {
        return mEditedCartItem;
    }
    public abstract void setCartItem(com.calvivel.app.ui.cart.DiscountStatusBean CartItem);
    public com.calvivel.app.ui.cart.DiscountStatusBean getCartItem() {
        return mCartItem;
    }

}
