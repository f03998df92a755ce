/*
 * Holds fixed references to the views of a cart quantity control: four images, a count label, a
 * badge view, a CartNumLayout and a FrameLayout. A subclass sets each one once through the
 * constructor, and each is exposed as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.cart.CartNumLayout;

public abstract class CartCounterBinding extends ViewDataBinding {
  public final ImageView addImage;

  public final CartNumLayout cartCounter;

  public final View badgeView;

  public final ImageView clearImage;

  public final TextView countText;

  public final ImageView minusImage;

  public final FrameLayout rootFrame;

  public final ImageView removeImage;

  /**
   * Parameter order differs from field order, and four parameters are ImageView, so arguments must
   * be matched by parameter name.
   */
  protected CartCounterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CartNumLayout cartCounter, View badgeView, ImageView addImage, ImageView removeImage,
      ImageView minusImage, ImageView clearImage, TextView countText, FrameLayout rootFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartCounter = cartCounter;
    this.badgeView = badgeView;
    this.addImage = addImage;
    this.removeImage = removeImage;
    this.minusImage = minusImage;
    this.clearImage = clearImage;
    this.countText = countText;
    this.rootFrame = rootFrame;
  }

}
