package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding2 extends ViewDataBinding {
  public final ConstraintLayout empty;

  public final View emptyView;

  public final ImageView image;

  public final RecyclerView recycler;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView tvEmpty;

  public final TextView tvEmptyApology;

  protected RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout empty, View emptyView, ImageView image, RecyclerView recycler,
      SwipeRefreshLayout refreshLayout, TextView tvEmpty, TextView tvEmptyApology) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.emptyView = emptyView;
    this.image = image;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.tvEmpty = tvEmpty;
    this.tvEmptyApology = tvEmptyApology;
  }
}
