/*
 * Binds a cart row layout to a CartItemViewModel. It keeps references to a container, a name text
 * view and an icon, and holds the variable in mProduct, which getProduct reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.cart.CartItemViewModel;

public abstract class CartItemBinding extends ViewDataBinding {
  /**
   * Nothing in this class assigns this field, so it stays null until a subclass's setProduct
   * writes it.
   */
  protected CartItemViewModel mProduct;

  public final LinearLayoutCompat container;

  public final TextView nameView;

  public final ImageView iconView;

  protected CartItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat container, TextView nameView, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.nameView = nameView;
    this.iconView = iconView;
  }

  public abstract void setProduct(CartItemViewModel product);

  public CartItemViewModel getProduct() {
    return mProduct;
  }
}
