package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckedItemBinding3 extends ViewDataBinding {
  public final CheckedTextView checkedLabel;

  protected CheckedItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView checkedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedLabel = checkedLabel;
  }

}
