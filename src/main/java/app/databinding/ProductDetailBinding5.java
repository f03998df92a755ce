/*
 * Abstract binding for an ImageView and a CheckedTextView with one OptionItem variable. The
 * concrete subclass implements setViewModel, and getViewModel returns mViewModel, which is null
 * until something writes it.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.OptionItem;

public abstract class ProductDetailBinding5 extends ViewDataBinding {

  public final ImageView image;

  public final CheckedTextView checkbox;

  protected OptionItem mViewModel;

  protected ProductDetailBinding5(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView image, CheckedTextView checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.checkbox = checkbox;
  }

  public abstract void setViewModel(OptionItem viewModel);

  public OptionItem getViewModel() {
    return mViewModel;
  }
}
