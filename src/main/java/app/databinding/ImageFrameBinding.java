/*
 * Exposes a frame holding two images and a label as final view references.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ImageFrameBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView rightImage;

  /**
   * Arguments arrive as left image, right image, label, frame, which differs from the field
   * declarations, so callers must follow this signature's order.
   */
  protected ImageFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView leftImage, ImageView rightImage, TextView label, FrameLayout frame
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.leftImage = leftImage;
    this.label = label;
    this.rightImage = rightImage;
  }

}
