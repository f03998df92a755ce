/*
 * Holds a product card's views as final fields: a root, an AspectRatioCornersImageView, a badge, a
 * divider and title, subtitle and price text views. It declares no bound data, so nothing here
 * writes values into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ProductCardBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AspectRatioCornersImageView image;

  public final ImageView badge;

  public final View divider;

  public final TextView title;

  public final TextView subtitle;

  public final TextView price;

  /**
   * Parameter order matches field order, and the three TextViews share a type, so swapping any two
   * of them compiles but shows text in the wrong place.
   */
  protected ProductCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AspectRatioCornersImageView image, ImageView badge, View divider,
      TextView title, TextView subtitle, TextView price) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.image = image;
    this.badge = badge;
    this.divider = divider;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
  }
}
