/*
 * Holds references to every view of a product detail layout: a nested scroll view, an input field,
 * a spacer, two divider views, and sixteen text views such as price, title, rating and shipping.
 * It declares no binding variables, so callers fill and read these views themselves through the
 * public final fields. A subclass maps the layout's views and hands them to the protected
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ProductDetailBinding extends ViewDataBinding {
  public final View topDivider;

  public final Space spacer;

  public final EditText input;

  public final TextView price;

  public final TextView oldPrice;

  public final TextView title;

  public final TextView brand;

  public final TextView desc;

  public final NestedScrollView scrollView;

  public final TextView rating;

  public final View bottomDivider;

  public final TextView info;

  public final TextView size;

  public final TextView color;

  public final TextView stock;

  public final TextView delivery;

  public final TextView shipping;

  public final TextView returns;

  public final TextView reviews;

  public final TextView seller;

  public final TextView footer;

  /**
   * Sixteen of the twenty-one view arguments are TextViews, so the compiler cannot catch a swapped
   * pair. The subclass must pass them in exactly this order, or the price text view, for example,
   * could end up in the title field.
   */
  protected ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topDivider, Space spacer, EditText input, TextView price, TextView oldPrice,
      TextView title, TextView brand, TextView desc, NestedScrollView scrollView, TextView rating,
      View bottomDivider, TextView info, TextView size, TextView color, TextView stock,
      TextView delivery, TextView shipping, TextView returns, TextView reviews, TextView seller,
      TextView footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.spacer = spacer;
    this.input = input;
    this.price = price;
    this.oldPrice = oldPrice;
    this.title = title;
    this.brand = brand;
    this.desc = desc;
    this.scrollView = scrollView;
    this.rating = rating;
    this.bottomDivider = bottomDivider;
    this.info = info;
    this.size = size;
    this.color = color;
    this.stock = stock;
    this.delivery = delivery;
    this.shipping = shipping;
    this.returns = returns;
    this.reviews = reviews;
    this.seller = seller;
    this.footer = footer;
  }
}
