/*
 * Holds the icon and label views of a simple icon item and only forwards the root and observable
 * slot count to the data binding base class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleIconItemBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView labelView;

  protected SimpleIconItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelView = labelView;
  }
}
