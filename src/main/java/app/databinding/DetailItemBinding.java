/*
 * Exposes one text view and the detail item bound to it; getDetailItem reads mDetailItem, which
 * only subclasses or same-package code can assign.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DetailItemBinding extends androidx.databinding.ViewDataBinding {

  protected com.calvivel.app.ui.detail.DetailItem mDetailItem;

  @NonNull
  public final TextView textView;

  protected DetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView textView
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }


  /**
   * Abstract, so each subclass decides how the item is stored and when the views are refreshed.
   */
  public abstract void setDetailItem(@Nullable com.calvivel.app.ui.detail.DetailItem DetailItem);

  @Nullable
  public com.calvivel.app.ui.detail.DetailItem getDetailItem() {
    return mDetailItem;
  }

}
