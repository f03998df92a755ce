/*
 * Holds the views of a screen with a toolbar containing a back icon, title text and action text,
 * above a RecyclerView. A subclass supplies all five in constructor order, and each is assigned
 * once to its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView actionText;

  /**
   * Two TextView parameters, titleText and actionText, sit at different positions. A subclass must
   * keep this order or the two texts will be swapped.
   */
  protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, TextView titleText, RecyclerView recyclerView, Toolbar toolbar,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.actionText = actionText;
  }
}
