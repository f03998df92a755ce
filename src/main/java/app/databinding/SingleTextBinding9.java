/*
 * Abstract binding with no variables that exposes one TextView, label, set once by the constructor
 * for callers to read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding9 extends ViewDataBinding {

  public final TextView label;

  protected SingleTextBinding9(Object _bindingComponent, View _root, int _localFieldCount
    , TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
