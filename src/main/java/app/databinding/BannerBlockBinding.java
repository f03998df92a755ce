/*
 * Binds one BannerBlock to a layout with a single image view. setBlock is left to the concrete
 * binding, and getBlock returns whatever mBlock holds, which is null until a subclass sets it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.BannerBlock;

public abstract class BannerBlockBinding extends ViewDataBinding {
  public final ImageView blockImage;

  protected BannerBlock mBlock;

  protected BannerBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blockImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockImage = blockImage;
  }

  public abstract void setBlock(BannerBlock block);

  public BannerBlock getBlock() {
    return mBlock;
  }
}
