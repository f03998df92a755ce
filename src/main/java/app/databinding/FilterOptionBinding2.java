/*
 * Binds a filter option row made of a CircleImageView avatar, a frame container and a text label,
 * and holds the BaseFilterViewModel.TagData it shows, which a subclass sets and getFilter returns.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.filter.BaseFilterViewModel;
import com.calvivel.app.ui.widget.CircleImageView;

public abstract class FilterOptionBinding2 extends ViewDataBinding {
  public final CircleImageView avatar;

  public final FrameLayout container;

  public final TextView label;

  /**
   * Stays null until the subclass setter stores a value.
   */
  protected BaseFilterViewModel.TagData mFilter;

  protected FilterOptionBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, FrameLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.label = label;
  }

  public abstract void setFilter(BaseFilterViewModel.TagData filter);

  public BaseFilterViewModel.TagData getFilter() {
    return mFilter;
  }
}
