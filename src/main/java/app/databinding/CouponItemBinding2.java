/*
 * Gives typed access to twelve views of a coupon item layout, including a nested list and a
 * constraint group. Unlike the other views here, it also provides static entry points that attach
 * a binding to an existing root view. Both entry points end in the base class bind call keyed by
 * the coupon item layout id, and the result is cast to this class.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class CouponItemBinding2 extends ViewDataBinding {
  public final View backgroundView;

  public final Group group;

  public final AspectRatioCornersImageView coverImage;

  public final RecyclerView recyclerView;

  public final TextView titleView;

  public final View dividerView;

  public final TextView priceView;

  public final TextView originalPriceView;

  public final TextView couponValueView;

  public final TextView validityView;

  public final TextView descriptionView;

  public final TextView actionView;

  protected CouponItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, Group group, AspectRatioCornersImageView coverImage,
      RecyclerView recyclerView, TextView titleView, View dividerView, TextView priceView,
      TextView originalPriceView, TextView couponValueView, TextView validityView,
      TextView descriptionView, TextView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.group = group;
    this.coverImage = coverImage;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.priceView = priceView;
    this.originalPriceView = originalPriceView;
    this.couponValueView = couponValueView;
    this.validityView = validityView;
    this.descriptionView = descriptionView;
    this.actionView = actionView;
  }

  /**
   * Takes a view that is already inflated and binds it with a null component; it does not create
   * any views itself.
   */
  public static CouponItemBinding2 inflate(View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The layout id tells the base class which binding to build for the view. The cast assumes the
   * view is the root of layout_activity_coupon_item, so a view from another layout would not yield
   * this type.
   */
  public static CouponItemBinding2 bind(View view, Object component) {
    return (CouponItemBinding2)bind(component, view, R.layout.layout_activity_coupon_item);
  }
}
