package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.common.PageState;
import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class RefreshListBinding4 extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final View divider;

  public final ImageView icon;

  public final AVDLoadingView loading;

  public final FrameLayout container;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refresh;

  public final TextView title;

  public final TextView subtitle;

  protected PageState listModel;

  protected RefreshListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View divider, ImageView icon, AVDLoadingView loading,
      FrameLayout container, RecyclerView recyclerView, SwipeRefreshLayout refresh, TextView title,
      TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.icon = icon;
    this.loading = loading;
    this.container = container;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setListModel(PageState listModel);
}
