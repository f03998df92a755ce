/*
 * Holds typed references to the views of a search result layout, including an empty-state image,
 * the result list, a trend label and a hot list. It also holds a slot for the empty-state
 * component model. The constructor forwards the root and observable slot count to the data binding
 * base class and stores each view. Applying the model is left to a concrete subclass through the
 * abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.search.SearchResultViewModel;

public abstract class SearchResultBinding extends ViewDataBinding {
  public final ImageView emptyImage;

  public final ConstraintLayout rootLayout;

  public final RecyclerView resultList;

  public final Space spacer;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView hintView;

  public final TextView tvTrend;

  public final RecyclerView rvHot;

  /**
   * No getter is declared, so only subclasses and code in this package can read the bound
   * component.
   */
  protected SearchResultViewModel.SearchEmptyComponent viewModel;

  /**
   * There are two RecyclerView parameters, resultList and rvHot, so passing them in the wrong
   * order would compile but swap the lists.
   */
  protected SearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyImage, ConstraintLayout rootLayout, RecyclerView resultList, Space spacer,
      TextView titleView, TextView subtitleView, TextView hintView, TextView tvTrend,
      RecyclerView rvHot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.rootLayout = rootLayout;
    this.resultList = resultList;
    this.spacer = spacer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.tvTrend = tvTrend;
    this.rvHot = rvHot;
  }

  public abstract void setViewModel(SearchResultViewModel.SearchEmptyComponent viewModel);
}
