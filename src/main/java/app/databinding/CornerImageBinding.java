/*
 * Holds references to an image layout with a plain ImageView, an AspectRatioCornersImageView and
 * five text views, tv1 to tv5. It declares no variables, so callers fill these views directly
 * through the public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class CornerImageBinding extends ViewDataBinding {
  public final ImageView image;

  public final AspectRatioCornersImageView imageView;

  public final TextView tv1;

  public final TextView tv2;

  public final TextView tv3;

  public final TextView tv4;

  public final TextView tv5;

  protected CornerImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, AspectRatioCornersImageView imageView, TextView tv1, TextView tv2,
      TextView tv3, TextView tv4, TextView tv5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.imageView = imageView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
  }
}
