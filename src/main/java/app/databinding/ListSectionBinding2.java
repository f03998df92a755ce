/*
 * Holds typed references to the views of a list section layout, including a root constraint
 * layout, a nested list, a close button and a content container. The constructor forwards the root
 * and observable slot count to the data binding base class and stores each view. It has no
 * variable or setter, so the list and texts are filled by code that holds the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListSectionBinding2 extends ViewDataBinding {
    /**
     * The first three fields are filled from the last three constructor parameters, so the field
     * order does not match the argument order.
     */
    public final android.widget.ImageView closeButton;
    public final android.widget.TextView topShadowBg;
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
  public final ConstraintLayout rootLayout;

  public final View separatorView;

  public final ImageView imageView;

  public final RecyclerView listView;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * Callers must pass views in this parameter order, where closeButton, topShadowBg and clContent
   * come last.
   */
  protected ListSectionBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View separatorView, ImageView imageView, RecyclerView listView,
      TextView titleView, TextView subtitleView, android.widget.ImageView closeButton, android.widget.TextView topShadowBg, androidx.constraintlayout.widget.ConstraintLayout clContent) {
    super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.topShadowBg = topShadowBg;
        this.clContent = clContent;
    this.rootLayout = rootLayout;
    this.separatorView = separatorView;
    this.imageView = imageView;
    this.listView = listView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
