/*
 * Holds typed references to the views of one activity-info list item: a rounded image, title,
 * subtitle, price and extra text, and a countdown area with its text. The static inflate and bind
 * methods both attach this type to a view that has already been inflated from the item layout. The
 * subclass that ViewDataBinding.bind returns for that layout supplies the view arguments in
 * constructor order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ActivityInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AspectRatioCornersImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final View countdownLayout;

  @NonNull
  public final TextView countdownText;

  /**
   * The three leading parameters go straight to ViewDataBinding. The rest are assigned by
   * position, so a caller that swaps two views of the same type would bind them to the wrong
   * fields.
   */
  protected ActivityInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View root, AspectRatioCornersImageView image, TextView titleText, TextView subtitleText,
      TextView priceText, TextView extraText, View countdownLayout, TextView countdownText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.extraText = extraText;
    this.countdownLayout = countdownLayout;
    this.countdownText = countdownText;
  }

  /**
   * This does not inflate anything. The default-component lookup's return value is dropped, and
   * the given existing view is bound with a null component.
   */
  @NonNull
  public static ActivityInfoItemBinding inflate(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * ViewDataBinding.bind returns the binding registered for the item layout. The cast throws
   * ClassCastException if that binding is not a subclass of this type.
   */
  public static ActivityInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInfoItemBinding)bind(component, view, com.calvivel.app.R.layout.layout_activity_info_item);
  }
}
