package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListSectionBinding2 extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final View separatorView;

  public final ImageView imageView;

  public final RecyclerView listView;

  public final TextView titleView;

  public final TextView subtitleView;

  protected ListSectionBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View separatorView, ImageView imageView, RecyclerView listView,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.separatorView = separatorView;
    this.imageView = imageView;
    this.listView = listView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
