/*
 * Abstract data binding that keeps typed handles to a screen's back image, divider, tab strip,
 * title text and ViewPager2 pager, so code can reach these views without looking them up; a
 * subclass passes the inflated views in through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding4 extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 pager;

  protected TabPagerBinding4(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView backImage, View divider, TabLayout tabs, TextView titleText, ViewPager2 pager
    ) {
    // The ViewDataBinding superclass is set up with the root view and field count before any view
    // field is assigned, and each field is final, so it is fixed once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.divider = divider;
    this.tabs = tabs;
    this.titleText = titleText;
    this.pager = pager;
  }

}
