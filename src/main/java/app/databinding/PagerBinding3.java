/*
 * Abstract binding with no variables that keeps three views (a FrameLayout container, a ViewPager2
 * and a label TextView) as final fields, set once in the constructor for callers to use directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerBinding3 extends ViewDataBinding {

  public final FrameLayout container;

  public final ViewPager2 pager;

  public final TextView label;

  protected PagerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ViewPager2 pager, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.pager = pager;
    this.label = label;
  }
}
