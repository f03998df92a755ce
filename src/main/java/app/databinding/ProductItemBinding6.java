/*
 * Binds a product item made of a corner-rounded image and title, price and subtitle texts. All are
 * NonNull and set once through the constructor, and data is applied by calling code.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ProductItemBinding6 extends ViewDataBinding {

  /**
   * Typed as AspectRatioCornersImageView rather than a plain ImageView, so calling code can use
   * that widget's own methods on it.
   */
  @NonNull
  public final AspectRatioCornersImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  protected ProductItemBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioCornersImageView image, TextView titleText, TextView priceText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleText = titleText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
  }

}
