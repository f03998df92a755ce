/*
 * Wraps a layout whose single named view is a CollectionSingleTabLayout, storing it in a final
 * field after the standard ViewDataBinding setup; it has no bindable data.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.collection.CollectionSingleTabLayout;

public abstract class CollectionTabBinding extends ViewDataBinding {
  @NonNull
  public final CollectionSingleTabLayout tabLayout;

  protected CollectionTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollectionSingleTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
  }
}
