/*
 * Holds references to a layout with two image views and four text views, tv1 to tv4. No variables
 * are declared, so callers set images and text on these fields themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DoubleImageBinding extends ViewDataBinding {
  public final ImageView image1;

  public final ImageView image2;

  public final TextView tv1;

  public final TextView tv2;

  public final TextView tv3;

  public final TextView tv4;

  protected DoubleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image1, ImageView image2, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image1 = image1;
    this.image2 = image2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }
}
