/*
 * Keeps final references to an icon and three text views (title, subtitle and detail), handed over
 * once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextsBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    
    /**
     * Compared with IconTextBinding, this constructor takes one more argument, the detailView
     * text.
     */
    protected ImageTextsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, TextView titleView, TextView subtitleView, TextView detailView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

}
