/*
 * Holds two CheckedTextView references fixed by a subclass at construction; both share a type, so
 * swapping the two constructor arguments compiles but exchanges the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckedItemBinding3 extends ViewDataBinding {
  public final CheckedTextView checkedLabel;

  public final android.widget.CheckedTextView text1;

  protected CheckedItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView checkedLabel, android.widget.CheckedTextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
    this.checkedLabel = checkedLabel;
  }

}
