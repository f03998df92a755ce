/*
 * Holds a toolbar and a nested LoadingItemBinding for the content area. The nested binding gives
 * access to the included layout's own views and state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  /**
   * This is a child binding rather than a view. Its views are reached through its own fields.
   */
  @NonNull
  public final LoadingItemBinding contentLayout;

  @NonNull
  public final Toolbar toolbar;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingItemBinding contentLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }
}
