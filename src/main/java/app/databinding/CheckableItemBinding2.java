/*
 * Holds view references for a layout with two CheckedTextViews and an ImageView, plus one
 * FilterGroup variable. setItem is left to a concrete subclass, while getItem only returns mItem,
 * which stays null until something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.FilterGroup;

public abstract class CheckableItemBinding2 extends ViewDataBinding {

  public final CheckedTextView checkbox;

  public final ImageView image;

  public final CheckedTextView selectedLabel;

  /**
   * Protected so a subclass's setItem can write it; this class never assigns it.
   */
  protected FilterGroup mItem;

  protected CheckableItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
    , CheckedTextView checkbox, ImageView image, CheckedTextView selectedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.image = image;
    this.selectedLabel = selectedLabel;
  }

  public abstract void setItem(FilterGroup item);

  public FilterGroup getItem() {
    return mItem;
  }
}
