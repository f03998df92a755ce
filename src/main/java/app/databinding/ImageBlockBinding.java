/*
 * Binds a layout holding an AspectRatioCornersImageView inside a CardView to one bindable
 * ImageBlock. The subclass implements setImageBlock, which stores the value in mImageBlock, and
 * getImageBlock returns it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.ImageBlock;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ImageBlockBinding extends ViewDataBinding {
  @NonNull
  public final AspectRatioCornersImageView imageView;

  @NonNull
  public final CardView cardView;

  /**
   * Null until setImageBlock runs; getImageBlock exposes it.
   */
  @Bindable
  protected ImageBlock mImageBlock;

  protected ImageBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioCornersImageView imageView, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.cardView = cardView;
  }

  public abstract void setImageBlock(@Nullable ImageBlock imageBlock);

  /**
   * May return null if nothing or null was set.
   */
  @Nullable
  public ImageBlock getImageBlock() {
    return mImageBlock;
  }
}
