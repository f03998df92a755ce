/*
 * Holds references to a media tile's views: a divider, an image, a play icon, a duration text view
 * and a FrameLayout container. It has no binding variables; the views come in through the
 * constructor and are read from the public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MediaItemBinding extends ViewDataBinding {
  public final View divider;

  public final ImageView image;

  public final ImageView playIcon;

  public final TextView durationView;

  public final FrameLayout container;

  protected MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView image, ImageView playIcon, TextView durationView,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.image = image;
    this.playIcon = playIcon;
    this.durationView = durationView;
    this.container = container;
  }
}
