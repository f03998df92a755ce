/*
 * Binds one BaseFilterViewModel.TagData to a single CheckedTextView named option. The concrete
 * binding implements setFilterOption, and getFilterOption returns mFilterOption, which is null
 * until that setter stores one.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.filter.BaseFilterViewModel;

public abstract class FilterCheckBinding2 extends ViewDataBinding {
  public final CheckedTextView option;

  protected BaseFilterViewModel.TagData mFilterOption;

  protected FilterCheckBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView option) {
    super(_bindingComponent, _root, _localFieldCount);
    this.option = option;
  }

  public abstract void setFilterOption(BaseFilterViewModel.TagData filterOption);

  public BaseFilterViewModel.TagData getFilterOption() {
    return mFilterOption;
  }
}
