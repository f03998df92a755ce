/*
 * Holds a name TextView for a gift card item together with the bindable GiftCardItemViewModel that
 * a subclass stores through the abstract setGiftCard.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class GiftCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  /**
   * This stays null until setGiftCard runs. Subclasses read it during their binding pass.
   */
  @Bindable
  protected com.calvivel.app.ui.cart.giftcard.GiftCardItemViewModel giftCard;

  protected GiftCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
  }

  public abstract void setGiftCard(
      @Nullable com.calvivel.app.ui.cart.giftcard.GiftCardItemViewModel giftCard);
}
