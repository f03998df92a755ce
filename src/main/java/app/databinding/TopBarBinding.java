/*
 * Holds a single NonNull TopBarLayout reference for a top bar layout; calling code does any
 * configuration, as no bindable variables exist.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.filter.widget.TopBarLayout;

public abstract class TopBarBinding extends ViewDataBinding {

  @NonNull
  public final TopBarLayout topBar;

  protected TopBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopBarLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
  }

}
