/*
 * Holds the views of a tabbed screen: a content layout, a divider, an arrow icon, a shadow view, a
 * TabLayout, and a toolbar with title and subtitle texts, above a ViewPager2. The subclass passes
 * all nine to the constructor in the declared order, and each is stored once in a final field. The
 * TabLayout and ViewPager2 are only referenced here; linking them together is left to the code
 * that uses this type.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding6 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The two TextViews are adjacent and share a type, so a subclass that swaps them would show the
   * title in the subtitle view.
   */
  protected TabPagerBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, View divider, ImageView arrowIcon, View shadowView,
      TabLayout tabLayout, Toolbar toolbar, TextView titleText, TextView subtitleText,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.arrowIcon = arrowIcon;
    this.shadowView = shadowView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pager = pager;
  }
}
