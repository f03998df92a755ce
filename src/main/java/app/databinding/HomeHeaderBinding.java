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

  @Nullable
  public final TextView titleText;

  @Nullable
  public final View bannerBackground;

  @Nullable
  public final AspectRatioCornersImageView bannerImage;

  @Nullable
  public final View overlay;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final LightingAnimationView lightingView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView mainText;

  @Nullable
  public final TextView subtitleText;

  @Nullable
  public final TextView priceText;

  @Nullable
  public final TextView oldPriceText;

  @Nullable
  public final TextView tagText;

  @Nullable
  public final TextView infoText;

  @Nullable
  public final TextView ratingText;

  @NonNull
  public final TextView countText;

  @Nullable
  public final TextView dateText;

  @NonNull
  public final BannerViewPager bannerPager;

  @Nullable
  public final View footerView;

  protected HomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable TextView titleText, @Nullable View bannerBackground,
      @Nullable AspectRatioCornersImageView bannerImage, @Nullable View overlay,
      ImageButton closeButton, ImageView badgeIcon, ImageButton shareButton,
      LightingAnimationView lightingView, ImageView iconView, TextView mainText,
      @Nullable TextView subtitleText, @Nullable TextView priceText,
      @Nullable TextView oldPriceText, @Nullable TextView tagText, @Nullable TextView infoText,
      @Nullable TextView ratingText, TextView countText, @Nullable TextView dateText,
      BannerViewPager bannerPager, @Nullable View footerView) {
    super(_bindingComponent, _root, _localFieldCount);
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
