/*
 * Exposes the views of a swipe-to-refresh list layout, with an empty state, a title and subtitle,
 * an image and a group, as final references set by the constructor. It also holds three more
 * references of the same widget kinds, swipeRefresh, recyclerView and groupAdd, which unlike the
 * rest carry no @NonNull annotation.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeListBinding2 extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final View emptyView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final androidx.constraintlayout.widget.Group group;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Kept apart from refreshLayout; the constructor takes the two as separate arguments and does
   * not require them to be the same view.
   */
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public final androidx.constraintlayout.widget.Group groupAdd;

  /**
   * The three extra references are the last three parameters and are assigned first; every final
   * field is still assigned exactly once.
   */
  protected SwipeListBinding2(Object _bindingComponent, View _root, int _localFieldCount
    , View emptyView, Space spacer, androidx.constraintlayout.widget.Group group, ImageView image
    , RecyclerView list, SwipeRefreshLayout refreshLayout, TextView titleText, TextView subtitleText
    , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.constraintlayout.widget.Group groupAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupAdd = groupAdd;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.emptyView = emptyView;
    this.spacer = spacer;
    this.group = group;
    this.image = image;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

}
