/*
 * Base binding that exposes an icon, a ViewPager2 and an index text view, with no bound variables;
 * nothing here sets the pager's adapter or the index text.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerBinding extends ViewDataBinding {

    public final ImageView icon;
    public final ViewPager2 pager;
    public final TextView tvIndex;

    protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView icon, ViewPager2 pager, TextView tvIndex) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.pager = pager;
        this.tvIndex = tvIndex;
    }
}
