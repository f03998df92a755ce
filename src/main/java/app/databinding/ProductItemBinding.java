/*
 * Holds references to a product card's views: a plain ImageView, a rounded
 * AspectRatioCornersImageView, and nine text views for title, prices, badge, label, size, colour,
 * stock and rating. No binding variables are declared; a subclass supplies the views and callers
 * use the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ProductItemBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView image;

  public final AspectRatioCornersImageView photo;

  public final TextView priceView;

  public final TextView oldPriceView;

  public final TextView badgeView;

  public final TextView labelView;

  public final TextView sizeView;

  public final TextView colorView;

  public final TextView stockView;

  public final TextView ratingView;

  /**
   * Nine arguments are TextViews, so only their position decides which field each one lands in; a
   * swapped pair compiles and silently puts a view in the wrong field.
   */
  protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView image, AspectRatioCornersImageView photo, TextView priceView,
      TextView oldPriceView, TextView badgeView, TextView labelView, TextView sizeView,
      TextView colorView, TextView stockView, TextView ratingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.image = image;
    this.photo = photo;
    this.priceView = priceView;
    this.oldPriceView = oldPriceView;
    this.badgeView = badgeView;
    this.labelView = labelView;
    this.sizeView = sizeView;
    this.colorView = colorView;
    this.stockView = stockView;
    this.ratingView = ratingView;
  }
}
