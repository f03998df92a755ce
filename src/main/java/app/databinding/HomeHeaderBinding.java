/*
 * Holds typed references to the views of the home screen header: text views, image buttons, a
 * banner pager, lighting animation views and corner-rounded images. It declares no bindable
 * variables, so the header's screen code sets text, images, visibility and listeners on these
 * fields directly. A subclass passes every view to the constructor once, and the final fields keep
 * those references for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AspectRatioCornersImageView;
import com.calvivel.app.ui.widget.LightingAnimationView;
import com.zhpan.bannerview.BannerViewPager;

public abstract class HomeHeaderBinding extends ViewDataBinding {

  /**
   * Fields without NonNull, such as this one, carry no nullability annotation, so tools give no
   * null warnings on them.
   */
  public final TextView titleText;

  public final View bannerBackground;

  public final AspectRatioCornersImageView bannerImage;

  public final View overlay;

  /**
   * closeButton and shareButton are ImageButton instances: they take click listeners and
   * drawables, but not text.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageButton shareButton;

  /**
   * lightingView and lightView share a widget type but are separate fields, filled from separate
   * constructor arguments.
   */
  @NonNull
  public final LightingAnimationView lightingView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView mainText;

  public final TextView subtitleText;

  public final TextView priceText;

  public final TextView oldPriceText;

  public final TextView tagText;

  public final TextView infoText;

  public final TextView ratingText;

  @NonNull
  public final TextView countText;

  public final TextView dateText;

  /**
   * The pages come from calling code, because this class holds no adapter or data for the pager.
   */
  @NonNull
  public final BannerViewPager bannerPager;

  public final View footerView;

  public final android.widget.ImageView loginTipView;

  public final android.widget.ImageView tvBirthday;

  public final com.calvivel.app.ui.widget.LightingAnimationView lightView;

  /**
   * bgPicture and bannerImage are both AspectRatioCornersImageView references, kept in distinct
   * fields.
   */
  public final com.calvivel.app.ui.widget.AspectRatioCornersImageView bgPicture;

  protected HomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View bannerBackground,
      AspectRatioCornersImageView bannerImage, View overlay,
      ImageButton closeButton, ImageView badgeIcon, ImageButton shareButton,
      LightingAnimationView lightingView, ImageView iconView, TextView mainText,
      TextView subtitleText, TextView priceText,
      TextView oldPriceText, TextView tagText, TextView infoText,
      TextView ratingText, TextView countText, TextView dateText,
      BannerViewPager bannerPager, View footerView, android.widget.ImageView loginTipView, android.widget.ImageView tvBirthday, com.calvivel.app.ui.widget.LightingAnimationView lightView, com.calvivel.app.ui.widget.AspectRatioCornersImageView bgPicture) {
    // The first four fields written here come from the last four parameters. All fields are final
    // and are only read after construction, so the order of these assignments does not matter.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgPicture = bgPicture;
    this.lightView = lightView;
    this.tvBirthday = tvBirthday;
    this.loginTipView = loginTipView;
    this.titleText = titleText;
    this.bannerBackground = bannerBackground;
    this.bannerImage = bannerImage;
    this.overlay = overlay;
    this.closeButton = closeButton;
    this.badgeIcon = badgeIcon;
    this.shareButton = shareButton;
    this.lightingView = lightingView;
    this.iconView = iconView;
    this.mainText = mainText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.tagText = tagText;
    this.infoText = infoText;
    this.ratingText = ratingText;
    this.countText = countText;
    this.dateText = dateText;
    this.bannerPager = bannerPager;
    this.footerView = footerView;
  }

}
