/*
 * Holds the views of a list screen with a toolbar: a back image, a header title, a RecyclerView,
 * the Toolbar and a second text view, each fixed once by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListToolbarBinding extends ViewDataBinding {
  public final ImageView backImage;

  public final TextView emptyText;

  public final TextView headerTitle;

  public final RecyclerView listView;

  public final Toolbar toolbarView;

  /**
   * headerTitle and emptyText are both TextView, so passing them in the wrong order compiles
   * without notice.
   */
  protected ListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, TextView headerTitle, RecyclerView listView, Toolbar toolbarView,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.headerTitle = headerTitle;
    this.listView = listView;
    this.toolbarView = toolbarView;
    this.emptyText = emptyText;
  }

}
