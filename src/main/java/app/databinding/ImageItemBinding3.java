/*
 * Binds an image item, a FrameLayout wrapping an AspectRatioCornersImageView, and declares one
 * bindable FilterImageBlock slot named item.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.FilterImageBlock;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ImageItemBinding3 extends ViewDataBinding {

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AspectRatioCornersImageView imageView;

  /**
   * Only this class or a subclass can write it, and this class declares no setter or getter for
   * it.
   */
  @Bindable
  protected FilterImageBlock item;

  protected ImageItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, AspectRatioCornersImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageView = imageView;
  }

}
