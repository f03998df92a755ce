/*
 * Exposes one text view as a final field assigned once by the constructor, with no bound variable.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class SingleTextBinding5 extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final TextView textView;

  protected SingleTextBinding5(Object _bindingComponent, View _root, int _localFieldCount
    , TextView textView
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

}
