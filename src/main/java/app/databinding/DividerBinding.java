/*
 * Exposes the layout's single divider view as a final field assigned once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class DividerBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final View divider;

  protected DividerBinding(Object _bindingComponent, View _root, int _localFieldCount
    , View divider
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }

}
