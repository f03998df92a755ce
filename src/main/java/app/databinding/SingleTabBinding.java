/*
 * Exposes a tab title text view and a list view as final fields set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SingleTabBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final TextView tabTitle;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The title comes first and the list second, so subclasses must pass views in this order.
   */
  protected SingleTabBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView tabTitle, RecyclerView recycler
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabTitle = tabTitle;
    this.recycler = recycler;
  }

}
