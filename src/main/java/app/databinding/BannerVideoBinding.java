/*
 * Exposes the video player view of a banner layout together with the banner value bound to it,
 * leaving storage of that value to a subclass's setBanner.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvivel.app.repository.vo.BannerBlock;
import com.calvivel.app.ui.video.SimplePlayerView;

public abstract class BannerVideoBinding extends androidx.databinding.ViewDataBinding {

  protected BannerBlock mBanner;

  @NonNull
  public final SimplePlayerView player;

  protected BannerVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
    , SimplePlayerView player
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.player = player;
  }


  /**
   * Subclasses decide how the banner is stored; getBanner only reads back whatever mBanner holds.
   */
  public abstract void setBanner(@Nullable BannerBlock Banner);

  @Nullable
  public BannerBlock getBanner() {
    return mBanner;
  }

}
