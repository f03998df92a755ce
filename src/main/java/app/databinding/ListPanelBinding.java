/*
 * Keeps final references to a panel's root ConstraintLayout, an image, a RecyclerView and a text
 * label so callers can reach them directly; it binds no data variable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPanelBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView image;

  public final RecyclerView list;

  public final TextView label;

  /**
   * The subclass hands over views that have already been located, and each one is stored once.
   */
  protected ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView image, RecyclerView list, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.image = image;
    this.list = list;
    this.label = label;
  }
}
