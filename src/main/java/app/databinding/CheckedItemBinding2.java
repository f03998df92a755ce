/*
 * Holds the five views of a checkable list item (a divider, a frame container, a content layout, a
 * title and a CheckedTextView) with no bindable variables, so callers set text and checked state
 * on the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CheckedItemBinding2 extends ViewDataBinding {

    // views
    public final View divider;
    public final FrameLayout container;
    public final ConstraintLayout contentLayout;
    public final TextView titleView;
    public final CheckedTextView checkBox;

    /**
     * The order of the view arguments must match the order in which the implementing subclass
     * passes its resolved views.
     */
    protected CheckedItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, FrameLayout container, ConstraintLayout contentLayout, TextView titleView
        , CheckedTextView checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.container = container;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.checkBox = checkBox;
    }
}
