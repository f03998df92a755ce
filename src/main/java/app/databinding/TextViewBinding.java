/*
 * Holds a layout's addMediaText TextView and viewDivider3, a plain View, with no bound variables;
 * callers set text and visibility directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextViewBinding extends ViewDataBinding {
  public final TextView addMediaText;

  public final View viewDivider3;

  protected TextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addMediaText, View viewDivider3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMediaText = addMediaText;
    this.viewDivider3 = viewDivider3;
  }
}
