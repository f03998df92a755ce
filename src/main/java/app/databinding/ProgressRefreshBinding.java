/*
 * Holds a ProgressBar and a SwipeRefreshLayout for a refreshable layout. With no variables
 * declared, callers drive the spinner and the refresh state directly through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ProgressRefreshBinding extends ViewDataBinding {
  public final ProgressBar progress;

  public final SwipeRefreshLayout refreshLayout;

  protected ProgressRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.refreshLayout = refreshLayout;
  }
}
