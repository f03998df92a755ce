/*
 * Holds final references to a Toolbar, an icon, title and subtitle text views and a RecyclerView
 * from one layout; no variable is bound, so nothing here sets their content.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding3 extends ViewDataBinding {
  public final ImageView icon;

  public final TextView title;

  public final RecyclerView list;

  public final Toolbar toolbar;

  public final TextView subtitle;

  /**
   * Title and subtitle share the TextView type, so swapping their arguments compiles but binds
   * each one to the other's view.
   */
  protected ToolbarListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, RecyclerView list, Toolbar toolbar, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.list = list;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
  }
}
