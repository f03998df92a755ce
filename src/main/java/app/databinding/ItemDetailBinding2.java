/*
 * Holds typed references to eleven views of an item detail layout: two dividers, a footer, an
 * image and seven text views. The constructor passes the root and observable slot count to the
 * data binding base class and stores each view. There is no variable or setter, so filling the
 * views is left to whoever holds the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding2 extends ViewDataBinding {
  public final View topDivider;

  public final ImageView imageView;

  public final View bottomDivider;

  public final View footerView;

  public final TextView nameView;

  public final TextView skuView;

  public final TextView sizeView;

  public final TextView colorView;

  public final TextView priceView;

  public final TextView oldPriceView;

  public final TextView stockView;

  /**
   * Parameters include several plain View and TextView slots of the same type, so a subclass must
   * keep this exact order or views swap silently.
   */
  protected ItemDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View topDivider, ImageView imageView, View bottomDivider, View footerView, TextView nameView,
      TextView skuView, TextView sizeView, TextView colorView, TextView priceView,
      TextView oldPriceView, TextView stockView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.imageView = imageView;
    this.bottomDivider = bottomDivider;
    this.footerView = footerView;
    this.nameView = nameView;
    this.skuView = skuView;
    this.sizeView = sizeView;
    this.colorView = colorView;
    this.priceView = priceView;
    this.oldPriceView = oldPriceView;
    this.stockView = stockView;
  }
}
