/*
 * Holds a title and subtitle TextView from a layout with no bindable variables; callers set both
 * texts directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    // views
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Both views are TextViews, so swapping the two arguments compiles but reverses title and
     * subtitle.
     */
    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
