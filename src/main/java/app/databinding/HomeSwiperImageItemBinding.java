/*
 * Binds an ImageBlock to a card that holds a rounded, aspect-ratio image. Besides the usual
 * variable field and accessors, it offers static bind methods that look up the binding for the
 * home_swiper_image_v2_item layout on an existing root view.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ImageBlock;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class HomeSwiperImageItemBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setBlock assigns it; this class only reads it.
   */
  protected ImageBlock mBlock;

  public final AspectRatioCornersImageView image;

  public final CardView card;

  protected HomeSwiperImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioCornersImageView image, CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.card = card;
  }

  public abstract void setBlock(ImageBlock block);

  public ImageBlock getBlock() {
    return mBlock;
  }

  public static HomeSwiperImageItemBinding bind(View root) {
    // The default component is looked up, but the binding is made without a component.
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }

  public static HomeSwiperImageItemBinding bind(View root,
      java.lang.Object component) {
    // ViewDataBinding.bind resolves the binding class from the layout id and the result is cast to
    // this type, so root should be the root view of that layout.
    return (HomeSwiperImageItemBinding) ViewDataBinding.bind(component, root, R.layout.home_swiper_image_v2_item);
  }
}
