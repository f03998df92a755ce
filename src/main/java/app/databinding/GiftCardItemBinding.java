/*
 * Binds a gift card item layout to one bindable GiftCardComponent. The layout has a check box, an
 * optional corner-rounded image, title and subtitle texts, and current and old price texts. A
 * concrete subclass implements setGiftCard and decides how the component reaches these views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.cart.giftcard.GiftCardComponent;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class GiftCardItemBinding extends ViewDataBinding {

  @NonNull
  public final CheckedTextView checkBox;

  /**
   * imageView and priceText are Nullable, matching their constructor parameters, so check them
   * before use.
   */
  @Nullable
  public final AspectRatioCornersImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Nullable
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  /**
   * Protected, and no getter is declared here, so outside code cannot read the value back through
   * this type.
   */
  @Bindable
  protected GiftCardComponent giftCard;

  protected GiftCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView checkBox, @Nullable AspectRatioCornersImageView imageView, TextView titleText,
      TextView subtitleText, @Nullable TextView priceText, TextView oldPriceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
  }

  /**
   * The annotation allows null to be passed.
   */
  public abstract void setGiftCard(@Nullable GiftCardComponent giftCard);
}
