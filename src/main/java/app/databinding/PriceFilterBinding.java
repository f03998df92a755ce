/*
 * Abstract binding with no variables that exposes a single PriceFilterView, filterView, which the
 * subclass supplies through the constructor and which cannot change afterwards.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.filter.widget.PriceFilterView;

public abstract class PriceFilterBinding extends ViewDataBinding {

  public final PriceFilterView filterView;

  protected PriceFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
    , PriceFilterView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }
}
