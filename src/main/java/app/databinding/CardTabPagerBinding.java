/*
 * Holds final references to a CardView, a TabLayout, a ViewPager2 and a FrameLayout from one
 * layout, so callers use them as typed fields instead of looking them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class CardTabPagerBinding extends ViewDataBinding {
  public final ViewPager2 pager;

  public final FrameLayout container;

  public final TabLayout tabs;

  public final CardView card;

  /**
   * Only subclasses can call this; they pass in views that have already been located, and each one
   * is stored once and never reassigned.
   */
  protected CardTabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager, FrameLayout container, TabLayout tabs, CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.container = container;
    this.tabs = tabs;
    this.card = card;
  }
}
