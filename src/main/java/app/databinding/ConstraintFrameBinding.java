/*
 * Holds references to a ConstraintLayout container, a FrameLayout, an ImageView and a TextView
 * from one layout. It declares no binding variables; a subclass passes the views in through the
 * constructor, and callers use the public final fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintFrameBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final FrameLayout frameLayout;

  public final ImageView image;

  public final TextView textView;

  protected ConstraintFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FrameLayout frameLayout, ImageView image, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.frameLayout = frameLayout;
    this.image = image;
    this.textView = textView;
  }
}
