/*
 * Wraps a single PhotoView, a zoomable ImageView from the PhotoView library, together with a
 * bindable ImageVideoUrlBean. The subclass implements setImageVideoUrl to store the value in
 * mImageVideoUrl.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.ImageVideoUrlBean;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoViewBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView photoView;

  /**
   * Has no public getter here, so only subclasses can read it.
   */
  @Bindable
  protected ImageVideoUrlBean mImageVideoUrl;

  protected PhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
  }

  public abstract void setImageVideoUrl(@Nullable ImageVideoUrlBean imageVideoUrl);
}
