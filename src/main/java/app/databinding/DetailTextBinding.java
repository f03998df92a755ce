/*
 * Binds a GoodsDesComponent item to a single title TextView. The item is kept in mItem for getItem
 * and set through the abstract setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.GoodsDesComponent;

public abstract class DetailTextBinding extends ViewDataBinding {
  /**
   * Null until a subclass assigns it; this class only reads it.
   */
  protected GoodsDesComponent mItem;

  public final TextView titleView;

  protected DetailTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public GoodsDesComponent getItem() {
    return mItem;
  }

  public abstract void setItem(GoodsDesComponent item);
}
