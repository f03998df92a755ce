/*
 * Holds a single WrapGridView from its layout in a public final field, with no binding variables;
 * a subclass passes the view to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.calendarview.widget.WrapGridView;

public abstract class WrapGridBinding extends ViewDataBinding {
  public final WrapGridView gridView;

  protected WrapGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WrapGridView gridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
  }
}
