/*
 * Holds direct references to the views of a coupon item layout so an adapter can fill them without
 * looking views up. It declares no bindable variables, so every text, image and visibility is set
 * by calling code through these final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class CouponItemBinding3 extends ViewDataBinding {

  @NonNull
  public final View dividerTop;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Marked Nullable, unlike the dividers and the title pair, so callers must check it before use;
   * the same holds for priceText, tagText and infoText.
   */
  @Nullable
  public final ImageView imageView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Nullable
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @Nullable
  public final TextView tagText;

  @Nullable
  public final TextView infoText;

  /**
   * btnBack, ivFacebook and ivInstagram carry no nullability annotation and are plain TextView
   * references, so only TextView methods apply to them.
   */
  public final android.widget.TextView btnBack;

  public final android.widget.TextView ivFacebook;

  public final android.widget.TextView ivInstagram;

  protected CouponItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerTop, AppCompatImageView iconView, ImageView imageView, View dividerBottom,
      TextView titleText, TextView subtitleText, TextView priceText, TextView oldPriceText,
      TextView tagText, TextView infoText, android.widget.TextView btnBack, android.widget.TextView ivFacebook, android.widget.TextView ivInstagram) {
    // Every field is final and is assigned exactly once here. The order of assignment has no
    // effect, because nothing reads the fields before the constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInstagram = ivInstagram;
    this.ivFacebook = ivFacebook;
    this.btnBack = btnBack;
    this.dividerTop = dividerTop;
    this.iconView = iconView;
    this.imageView = imageView;
    this.dividerBottom = dividerBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.tagText = tagText;
    this.infoText = infoText;
  }

}
