/*
 * Exposes the views of a price filter, an image, a PriceFilterView and three text views, plus one
 * bindable BaseFilterViewModel.FilterData. The subclass implements setViewModel to store the value
 * in mViewModel, and getViewModel reads it back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.filter.BaseFilterViewModel;
import com.calvivel.app.ui.filter.widget.PriceFilterView;

public abstract class PriceFilterBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PriceFilterView priceFilterView;

  @NonNull
  public final TextView minPriceText;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final TextView confirmText;

  /**
   * Named a view model but typed as the nested FilterData class, so it holds filter data rather
   * than a ViewModel instance.
   */
  @Bindable
  protected BaseFilterViewModel.FilterData mViewModel;

  protected PriceFilterBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, PriceFilterView priceFilterView, TextView minPriceText,
      TextView tvSelectNum, TextView confirmText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.priceFilterView = priceFilterView;
    this.minPriceText = minPriceText;
    this.tvSelectNum = tvSelectNum;
    this.confirmText = confirmText;
  }

  /**
   * Null is accepted; the subclass decides how the views look without filter data.
   */
  public abstract void setViewModel(@Nullable BaseFilterViewModel.FilterData viewModel);

  /**
   * Returns the last FilterData set, or null.
   */
  @Nullable
  public BaseFilterViewModel.FilterData getViewModel() {
    return mViewModel;
  }
}
