/*
 * Holds the views of a cart discount tips row, a root constraint layout with two icons and two
 * texts, plus two bindable slots: a DiscountMessageInfo named coupon and a CouponDiscountInfo
 * named discount. Callers attach it to an already inflated view through inflate or bind, then pass
 * data in through the abstract setCoupon and setDiscount, which a concrete subclass implements.
 * The getters return the protected fields, which only this class and its subclasses can write.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo;
import com.calvivel.app.ui.cart.coupon.DiscountMessageInfo;

public abstract class CartDiscountTipsBinding2 extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  /**
   * Null until a subclass writes it; getCoupon hands back whatever value is stored here.
   */
  @Bindable
  protected DiscountMessageInfo coupon;

  /**
   * Same rule as coupon: only a subclass writes it, and getDiscount returns it unchanged.
   */
  @Bindable
  protected CouponDiscountInfo discount;

  protected CartDiscountTipsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView iconLeft, ImageView iconRight, TextView titleText,
      TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.titleText = titleText;
    this.descText = descText;
  }

  public abstract void setCoupon(@Nullable DiscountMessageInfo coupon);

  public abstract void setDiscount(@Nullable CouponDiscountInfo discount);

  @Nullable
  public DiscountMessageInfo getCoupon() {
    return coupon;
  }

  @Nullable
  public CouponDiscountInfo getDiscount() {
    return discount;
  }

  /**
   * Binds the given, already inflated view with no binding component by delegating to bind with
   * null.
   */
  @NonNull
  public static CartDiscountTipsBinding2 inflate(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return CartDiscountTipsBinding2.bind(view, null);
  }

  /**
   * The layout id tells the library which binding to build for the view, and the cast expects that
   * binding to be a subclass of this class.
   */
  @Deprecated
  @NonNull
  public static CartDiscountTipsBinding2 bind(@NonNull View view, @Nullable Object component) {
    return (CartDiscountTipsBinding2) ViewDataBinding.bind(component, view, R.layout.cart_discount_tips_item);
  }
}
