/*
 * Binds a two-option radio row to an observable show-out-of-stock flag inside the filterChoice
 * data. Setting filterChoice, a change in that observable, or invalidateAll each set their own
 * dirty bit and schedule a rebind. executeBindings snapshots and clears the bits, re-subscribes to
 * the current observable and checks exactly one of the two buttons from its value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;


import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.filter.BaseFilterViewModel;

public class FilterOutOfStockBinding extends FilterRadioBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 3);
    // Slots 3 and 4 are found by id. Slots 1 and 2 are the two option buttons located by binding
    // tags, and slot 0 is the root.
    sViewsWithIds.put(R.id.rg_filter_out_of_stock, 4);
  }

  /**
   * Bit 1 marks a change in the observed flag, bit 2 a new filterChoice and bit 4 invalidateAll;
   * the mask 7 in executeBindings covers all three.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final FrameLayout rootLayout ;

  private FilterOutOfStockBinding(DataBindingComponent component, View root,
      Object[] bindings) {
    super(component, root, 1, (RadioButton) bindings[2], (RadioButton) bindings[1], (RadioGroup) bindings[4], (TextView) bindings[3]);
    rootLayout = (FrameLayout) bindings[0] ;
    this.rootLayout.setTag(null);
    this.optionOne.setTag(null);
    this.optionTwo.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The flags are copied and zeroed under the lock, so changes that arrive during the bind set
    // fresh bits and cause another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    BaseFilterViewModel.FilterData filterChoice = this.mFilterChoice;
    boolean hideOutOfStock = false;
    boolean showOutOfStock;
    ObservableField filterDataShowOutOfStock = null;
    if ((dirtyFlags & 7L) != 0L) {
      if ( filterChoice  != null) {
        filterDataShowOutOfStock = filterChoice.getShowOutOfStock();
      }
      // Re-points local field 0 at the current observable, so a replaced filterChoice stops
      // driving this binding and its new flag starts to.
      updateRegistration(0, filterDataShowOutOfStock);
      // A null filterChoice or a null value unboxes to false, which leaves optionOne checked and
      // optionTwo unchecked. A TRUE value gives the reverse.
      showOutOfStock = ViewDataBinding.safeUnbox((filterDataShowOutOfStock != null) ? (Boolean) filterDataShowOutOfStock.get() : null);
      hideOutOfStock = ViewDataBinding.safeUnbox(!showOutOfStock);
    } else {
      showOutOfStock = false;
    }
    if ((dirtyFlags & 7L) != 0L) {
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.optionOne, hideOutOfStock);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.optionTwo, showOutOfStock);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
      case 0 :
      return onChangeFilterViewModelShowOutOfStock((ObservableField) object, fieldId);
    }
    return false;
  }

  private boolean onChangeFilterViewModelShowOutOfStock(
      ObservableField object, int fieldId) {
    switch (fieldId) {
      case 0: {
      synchronized(this) {
        dirtyFlags |= 1L;
      }
      return true;
      }
    }
    return false;
  }

  @Override
  public void setFilterChoice(@Nullable BaseFilterViewModel.FilterData filterChoice) {
    this.mFilterChoice = filterChoice;
    synchronized(this) {
      dirtyFlags |= 2L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }
  public FilterOutOfStockBinding(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.filterChoice == variableId) {
      setFilterChoice((BaseFilterViewModel.FilterData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
