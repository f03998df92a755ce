/*
 * Binds a single cover ImageView to an ImageVo. The static bind methods attach this binding type
 * to a view already inflated from the detail_banner_image_item layout, while setImageVo and
 * getImageVo carry the image data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ImageVo;

public abstract class DetailBannerImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProductCover;

  @Bindable
  protected ImageVo mImageVo;

  protected DetailBannerImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProductCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProductCover = ivProductCover;
  }

  public abstract void setImageVo(@Nullable ImageVo imageVo);

  /**
   * Returns the last ImageVo set by the subclass's setter, or null.
   */
  @Nullable
  public ImageVo getImageVo() {
    return mImageVo;
  }

  /**
   * Convenience form that passes null as the binding component to the two-argument bind.
   */
  @NonNull
  public static DetailBannerImageBinding bind(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  /**
   * Looks up the binding for root through ViewDataBinding under the detail_banner_image_item
   * layout id, then casts it to this type. The cast assumes root came from that layout.
   */
  @NonNull
  public static DetailBannerImageBinding bind(@NonNull View root,
      @Nullable Object bindingComponent) {
    return (DetailBannerImageBinding)bind(bindingComponent, root, R.layout.detail_banner_image_item);
  }
}
