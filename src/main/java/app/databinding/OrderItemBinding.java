/*
 * Gives an order item adapter NonNull references to a root constraint layout, an image and six
 * text views for the title, prices, subtitle, info and count. Nothing here binds data, so the
 * adapter fills each view itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OrderItemBinding extends ViewDataBinding {

  /**
   * A field of this class holding the ConstraintLayout the subclass passes in. It is separate from
   * the base class's getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView countText;

  protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView titleText, ImageView imageView, TextView priceText,
      TextView oldPriceText, TextView subtitleText, TextView infoText, TextView countText) {
    // Every field is NonNull, so the subclass must supply all eight views.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.titleText = titleText;
    this.imageView = imageView;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.countText = countText;
  }

}
