/*
 * Holds the views of a tabbed screen: a Toolbar with a title and an icon, a TabLayout, two
 * ViewPager2 instances (pager and innerPager), divider and shadow views, and a nested
 * LoadingItemBinding. No variables are declared, so callers link the tabs to a pager themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public final View divider;
    public final ImageView icon;
    public final LinearLayout container;
    /**
     * This is a nested binding rather than a view, and its own fields give access to the views
     * inside it.
     */
    public final LoadingItemBinding toolbarLayout;
    public final ConstraintLayout root;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final View shadow;
    public final TextView titleView;
    public final ViewPager2 pager;
    public final ViewPager2 innerPager;
    
    /**
     * The eleven arguments after the first three are each stored as passed.
     */
    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, ImageView icon, LinearLayout container, LoadingItemBinding toolbarLayout, ConstraintLayout root, TabLayout tabLayout, Toolbar toolbar, View shadow, TextView titleView, ViewPager2 pager, ViewPager2 innerPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.icon = icon;
        this.container = container;
        this.toolbarLayout = toolbarLayout;
        this.root = root;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.shadow = shadow;
        this.titleView = titleView;
        this.pager = pager;
        this.innerPager = innerPager;
    }

}
