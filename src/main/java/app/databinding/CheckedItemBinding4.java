/*
 * Abstract binding that exposes a single CheckedTextView; the constructor hands binding setup to
 * ViewDataBinding and keeps the view reference.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckedItemBinding4 extends ViewDataBinding {
  @NonNull
  public final CheckedTextView checkedText;

  protected CheckedItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView checkedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedText = checkedText;
  }
}
