/*
 * Exposes the header text view and a detail value for subclasses to bind; no getter is declared,
 * so mDetail is reached only from subclasses or the same package.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DetailHeaderBinding extends androidx.databinding.ViewDataBinding {

  protected com.calvivel.app.ui.detail.GoodsTitleComponent mDetail;

  @NonNull
  public final TextView textView;

  protected DetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView textView
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }


  public abstract void setDetail(@Nullable com.calvivel.app.ui.detail.GoodsTitleComponent Detail);

}
