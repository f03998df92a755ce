/*
 * Base binding for the cart footer row. It keeps the container, the delete-all text and the
 * summary text, plus the cart component bound to them. The setter is left to a concrete subclass,
 * which writes the summary text.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CartFooterBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView tvDeleteAll;
    public final TextView tvSummary;
    /**
     * Written by the subclass setter and read back by getCart; null until a cart is bound.
     */
    protected com.calvivel.app.ui.cart.CartTitleComponent mCart;

    protected CartFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout container, TextView tvDeleteAll, TextView tvSummary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.tvDeleteAll = tvDeleteAll;
        this.tvSummary = tvSummary;
    }

    public abstract void setCart(@Nullable com.calvivel.app.ui.cart.CartTitleComponent cart);

    @Nullable
    public com.calvivel.app.ui.cart.CartTitleComponent getCart() {
        return mCart;
    }
}
