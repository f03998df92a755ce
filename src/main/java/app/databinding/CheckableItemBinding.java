/*
 * Wraps a single CheckedTextView together with a Boolean checked state, and leaves the setter for
 * that state to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {
  public final CheckedTextView checkbox;

  /**
   * As a boxed Boolean it can be null as well as true or false, and no getter is declared for it.
   */
  protected Boolean checked;

  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  public abstract void setChecked(Boolean checked);
}
