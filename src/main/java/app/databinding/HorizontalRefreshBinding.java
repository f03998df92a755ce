/*
 * Abstract binding that holds five views of one layout (an ImageView, a divider View, a
 * SmartRefreshHorizontal, a ViewPager2 and a title TextView) with no data variables, so a concrete
 * subclass only has to pass these views to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;

public abstract class HorizontalRefreshBinding extends ViewDataBinding {

  public final ImageView image;

  public final View divider;

  public final SmartRefreshHorizontal refreshLayout;

  public final ViewPager2 pager;

  public final TextView title;

  protected HorizontalRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView image, View divider, SmartRefreshHorizontal refreshLayout, ViewPager2 pager,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.divider = divider;
    this.refreshLayout = refreshLayout;
    this.pager = pager;
    this.title = title;
  }
}
